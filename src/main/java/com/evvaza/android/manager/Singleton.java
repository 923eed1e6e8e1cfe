/*
 * Holds one lazily created instance, built on the first getInstance call and returned on every
 * later call.
 */
package com.evvaza.android.manager;

public class Singleton {
    private static Singleton instance;

    private Singleton() {

    }

    public static Singleton getInstance() {
        if (instance == null) {
            instance = new Singleton();
        }

        return instance;
    }
}
