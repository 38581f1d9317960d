/*
 * Compile-time constants for the release build of one product flavor: the QQ and WX app
 * identifiers and keys, a numeric limit, the package name, and the version code and name.
 */
package app.nav;

public final class AppConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG      = false;
    public static final String FLAVOR = "sweetman";
    public static final String APP_ID = "YOUR_QQ_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final int LIMIT_VALUE = 20;
    public static final String PACKAGE_NAME = "com.honeychat.sysm";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_SECRET = "YOUR_WX_APP_SECRET";
    public static final int    VERSION_CODE   = 2;
    public static final String VERSION_NAME   = "1.0.1";
}
