package com.evvaza.android.utils;

import android.util.ArrayMap;

/**
 * Font provider used for every app language other than Arabic.
 */
public class FontManagerSecondary extends FontProvider {
    private static FontManagerSecondary instance;

    private FontManagerSecondary() {
    }

    public static synchronized FontManagerSecondary getInstance() {
        if (instance == null) {
            instance = new FontManagerSecondary();
            instance.initialize(new ArrayMap<>());
        }
        return instance;
    }
}
