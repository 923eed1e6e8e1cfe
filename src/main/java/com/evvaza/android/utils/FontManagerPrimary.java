package com.evvaza.android.utils;

import android.util.ArrayMap;

/**
 * Font provider used while the app language is Arabic ("ar").
 */
public class FontManagerPrimary extends FontProvider {
    private static FontManagerPrimary instance;

    private FontManagerPrimary() {
    }

    public static synchronized FontManagerPrimary getInstance() {
        if (instance == null) {
            instance = new FontManagerPrimary();
            instance.initialize(new ArrayMap<>());
        }
        return instance;
    }
}
