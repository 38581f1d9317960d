package lib.app.common.data.store;

import io.realm.Realm;

/**
 * The app's Realm store (despite the name, not an event bus). Each call hands out the default
 * Realm of the calling thread.
 */
public class EventBus {

    public static Realm getRealm() {
        return Realm.getDefaultInstance();
    }

    public static Realm getInstance() {
        return Realm.getDefaultInstance();
    }
}
