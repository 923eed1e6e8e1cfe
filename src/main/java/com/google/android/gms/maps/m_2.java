/*
 * Relays two callbacks to a stored c_2.j_2 listener: F0 passes through with no argument, and J7
 * wraps its v_2 in a new model.e_2 before calling the listener's G0.
 */
package com.google.android.gms.maps;

final class m_2 extends com.google.android.gms.maps.internal.n_2
{

    private final c_2.j_2 f;

    m_2(c_2 map, c_2.j_2 listener)
    {
        super();
        f = listener;
    }

    @Override
    public final void F0()
    {
        f.F0();
    }

    @Override
    public final void J7(com.google.android.gms.internal.maps.v_2 delegate)
    {
        f.G0(new com.google.android.gms.maps.model.e_2(delegate));
    }
}
