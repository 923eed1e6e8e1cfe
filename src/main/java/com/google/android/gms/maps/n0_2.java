/*
 * Takes the e0_2 object delivered through B3, wraps it in a new model.i_2, and passes that to the
 * stored c_2.w_2 listener.
 */
package com.google.android.gms.maps;

final class n0_2 extends com.google.android.gms.maps.internal.s0_2
{

    private final c_2.w_2 f;

    n0_2(c_2 map, c_2.w_2 listener)
    {
        super();
        f = listener;
    }

    @Override
    public final void B3(com.google.android.gms.internal.maps.e0_2 delegate)
    {
        f.a(new com.google.android.gms.maps.model.i_2(delegate));
    }
}
