/*
 * Reads and writes UserInfo rows in the realm returned by EventBus.getRealm. Lookups by userid
 * return a detached copy, or null when no row matches. Saves run as an asynchronous
 * insert-or-update, and resetUser only calls clear on the object passed in.
 */
package app.data;

import android.support.annotation.NonNull;

import lib.app.common.data.store.EventBus;
import lib.app.core.data.model.UserInfo;

import io.realm.Realm;

public class UserCache {
    public static UserInfo findUserById(String userId) {
        Realm realm = EventBus.getRealm();
        UserInfo userInfo = realm.where(UserInfo.class)
                .equalTo("userid", userId).findFirst();
        if (userInfo != null) {
            return realm.copyFromRealm(userInfo);
        } else {
            return userInfo;
        }
    }

    public static void saveUser(@NonNull final UserInfo userInfo) {
        EventBus.getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(userInfo);
            }
        });
    }

    public static void resetUser(@NonNull UserInfo userInfo) {
        userInfo.clear();
    }
}
