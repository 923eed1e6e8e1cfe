/*
 * Gives access to a set of boolean settings kept by a delegate. Ten getters each return the answer
 * of one delegate query, and eleven setters each pass their flag to one delegate method. Nothing
 * but the delegate is stored, so every read and every write is a separate call. Each
 * RemoteException is rethrown as the unchecked RuntimeRemoteException.
 */
package com.google.android.gms.maps;

import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;

public final class UiSettings
{

    /**
     * Assigned once in the constructor and read by every method.
     */
    private final com.google.android.gms.maps.internal.j_2 a;

    /**
     * Package-private, so only code in this package can create instances. The delegate is stored
     * without a null check, so a null would surface as a NullPointerException at the first getter
     * or setter call.
     */
    UiSettings(com.google.android.gms.maps.internal.j_2 delegate)
    {
        a = delegate;
    }

    /**
     * Nothing is cached: two calls can return different values if the delegate's state changed
     * between them.
     */
    public final boolean b()
    {
        try
        {
            boolean flag = a.T2();
            return flag;
        }
        catch (RemoteException remoteexception)
        {
            // A failed query reaches the caller as an exception, never as a false result, so false
            // always means the delegate actually answered false.
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    public final boolean d()
    {
        try
        {
            boolean flag = a.Y1();
            return flag;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    public final boolean i()
    {
        try
        {
            boolean flag = a.Z3();
            return flag;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    public final boolean c()
    {
        try
        {
            boolean flag = a.N6();
            return flag;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    public final boolean j()
    {
        try
        {
            boolean flag = a.o0();
            return flag;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    public final boolean f()
    {
        try
        {
            boolean flag = a.X7();
            return flag;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    public final boolean h()
    {
        try
        {
            boolean flag = a.B5();
            return flag;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    public final boolean g()
    {
        try
        {
            boolean flag = a.X7();
            return flag;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    public final boolean a()
    {
        try
        {
            boolean flag = a.Y5();
            return flag;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    public final boolean e()
    {
        try
        {
            boolean flag = a.n5();
            return flag;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    /**
     * Setters return nothing, so the only way to confirm a write is to query the delegate again.
     */
    public final void s(boolean flag)
    {
        try
        {
            a.d6(flag);
            return;
        }
        catch (RemoteException remoteexception)
        {
            // A failed write throws, so code after the setter call does not run when the delegate
            // call fails.
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    public final void m(boolean flag)
    {
        try
        {
            a.p4(flag);
            return;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    public final void r(boolean flag)
    {
        try
        {
            a.X4(flag);
            return;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    public final void l(boolean flag)
    {
        try
        {
            a.W4(flag);
            return;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    /**
     * Setters can be called in any order; none of them reads or depends on another setting in this
     * class.
     */
    public final void u(boolean flag)
    {
        try
        {
            a.f6(flag);
            return;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    public final void t(boolean flag)
    {
        try
        {
            a.y6(flag);
            return;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    public final void q(boolean flag)
    {
        try
        {
            a.B7(flag);
            return;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    public final void o(boolean flag)
    {
        try
        {
            a.f1(flag);
            return;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    public final void p(boolean flag)
    {
        try
        {
            a.H6(flag);
            return;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    public final void k(boolean flag)
    {
        try
        {
            a.b3(flag);
            return;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    /**
     * Like the others, the flag is neither checked nor remembered here, only forwarded.
     */
    public final void n(boolean flag)
    {
        try
        {
            a.V2(flag);
            return;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }
}
