// Stand-in for Realm's io.realm.RealmResults (see Realm.java): the matching stored objects.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmModel> extends ArrayList<E> {
    private final List<RealmModel> table;

    RealmResults(List<RealmModel> table, List<E> matches) {
        super(matches);
        this.table = table;
    }

    /**
     * No transaction check here, unlike Realm, which throws outside one.
     */
    public boolean deleteAllFromRealm() {
        boolean removed = table.removeIf(object -> stream().anyMatch(e -> e == object));
        clear();
        return removed;
    }
}
