package app.module.core.config.model;

/**
 * Per-user notice settings, stored as JSON under the USER_NOTIFY key.
 */
public class UserSettings {
    public boolean notifyEnabled = true;
}
