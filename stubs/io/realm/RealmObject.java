// Stands in for Realm's RealmObject, the base class of the stored models. An object is managed
// while the in-memory store holds it; deleteFromRealm takes it out and leaves it invalid.
package io.realm;

import io.reactivex.Flowable;

public abstract class RealmObject implements RealmModel {
    transient boolean realm$managed;
    transient boolean realm$deleted;

    public final void deleteFromRealm() {
        if (!realm$managed) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        Realm.remove(this);
    }

    /** False once deleted, and for the empty answer of findFirstAsync. */
    public final boolean isValid() {
        return !realm$deleted;
    }

    /** Async queries answer at once, so an object is always loaded. */
    public final boolean isLoaded() {
        return true;
    }

    @SuppressWarnings("unchecked")
    public final <E extends RealmObject> Flowable<E> asFlowable() {
        return Flowable.just((E) this);
    }
}
