package app.data;

import android.support.annotation.NonNull;

import app.event.EventBus;
import app.model.UserInfo;

import f.b.q2;

public class UserCache {
    /**
     * Returns null when no row has a matching userid.
     */
    public static UserInfo findUserById(String userId) {
        q2 realm = EventBus.getRealm();
        UserInfo userInfo = realm.d(UserInfo.class)
                .d("userid", userId).g();
        if (userInfo != null) {
            return realm.a(userInfo);
        } else {
            return userInfo;
        }
    }

    /**
     * userInfo must not be null.
     */
    public static void saveUser(@NonNull final UserInfo userInfo) {
        EventBus.getRealm().b(new q2.f_2() {
            @Override
            public void a(q2 realm) {
                realm.e(userInfo);
            }
        });
    }

    public static void resetUser(@NonNull UserInfo userInfo) {
        userInfo.clear();
    }
}
