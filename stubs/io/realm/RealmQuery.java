package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Realm's RealmQuery (io.realm:realm-android-library, native core for Android ABIs
 * only), with the members the app calls. It filters the Realm's objects of one class by field value.
 */
public class RealmQuery<E extends RealmObject> {
    private final Class<E> clazz;
    private final List<E> results;

    RealmQuery(Class<E> clazz, List<E> objects) {
        this.clazz = clazz;
        this.results = new ArrayList<>(objects);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field = Realm.findField(clazz, fieldName);
        for (Iterator<E> it = results.iterator(); it.hasNext(); ) {
            Object fieldValue = Realm.readField(field, it.next());
            if (value == null ? fieldValue != null : !value.equals(fieldValue)) {
                it.remove();
            }
        }
        return this;
    }

    public E findFirst() {
        return results.isEmpty() ? null : results.get(0);
    }

    public List<E> findAll() {
        return results;
    }
}
