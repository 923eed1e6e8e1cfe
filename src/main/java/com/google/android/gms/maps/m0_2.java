/*
 * Takes the p_2 object delivered through N4, wraps it in a new model.c_2, and passes that to the
 * stored c_2.h_2 listener.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.i2_2;

final class m0_2 extends i2_2
{

    private final c_2.h_2 f;

    m0_2(c_2 map, c_2.h_2 listener)
    {
        super();
        f = listener;
    }

    @Override
    public final void N4(com.google.android.gms.internal.maps.p_2 delegate)
    {
        f.a(new com.google.android.gms.maps.model.c_2(delegate));
    }
}
