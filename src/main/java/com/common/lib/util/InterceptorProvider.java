package com.common.lib.util;

import okhttp3.Interceptor;

/**
 * The optional network interceptor of the app's HTTP client (a build may plug a traffic inspector
 * in here). This build has none.
 */
public class InterceptorProvider {

    public static Interceptor provide() {
        return null;
    }
}
