/*
 * Shows short toasts from any thread, using the Application held by AppContext. Every overload and
 * alias ends in show(String), which returns without a toast when there is no context or the text
 * is empty, and otherwise shows it at once on the main thread or posts it to the main looper from
 * any other thread.
 */
package app.base.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import app.base.core.AppContext;

/**
 * Shows a short toast (text or string resource) on the main thread.
 */
public class ToastUtil {
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread calls
     * show.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(final String text) {
        final Context context = AppContext.getContext();
        if (context == null || TextUtils.isEmpty(text)) return;
        // Toasts need a looper thread; on the main thread the toast is shown synchronously,
        // elsewhere it is deferred by a post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void show(int resId) {
        Context context = AppContext.getContext();
        // A resId of 0 is treated as no message; any other id is resolved to text through the
        // Application and then goes through the same empty-text check.
        if (context != null && resId != 0) {
            show(context.getString(resId));
        }
    }

    public static void showText(String text) {
        show(text);
    }

    public static void showMessage(String text) {
        show(text);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showMessageRes(int resId) {
        show(resId);
    }

    public static void showResource(int resId) {
        show(resId);
    }
}
