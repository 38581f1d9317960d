package shared.app.data.event.bus;

import android.os.Handler;
import android.os.Message;

/**
 * Hands server prompts to the screen that registered its handler (the main screen); without one
 * they are dropped.
 */
public class MessageBus {
    private static Handler handler;

    public static Handler getHandler() {
        return handler;
    }

    public static void setHandler(Handler h) {
        handler = h;
    }

    public static void send(Message message) {
        Handler h = handler;
        if (h != null && message != null) {
            h.sendMessage(message);
        }
    }
}
