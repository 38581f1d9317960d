// Stands in for Realm's generated-proxy interface. The stand-in store makes no proxies, so models
// created here or with new are never instances of it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
