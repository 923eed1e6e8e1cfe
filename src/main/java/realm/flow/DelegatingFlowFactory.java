/*
 * Implements RealmFlowFactory by forwarding every call to one InternalFlowFactory, built once in
 * the constructor and shared by all methods. Methods that return the observed value or realm call
 * its from overloads, while the methods whose names end in Changes call changesetFrom, whose Flows
 * carry ObjectChange or CollectionChange wrappers. No method adds logic of its own, so emission
 * timing, threading and error behaviour are whatever InternalFlowFactory provides.
 */
package realm.flow;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.Realm;
import io.realm.internal.coroutines.InternalFlowFactory;
import io.realm.k2_2;
import io.realm.n2_2;
import io.realm.rx.CollectionChange;
import io.realm.rx.ObjectChange;
import io.realm.w2_2;

import kotlinx.coroutines.flow.Flow;

import androidx.annotation.NonNull;

/**
 * Creates Flows by delegating all methods to {@link InternalFlowFactory}.
 *
 */
public class DelegatingFlowFactory implements RealmFlowFactory {

    private final InternalFlowFactory flowFactory;

    /**
     * The Boolean is handed to InternalFlowFactory unchanged; this class never reads it.
     */
    public DelegatingFlowFactory(Boolean strictFunctions) {
        flowFactory = new InternalFlowFactory(strictFunctions);
    }

    @Override
    public <T> Flow<k2_2<T>> observeResults(@NonNull DynamicRealm realm, @NonNull k2_2<T> results) {
        return flowFactory.from(realm, results);
    }

    @Override
    public <T> Flow<w2_2<T>> observeObject(@NonNull DynamicRealm realm, @NonNull w2_2<T> realmModel) {
        return flowFactory.from(realm, realmModel);
    }

    @Override
    public Flow<DynamicRealmObject> observeDynamicObject(@NonNull DynamicRealm realm, @NonNull DynamicRealmObject object) {
        return flowFactory.from(realm, object);
    }

    /**
     * The from overload that runs is fixed at compile time by the declared parameter types: here
     * the realm is typed Realm, whereas observeResults passes a DynamicRealm with the same results
     * type.
     */
    @Override
    public <T> Flow<k2_2<T>> observeDynamicResults(@NonNull Realm dynamicRealm, @NonNull k2_2<T> results) {
        return flowFactory.from(dynamicRealm, results);
    }

    @Override
    public <T> Flow<w2_2<T>> observeDynamicObjectModel(@NonNull Realm dynamicRealm, @NonNull w2_2<T> realmModel) {
        return flowFactory.from(dynamicRealm, realmModel);
    }

    @Override
    public <T extends n2_2> Flow<T> observeObjectValue(@NonNull Realm dynamicRealm, @NonNull T dynamicRealmObject) {
        return flowFactory.from(dynamicRealm, dynamicRealmObject);
    }

    /**
     * The single-argument from returns a Flow typed to the realm instance itself rather than to
     * anything inside it.
     */
    @Override
    public Flow<DynamicRealm> observeRealm(@NonNull DynamicRealm realm) {
        return flowFactory.from(realm);
    }

    @Override
    public Flow<Realm> observeDynamicRealm(@NonNull Realm dynamicRealm) {
        return flowFactory.from(dynamicRealm);
    }

    @Override
    public <T extends n2_2> Flow<ObjectChange<T>> observeObjectChanges(@NonNull Realm dynamicRealm, @NonNull T dynamicRealmObject) {
        return flowFactory.changesetFrom(dynamicRealm, dynamicRealmObject);
    }

    /**
     * Makes the same changesetFrom call as observeCollectionChanges; the two differ only in
     * whether the realm is a Realm or a DynamicRealm.
     */
    @Override
    public <T> Flow<CollectionChange<w2_2<T>>> observeDynamicCollectionChanges(@NonNull Realm dynamicRealm, @NonNull w2_2<T> realmModel) {
        return flowFactory.changesetFrom(dynamicRealm, realmModel);
    }

    @Override
    public Flow<ObjectChange<DynamicRealmObject>> observeDynamicObjectChanges(@NonNull DynamicRealm realm, @NonNull DynamicRealmObject object) {
        return flowFactory.changesetFrom(realm, object);
    }

    @Override
    public <T> Flow<CollectionChange<w2_2<T>>> observeCollectionChanges(@NonNull DynamicRealm realm, @NonNull w2_2<T> realmModel) {
        return flowFactory.changesetFrom(realm, realmModel);
    }

    @Override
    public <T> Flow<CollectionChange<k2_2<T>>> observeResultsChanges(@NonNull DynamicRealm realm, @NonNull k2_2<T> results) {
        return flowFactory.changesetFrom(realm, results);
    }

    @Override
    public <T> Flow<CollectionChange<k2_2<T>>> observeDynamicResultsChanges(@NonNull Realm dynamicRealm, @NonNull k2_2<T> results) {
        return flowFactory.changesetFrom(dynamicRealm, results);
    }
}
