// Stands in for Realm's RealmQuery: equality conditions on a model's Java fields, run over the
// in-memory store. The async finds answer at once.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<String> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** A field that is not a String matches when its String.valueOf equals the value. */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        fields.add(Realm.field(clazz, fieldName));
        values.add(value);
        return this;
    }

    public E findFirst() {
        List<E> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    /** With no match this is an object that is loaded but not valid, as in Realm. */
    public E findFirstAsync() {
        E first = findFirst();
        return first != null ? first : Realm.emptyObject(clazz);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, find());
    }

    public RealmResults<E> findAllAsync() {
        return findAll();
    }

    private List<E> find() {
        realm.checkOpen();
        return Realm.find(clazz, fields, values);
    }
}
