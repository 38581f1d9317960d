// Stand-in for JiGuang JVerification: the one-key login service is not available here, so the
// app always takes its other sign-in ways.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    /** The service is unavailable, so every login request ends in the failure code. */
    public static void loginAuth(Context context, VerifyListener listener) {
        listener.onResult(6001, "not available", null);
    }
}
