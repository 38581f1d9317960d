package core.app.data.net;

import com.drarerix.modellib.net.ApiError;

import java.io.IOException;

/**
 * The text a screen shows for a failed call: the server's message for an error envelope, a network
 * notice when the server could not be reached.
 */
public class ApiErrorHelper {

    public static String getErrorMessage(Throwable t) {
        if (t instanceof ApiError) {
            String msg = ((ApiError) t).getErrorMsg();
            return msg == null || msg.isEmpty() ? "请求失败(" + ((ApiError) t).getCode() + ")" : msg;
        }
        if (t instanceof IOException) {
            return "网络连接失败，请检查网络";
        }
        return t == null || t.getMessage() == null ? "请求失败" : t.getMessage();
    }
}
