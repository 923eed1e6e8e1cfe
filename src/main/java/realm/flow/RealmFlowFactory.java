package realm.flow;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.Realm;
import io.realm.k2_2;
import io.realm.n2_2;
import io.realm.rx.CollectionChange;
import io.realm.rx.ObjectChange;
import io.realm.w2_2;

import kotlinx.coroutines.flow.Flow;

import annotations.Nonnull;

/**
 * Factory for creating Realm Flows.
 *
 */
public interface RealmFlowFactory {

    <T> Flow<k2_2<T>> observeResults(@Nonnull DynamicRealm realm, @Nonnull k2_2<T> results);

    <T> Flow<w2_2<T>> observeObject(@Nonnull DynamicRealm realm, @Nonnull w2_2<T> realmModel);

    /**
     * Methods come in pairs by realm type, DynamicRealm or Realm; the parameter type, not the
     * method name, decides which applies.
     */
    Flow<DynamicRealmObject> observeDynamicObject(@Nonnull DynamicRealm realm, @Nonnull DynamicRealmObject object);

    <T> Flow<k2_2<T>> observeDynamicResults(@Nonnull Realm dynamicRealm, @Nonnull k2_2<T> results);

    <T> Flow<w2_2<T>> observeDynamicObjectModel(@Nonnull Realm dynamicRealm, @Nonnull w2_2<T> realmModel);

    <T extends n2_2> Flow<T> observeObjectValue(@Nonnull Realm dynamicRealm, @Nonnull T dynamicObject);

    /**
     * These emit the realm itself rather than a value read from it.
     */
    Flow<DynamicRealm> observeRealm(@Nonnull DynamicRealm realm);

    Flow<Realm> observeDynamicRealm(@Nonnull Realm dynamicRealm);

    <T extends n2_2> Flow<ObjectChange<T>> observeObjectChanges(@Nonnull Realm dynamicRealm, @Nonnull T dynamicObject);

    <T> Flow<CollectionChange<w2_2<T>>> observeDynamicCollectionChanges(@Nonnull Realm dynamicRealm, @Nonnull w2_2<T> realmModel);

    /**
     * The ...Changes methods wrap each emission in ObjectChange or CollectionChange instead of
     * emitting the value alone.
     */
    Flow<ObjectChange<DynamicRealmObject>> observeDynamicObjectChanges(@Nonnull DynamicRealm realm, @Nonnull DynamicRealmObject object);

    <T> Flow<CollectionChange<w2_2<T>>> observeCollectionChanges(@Nonnull DynamicRealm realm, @Nonnull w2_2<T> realmModel);

    <T> Flow<CollectionChange<k2_2<T>>> observeResultsChanges(@Nonnull DynamicRealm realm, @Nonnull k2_2<T> results);

    <T> Flow<CollectionChange<k2_2<T>>> observeDynamicResultsChanges(@Nonnull Realm dynamicRealm, @Nonnull k2_2<T> results);

}
