/*
 * Wraps a single String in a Realm model object so that a list of strings can be stored as a
 * RealmList. The public getValue and setValue go through realmGet$value and realmSet$value, which
 * a managed Realm proxy subclass overrides to read and write the database. On an unmanaged
 * instance those accessors use the plain field.
 */
package com.evvaza.android.models.realm;

import io.realm.RealmObject;
import io.realm.com_evvaza_android_models_realm_RealmStringRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class RealmString extends RealmObject implements com_evvaza_android_models_realm_RealmStringRealmProxyInterface {

    @SuppressWarnings("unused")
    private String value;

    public RealmString() {
        // Managed proxies need their Realm context bound on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getValue() {
        return realmGet$value();
    }

    @Override
    public String realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }

    public void setValue(String value) {
        realmSet$value( value);
    }
}
