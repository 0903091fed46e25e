// Stand-in for Realm's io.realm.RealmQuery (see Realm.java): filters a class's stored objects by
// the value of a public field.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmModel> {
    private final List<RealmModel> table;
    private final List<E> matches = new ArrayList<>();

    @SuppressWarnings("unchecked")
    RealmQuery(List<RealmModel> table) {
        this.table = table;
        for (RealmModel object : table) matches.add((E) object);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return filter(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return filter(fieldName, value);
    }

    private RealmQuery<E> filter(String fieldName, Object value) {
        matches.removeIf(object -> {
            try {
                // Unlike Realm, which matches fields of any visibility, getField sees only public
                // fields, so any other name throws.
                return !Objects.equals(object.getClass().getField(fieldName).get(object), value);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Invalid field name: " + fieldName, e);
            }
        });
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(table, matches);
    }

    public E findFirst() {
        return matches.isEmpty() ? null : matches.get(0);
    }
}
