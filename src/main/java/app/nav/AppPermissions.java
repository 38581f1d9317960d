/*
 * Names the app's custom push permissions as string constants, grouped in a nested holder class so
 * callers write AppPermissions.PushPermissions followed by the constant name. Each value is a
 * literal that starts with the same prefix as AppConfig.PACKAGE_NAME but is not built from it, so
 * a package rename must update both files by hand.
 */
package app.nav;

public final class AppPermissions {

    /**
     * 与推送有关的权限
     */
    public static final class PushPermissions {
        public static final String RECEIVE_MSG_PERMISSION =
                "com.honeychat.sysm.permission.RECEIVE_MSG";
        public static final String MIPUSH_RECEIVE_PERMISSION =
                "com.honeychat.sysm.permission.MIPUSH_RECEIVE";
        public static final String PUSH_MESSAGE_PERMISSION =
                "com.honeychat.sysm.push.permission.MESSAGE";
        public static final String C2D_MESSAGE_PERMISSION =
                "com.honeychat.sysm.permission.C2D_MESSAGE";
        public static final String PROCESS_PUSH_MSG_PERMISSION =
                "com.honeychat.sysm.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER_PERMISSION =
                "com.honeychat.sysm.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER_PERMISSION =
                "com.honeychat.sysm.permission.PUSH_WRITE_PROVIDER";
    }
}
