// Stand-in for Realm's io.realm.RealmObject (see Realm.java).
package io.realm;

public abstract class RealmObject implements RealmModel {
}
