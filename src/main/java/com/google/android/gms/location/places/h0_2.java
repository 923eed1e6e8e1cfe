/*
 * Adapts incoming DataHolder or Status callbacks to one of several result sinks. Each public
 * constructor stores exactly one sink and leaves the rest null, so only the delivery method
 * matching that sink may be called: I3 for a c_2 sink, i4 for b_2, m3 for d_2 and a0 for e_2. In
 * I3 and i4 a null holder is reported as Status.Z instead of being wrapped. The nested abstract
 * classes are the sink types, and each overrides l(Status) to build a failure result of its own
 * kind.
 */
package com.google.android.gms.location.places;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.internal.places.b3_2;

public class h0_2 extends com.google.android.gms.location.places.internal.a_2 {

    private static final String k;
    private final c_2 f;
    private final d_2 j;
    private final f_2 h;
    private final b_2 g;
    private final e_2 i;

    static {
        // Tag passed to Log.isLoggable. Level 6 is Log.ERROR, so the guarded branches run only
        // when error logging is enabled for this tag.
        k = "h0";
    }

    public h0_2(c_2 callback)
    {
        this.f = callback;
        this.g = null;
        this.h = null;
        this.i = null;
        this.j = null;
    }

    @Override
    public final void I3(DataHolder holder) throws RemoteException
    {
        // Checks that f was set, which only the c_2 constructor does.
        com.google.android.gms.common.internal.b0_2.r(this.f != null, "placeEstimator cannot be null");
        if (holder == null) {
            if (Log.isLoggable(h0_2.k, 6)) {
                new Throwable();
            }
            this.f.b(Status.Z);
        } else {
            Bundle metadata = holder.getMetadata();
            int source;
            // A holder without metadata gets source 100, the same value c_2.l uses for its failure
            // result; otherwise l_2.j reads the source from the metadata Bundle.
            if (metadata == null) {
                source = 100;
            } else {
                source = l_2.j(metadata);
            }
            this.f.a(new l_2(holder, source));
        }
    }

    @Override
    public final void U2(DataHolder holder) throws RemoteException
    {
        // h is never assigned, so there is no callback to deliver to.
        if (holder == null) {
            if (Log.isLoggable(h0_2.k, 6)) {
                new Throwable();
            }
            Status status = Status.Z;
            throw null;
        } else {
            new b3_2(holder);
            throw null;
        }
    }

    @Override
    public final void a0(Status status) throws RemoteException
    {
        this.i.a(status);
    }

    @Override
    public final void i4(DataHolder holder) throws RemoteException
    {
        if (holder == null) {
            if (Log.isLoggable(h0_2.k, 6)) {
                new Throwable();
            }
            this.g.b(Status.Z);
        } else {
            this.g.a(new com.google.android.gms.location.places.b_2(holder));
        }
    }

    @Override
    public final void m3(DataHolder holder) throws RemoteException
    {
        // The holder is wrapped as-is in a g_2, whose constructor reads its status and its
        // attributions metadata at once.
        this.j.a(new g_2(holder));
    }

    public h0_2(d_2 callback)
    {
        this.f = null;
        this.g = null;
        this.h = null;
        this.i = null;
        this.j = callback;
    }

    public h0_2(b_2 callback)
    {
        this.f = null;
        this.g = callback;
        this.h = null;
        this.i = null;
        this.j = null;
    }

    public h0_2(e_2 callback)
    {
        this.f = null;
        this.g = null;
        this.h = null;
        this.i = callback;
        this.j = null;
    }

    @Deprecated
    public abstract static class f_2<A extends com.google.android.gms.common.api.a_2.f_2> extends h0_2.a_2<b3_2, A> {

        protected f_2()
        {
            // Passes null for both the API and the client to the base constructor, whereas the
            // other sink types forward the ones they are given.
            super(null, null);
        }
    }

    public abstract static class d_2<A extends com.google.android.gms.common.api.a_2.f_2> extends h0_2.a_2 {

        public d_2(com.google.android.gms.common.api.a_2 api, com.google.android.gms.common.api.i_2 client)
        {
            super(api, client);
        }

        /**
         * Failure result for d_2: a g_2 buffer over the DataHolder that DataHolder.P5 makes from
         * the status's P5() value. Failures therefore come back as the same result type as
         * successes.
         */
        @Override
        protected com.google.android.gms.common.api.p_2 l(Status status)
        {
            return new g_2(DataHolder.P5(status.P5()));
        }
    }

    public abstract static class c_2<A extends com.google.android.gms.common.api.a_2.f_2> extends h0_2.a_2 {

        public c_2(com.google.android.gms.common.api.a_2 api, com.google.android.gms.common.api.i_2 client)
        {
            super(api, client);
        }

        @Override
        protected com.google.android.gms.common.api.p_2 l(Status status)
        {
            // Source 100 matches the default that I3 uses when a holder carries no metadata.
            return new l_2(DataHolder.P5(status.P5()), 100);
        }
    }

    public abstract static class e_2<A extends com.google.android.gms.common.api.a_2.f_2> extends h0_2.a_2 {

        public e_2(com.google.android.gms.common.api.a_2 api, com.google.android.gms.common.api.i_2 client)
        {
            super(api, client);
        }

        @Override
        protected com.google.android.gms.common.api.p_2 l(Status status)
        {
            // For e_2 the Status is itself the result, so no wrapping is needed.
            return status;
        }
    }

    public abstract static class b_2<A extends com.google.android.gms.common.api.a_2.f_2> extends h0_2.a_2 {

        public b_2(com.google.android.gms.common.api.a_2 api, com.google.android.gms.common.api.i_2 client)
        {
            super(api, client);
        }

        @Override
        protected com.google.android.gms.common.api.p_2 l(Status status)
        {
            return new com.google.android.gms.location.places.b_2(DataHolder.P5(status.P5()));
        }
    }

    /**
     * Shared base for the sink types. It only forwards the API and the client to d_2.a_2 and fixes
     * the result type R and the client type A.
     */
    public abstract static class a_2<R extends com.google.android.gms.common.api.p_2, A extends com.google.android.gms.common.api.a_2.f_2>
            extends com.google.android.gms.common.api.internal.d_2.a_2<R, A> {

        public a_2(com.google.android.gms.common.api.a_2 api, com.google.android.gms.common.api.i_2 client)
        {
            super(api, client);
        }
    }
}
