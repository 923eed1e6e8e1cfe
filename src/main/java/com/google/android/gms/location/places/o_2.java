/*
 * Indexable buffer over a DataHolder whose get(index) builds a new internal.n_2 photo view for
 * that row of the shared holder H.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.data.DataHolder;

@Deprecated
public class o_2 extends com.google.android.gms.common.data.a_2<n_2> {
    public o_2(DataHolder holder)
    {
        super(holder);
    }

    @Override
    public n_2 get(int index)
    {
        return new com.google.android.gms.location.places.internal.n_2(this.H, index);
    }
}
