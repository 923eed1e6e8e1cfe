/*
 * Declares the contract for turning Realm results, objects and whole realms into kotlinx coroutine
 * Flows, with separate overloads for Realm and DynamicRealm and paired variants that emit
 * ObjectChange or CollectionChange wrappers instead of the bare value. DelegatingFlowFactory
 * implements every method by forwarding to InternalFlowFactory.
 */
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

import androidx.annotation.NonNull;

/**
 * Factory for creating Realm Flows.
 *
 */
public interface RealmFlowFactory {

    <T> Flow<k2_2<T>> observeResults(@NonNull DynamicRealm realm, @NonNull k2_2<T> results);

    <T> Flow<w2_2<T>> observeObject(@NonNull DynamicRealm realm, @NonNull w2_2<T> realmModel);

    /**
     * The DynamicRealmObject variants are not generic, unlike the methods around them.
     */
    Flow<DynamicRealmObject> observeDynamicObject(@NonNull DynamicRealm realm, @NonNull DynamicRealmObject object);

    <T> Flow<k2_2<T>> observeDynamicResults(@NonNull Realm dynamicRealm, @NonNull k2_2<T> results);

    <T> Flow<w2_2<T>> observeDynamicObjectModel(@NonNull Realm dynamicRealm, @NonNull w2_2<T> realmModel);

    <T extends n2_2> Flow<T> observeObjectValue(@NonNull Realm dynamicRealm, @NonNull T dynamicObject);

    /**
     * observeRealm and observeDynamicRealm emit the realm instance itself, typed DynamicRealm or
     * Realm respectively.
     */
    Flow<DynamicRealm> observeRealm(@NonNull DynamicRealm realm);

    Flow<Realm> observeDynamicRealm(@NonNull Realm dynamicRealm);

    <T extends n2_2> Flow<ObjectChange<T>> observeObjectChanges(@NonNull Realm dynamicRealm, @NonNull T dynamicObject);

    <T> Flow<CollectionChange<w2_2<T>>> observeDynamicCollectionChanges(@NonNull Realm dynamicRealm, @NonNull w2_2<T> realmModel);

    /**
     * Changeset counterpart of observeDynamicObject, wrapping each emission in ObjectChange.
     */
    Flow<ObjectChange<DynamicRealmObject>> observeDynamicObjectChanges(@NonNull DynamicRealm realm, @NonNull DynamicRealmObject object);

    <T> Flow<CollectionChange<w2_2<T>>> observeCollectionChanges(@NonNull DynamicRealm realm, @NonNull w2_2<T> realmModel);

    <T> Flow<CollectionChange<k2_2<T>>> observeResultsChanges(@NonNull DynamicRealm realm, @NonNull k2_2<T> results);

    <T> Flow<CollectionChange<k2_2<T>>> observeDynamicResultsChanges(@NonNull Realm dynamicRealm, @NonNull k2_2<T> results);

}
