package com.drarerix.sweetpp;

import com.pingan.baselibs.base.BaseApplication;

import app.base.common.ContextHolder;
import app.base.core.AppContext;
import common.AppDirs;
import shared.base.core.frame.ActivityStackManager;

/**
 * The application: starts the app-wide helpers.
 */
public class App extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        ContextHolder.init(this);
        AppDirs.init(this);
        ActivityStackManager.getInstance().init(this);
    }
}
