/*
 * Takes the h0_2 object delivered through w5, wraps it in a new model.j_2, and passes that to the
 * stored c_2.x_2 listener.
 */
package com.google.android.gms.maps;

final class o0_2 extends com.google.android.gms.maps.internal.u0_2
{

    private final c_2.x_2 f;

    o0_2(c_2 map, c_2.x_2 listener)
    {
        super();
        f = listener;
    }

    @Override
    public final void w5(com.google.android.gms.internal.maps.h0_2 delegate)
    {
        f.a(new com.google.android.gms.maps.model.j_2(delegate));
    }
}
