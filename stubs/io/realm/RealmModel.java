// Stands in for Realm's RealmModel: the marker type of every class the in-memory store can hold.
package io.realm;

public interface RealmModel {
}
