/*
 * Declares an empty, final class with no fields or methods.
 */
package com.evvaza.android.network.api;

public final class ApiPlaceholderA {
}
