// Stand-in for Huawei HMS ActivityMgr: keeps the application it is given; there is no HMS push here.
package com.huawei.hms.support.common;

import android.app.Application;

public enum ActivityMgr {
    INST;

    private Application application;

    public void init(Application app) {
        application = app;
    }
}
