/*
 * Callback interface whose single method receives a c_2 map controller.
 */
package com.google.android.gms.maps;

public interface f_2 {
    void n0(c_2 mapController);
}
