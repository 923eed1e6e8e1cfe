/*
 * Takes the s_2 object delivered through I6, wraps it in a new model.d_2, and passes that to the
 * stored c_2.i_2 listener.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.k2_2;

final class l0_2 extends k2_2
{

    private final c_2.i_2 f;

    l0_2(c_2 map, c_2.i_2 listener)
    {
        super();
        f = listener;
    }

    @Override
    public final void I6(com.google.android.gms.internal.maps.s_2 delegate)
    {
        f.a(new com.google.android.gms.maps.model.d_2(delegate));
    }
}
