// Stand-in for the HeyTap (OPPO) push SDK's PushManager: there is no push service on this device,
// so push is never supported and a registration reports failure through onRegister.
package com.heytap.mcssdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.mcssdk.callback.PushCallback;

public class PushManager {
    /** The result code for "no push service". */
    public static final int ERROR_SERVICE_NOT_AVAILABLE = -2;
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public void register(Context context, String appKey, String appSecret, final PushCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onRegister(ERROR_SERVICE_NOT_AVAILABLE, null);
            }
        });
    }
}
