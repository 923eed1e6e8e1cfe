/*
 * Realm-stored object with a single int id. Both constructors first inject Realm state when the
 * instance is a managed proxy. getId and setId go through realmGet$id and realmSet$id, which a
 * proxy subclass can override to read and write the store instead of the plain field.
 */
package com.evvaza.android.models;

import io.realm.RealmObject;
import io.realm.com_evvaza_android_models_ShownCoachMarksRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ShownCoachMarks extends RealmObject implements com_evvaza_android_models_ShownCoachMarksRealmProxyInterface {
    private int id;

    public ShownCoachMarks() {
        // a managed proxy sets up its Realm state first
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Context is injected before realmSet$id runs, so a proxy's overriding setter already has its
     * state when the id is written.
     */
    public ShownCoachMarks(int anInt) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(anInt);
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    /**
     * On an unmanaged instance these accessors read and write the id field directly.
     */
    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }
}
