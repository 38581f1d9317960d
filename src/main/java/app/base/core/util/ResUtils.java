/*
 * Resolves string ids through the Application in AppContext; AppContext.init must have run first.
 */
package app.base.core.util;

import app.base.core.AppContext;

/**
 * Application resources.
 */
public class ResUtils {

    public static String getString(int resId) {
        return AppContext.getContext().getString(resId);
    }
}
