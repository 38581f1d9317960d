package shared.app.common.push;

/**
 * The app's keys at the HeyTap push service.
 */
public final class PushConfig {
    public static final String APP_ID = "sweetpp";
    public static final String APP_KEY = "sweetpp-push";

    private PushConfig() {
    }
}
