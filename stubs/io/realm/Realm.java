// Stands in for Realm (io.realm.Realm): every instance works on one process-wide in-memory store,
// a table of objects per model class. The store holds copies of what is inserted (linked models
// and RealmList elements get rows of their own), writes happen only inside a transaction, and a
// transaction that throws is undone.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.UnaryOperator;

public class Realm implements Closeable {
    private static final ReentrantLock LOCK = new ReentrantLock();
    private static final Map<Class<?>, List<Object>> TABLES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    /** Undo steps of the running transaction, newest last; null outside a transaction. */
    private static List<Runnable> undo;

    volatile boolean closed;

    public interface Transaction {
        void execute(Realm realm);
    }

    /** Nothing to prepare: the store lives in memory. */
    public static void init(Context context) {
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void executeTransaction(Transaction transaction) {
        checkOpen();
        LOCK.lock();
        try {
            if (undo != null) {
                throw new IllegalStateException("The Realm is already in a write transaction.");
            }
            undo = new ArrayList<>();
            boolean done = false;
            try {
                transaction.execute(this);
                done = true;
            } finally {
                if (!done) {
                    for (int i = undo.size() - 1; i >= 0; i--) {
                        undo.get(i).run();
                    }
                }
                undo = null;
            }
        } finally {
            LOCK.unlock();
        }
    }

    /** Runs the transaction at once on the calling thread. */
    public void executeTransactionAsync(Transaction transaction) {
        executeTransaction(transaction);
    }

    public void insert(RealmModel object) {
        write(Collections.singletonList(object), false);
    }

    public void insert(Collection<? extends RealmModel> objects) {
        write(objects, false);
    }

    /** Replaces the stored object that has the same @PrimaryKey value, in place. */
    public void insertOrUpdate(RealmModel object) {
        write(Collections.singletonList(object), true);
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkOpen();
        checkWrite();
        for (Object o : new ArrayList<>(table(clazz))) {
            remove(o);
        }
    }

    public void deleteAll() {
        checkOpen();
        checkWrite();
        for (List<Object> table : new ArrayList<>(TABLES.values())) {
            for (Object o : new ArrayList<>(table)) {
                remove(o);
            }
        }
    }

    /** A detached deep copy. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkOpen();
        checkManaged(realmObject);
        LOCK.lock();
        try {
            return (E) copy(realmObject, new IdentityHashMap<>());
        } finally {
            LOCK.unlock();
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        List<E> copies = new ArrayList<>();
        Map<Object, Object> seen = new IdentityHashMap<>();
        LOCK.lock();
        try {
            for (E o : realmObjects) {
                checkManaged(o);
                copies.add((E) copy(o, seen));
            }
        } finally {
            LOCK.unlock();
        }
        return copies;
    }

    @Override
    public void close() {
        closed = true;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    private void write(Collection<? extends RealmModel> objects, boolean update) {
        checkOpen();
        checkWrite();
        Map<Object, Object> seen = new IdentityHashMap<>();
        for (RealmModel o : objects) {
            if (o == null) {
                throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
            }
            store(o, update, seen);
        }
    }

    private static void checkWrite() {
        if (!LOCK.isHeldByCurrentThread() || undo == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private static void checkManaged(Object o) {
        if (o instanceof RealmObject && (!((RealmObject) o).realm$managed || ((RealmObject) o).realm$deleted)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
    }

    static <E> List<E> find(Class<E> clazz, List<Field> fields, List<String> values) {
        LOCK.lock();
        try {
            List<E> found = new ArrayList<>();
            for (Object o : table(clazz)) {
                boolean match = true;
                for (int i = 0; i < fields.size() && match; i++) {
                    Object v = get(fields.get(i), o);
                    match = v == null ? values.get(i) == null : String.valueOf(v).equals(values.get(i));
                }
                if (match) {
                    found.add(clazz.cast(o));
                }
            }
            return found;
        } finally {
            LOCK.unlock();
        }
    }

    static <E> E emptyObject(Class<E> clazz) {
        E o = clazz.cast(create(clazz));
        if (o instanceof RealmObject) {
            ((RealmObject) o).realm$managed = true;
            ((RealmObject) o).realm$deleted = true;
        }
        return o;
    }

    /** Takes a stored object out of its table and out of every link and RealmList that holds it. */
    static void remove(Object o) {
        checkWrite();
        List<Object> table = table(o.getClass());
        int index = -1;
        for (int i = 0; i < table.size() && index < 0; i++) {
            if (table.get(i) == o) {
                index = i;
            }
        }
        if (index < 0) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted?");
        }
        keepTable(table);
        table.remove(index);
        if (o instanceof RealmObject) {
            final RealmObject r = (RealmObject) o;
            r.realm$deleted = true;
            undo.add(() -> r.realm$deleted = false);
        }
        for (List<Object> t : TABLES.values()) {
            for (Object holder : t) {
                unlink(holder, o);
            }
        }
    }

    private static void unlink(Object holder, Object gone) {
        boolean kept = false;
        for (Field f : fields(holder.getClass())) {
            Object v = get(f, holder);
            boolean inList = false;
            if (v instanceof RealmList) {
                for (Object e : (RealmList<?>) v) {
                    inList |= e == gone;
                }
            }
            if (v == gone || inList) {
                if (!kept) {
                    keepFields(holder);
                    kept = true;
                }
                if (inList) {
                    ((RealmList<?>) v).removeIf(e -> e == gone);
                } else {
                    set(f, holder, null);
                }
            }
        }
    }

    private static Object store(Object src, final boolean update, final Map<Object, Object> seen) {
        if (src instanceof RealmObject && ((RealmObject) src).realm$managed) {
            if (((RealmObject) src).realm$deleted) {
                throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted?");
            }
            return src;
        }
        Object target = seen.get(src);
        if (target != null) {
            return target;
        }
        List<Object> table = table(src.getClass());
        Field key = primaryKey(src.getClass());
        if (key != null) {
            Object id = get(key, src);
            for (Object o : table) {
                if (Objects.equals(get(key, o), id)) {
                    target = o;
                }
            }
            if (target != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + id);
            }
        }
        if (target == null) {
            target = create(src.getClass());
            keepTable(table);
            table.add(target);
            if (target instanceof RealmObject) {
                final RealmObject r = (RealmObject) target;
                r.realm$managed = true;
                undo.add(() -> r.realm$deleted = true);
            }
        } else {
            keepFields(target);
        }
        seen.put(src, target);
        fill(src, target, v -> store(v, update, seen));
        return target;
    }

    private static Object copy(Object src, final Map<Object, Object> seen) {
        Object copy = seen.get(src);
        if (copy == null) {
            copy = create(src.getClass());
            seen.put(src, copy);
            fill(src, copy, v -> copy(v, seen));
        }
        return copy;
    }

    /** Copies every field; linked models and RealmList elements go through link. */
    private static void fill(Object from, Object to, UnaryOperator<Object> link) {
        for (Field f : fields(from.getClass())) {
            Object v = get(f, from);
            if (v instanceof RealmModel) {
                v = link.apply(v);
            } else if (v instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object e : (RealmList<?>) v) {
                    list.add(e instanceof RealmModel ? link.apply(e) : e);
                }
                v = list;
            }
            set(f, to, v);
        }
    }

    private static void keepTable(final List<Object> table) {
        final List<Object> saved = new ArrayList<>(table);
        undo.add(() -> {
            table.clear();
            table.addAll(saved);
        });
    }

    @SuppressWarnings("unchecked")
    private static void keepFields(final Object o) {
        final List<Field> fields = fields(o.getClass());
        final Object[] saved = new Object[fields.size()];
        final List<?>[] lists = new List<?>[fields.size()];
        for (int i = 0; i < saved.length; i++) {
            saved[i] = get(fields.get(i), o);
            if (saved[i] instanceof RealmList) {
                lists[i] = new ArrayList<>((RealmList<?>) saved[i]);
            }
        }
        undo.add(() -> {
            for (int i = 0; i < saved.length; i++) {
                set(fields.get(i), o, saved[i]);
                if (lists[i] != null) {
                    ((RealmList<Object>) saved[i]).clear();
                    ((RealmList<Object>) saved[i]).addAll(lists[i]);
                }
            }
        });
    }

    private static List<Object> table(Class<?> clazz) {
        List<Object> table = TABLES.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            TABLES.put(clazz, table);
        }
        return table;
    }

    /** The stored fields of a model: its own and its superclasses' below RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = FIELDS.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !f.isSynthetic()) {
                        f.setAccessible(true);
                        fields.add(f);
                    }
                }
            }
            FIELDS.put(clazz, fields);
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' does not exist in class '"
                + clazz.getSimpleName() + "'.");
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    private static Object create(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create an instance of " + clazz.getName(), e);
        }
    }

    private static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object o, Object v) {
        try {
            f.set(o, v);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
