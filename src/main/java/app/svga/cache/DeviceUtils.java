package app.svga.cache;

import android.app.AppGlobals;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * The device id the server knows this install by (ANDROID_ID, else an id made once and kept in the
 * app's preferences), and the sign sent with device calls. DeviceUtil.getDeviceId(Context) callers
 * use getDeviceId(Context) here.
 */
public class DeviceUtils {
    private static String deviceId;

    public static String getDeviceId() {
        return getDeviceId(AppGlobals.getInitialApplication());
    }

    public static synchronized String getDeviceId(Context context) {
        if (deviceId == null) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
                id = sp.getString("id", null);
                if (id == null) {
                    id = UUID.randomUUID().toString().replace("-", "");
                    sp.edit().putString("id", id).apply();
                }
            }
            deviceId = id;
        }
        return deviceId;
    }

    /**
     * MD5 (lower-case hex) of key=value.
     */
    public static String buildSign(String key, String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((key + "=" + value).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
