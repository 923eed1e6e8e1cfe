/*
 * Wraps a DataHolder as an indexable buffer of f_2 place views. It also serves as an API result,
 * exposing a Status and an attributions string that the constructor captures once.
 */
package com.google.android.gms.location.places;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

@Deprecated
public class g_2 extends com.google.android.gms.common.data.a_2<f_2> implements com.google.android.gms.common.api.p_2 {

    private final String M;

    private final Status L;

    public g_2(DataHolder holder)
    {
        super(holder);
        this.L = u_2.b(holder.U5());
        // The metadata Bundle can be absent; then the attributions stay null and i() returns null
        // rather than throwing.
        if (holder.getMetadata() == null) {
            this.M = null;
        } else {
            this.M = holder.getMetadata().getString("com.google.android.gms.location.places.PlaceBuffer.ATTRIBUTIONS_EXTRA_KEY");
        }
    }

    @Override
    public f_2 get(int index)
    {
        // Each call builds a new view over the shared holder H at that row; no view is cached.
        return new com.google.android.gms.location.places.internal.m_2(this.H, index);
    }

    @Nullable
    public CharSequence i()
    {
        return this.M;
    }

    @Override
    public Status m()
    {
        return this.L;
    }
}
