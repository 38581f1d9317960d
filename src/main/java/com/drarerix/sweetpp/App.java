package com.drarerix.sweetpp;

import com.drarerix.sweetpp.nim.NimManager;
import com.pingan.baselibs.base.BaseApplication;

import app.base.common.ContextHolder;
import app.base.core.AppContext;
import app.nav.NavigatorImpl;
import common.AppDirs;
import core.app.module.router.NavigatorHolder;
import io.realm.Realm;
import shared.base.core.frame.ActivityStackManager;

/**
 * The application: starts the app-wide helpers, the local store, the navigator the library parts
 * open screens through, and the IM.
 */
public class App extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        ContextHolder.init(this);
        AppDirs.init(this);
        ActivityStackManager.getInstance().init(this);
        Realm.init(this);
        NavigatorHolder.setNavigator(new NavigatorImpl());
        NimManager.initNimSdk(this);
    }
}
