/*
 * Implementers report through isValid() whether their current state passes.
 */
package com.evvaza.android.utils;

public interface Validator {
    public boolean isValid();
}
