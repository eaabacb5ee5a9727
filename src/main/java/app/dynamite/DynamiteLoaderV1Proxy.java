/*
 * Client-side Binder stubs that send calls to a remote object registered under the IDynamiteLoader
 * descriptor passed to the superclass constructor. Each method takes a fresh Parcel from zza() and
 * writes its arguments in a fixed order. It then passes the parcel to zzB with its own transaction
 * code and hands the reply to i0_2.a to get an IObjectWrapper back. The write order and the codes
 * have to match what the remote side reads, so reordering writes or changing a code breaks that
 * call.
 */
package app.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.common.zza;
import com.google.android.gms.internal.common.zzc;

import y1.i0_2;

public final class DynamiteLoaderV1Proxy extends zza {
    public final IObjectWrapper loadModuleWithFallback(IObjectWrapper wrapper, String moduleName, int i, IObjectWrapper fallbackWrapper) throws RemoteException {
        Parcel parcel = zza();
        zzc.zze(parcel, wrapper);
        parcel.writeString(moduleName);
        parcel.writeInt(i);
        zzc.zze(parcel, fallbackWrapper);
        return i0_2.a(zzB(8, parcel));
    }

    public final IObjectWrapper getModuleVersion(IObjectWrapper wrapper, String moduleName, int i) throws RemoteException {
        Parcel parcel = zza();
        zzc.zze(parcel, wrapper);
        parcel.writeString(moduleName);
        parcel.writeInt(i);
        return i0_2.a(zzB(2, parcel));
    }

    public DynamiteLoaderV1Proxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader");
    }

    public final IObjectWrapper getModuleVersionV2(IObjectWrapper wrapper, String moduleName, int i) throws RemoteException {
        Parcel parcel = zza();
        zzc.zze(parcel, wrapper);
        parcel.writeString(moduleName);
        parcel.writeInt(i);
        return i0_2.a(zzB(4, parcel));
    }

    public final IObjectWrapper loadModuleLatest(IObjectWrapper wrapper, String moduleName, boolean flag, long value) throws RemoteException {
        Parcel parcel = zza();
        zzc.zze(parcel, wrapper);
        parcel.writeString(moduleName);
        // The boolean goes over the wire as an int, 1 for true and 0 for false, ahead of the long
        // value.
        parcel.writeInt(flag ? 1 : 0);
        parcel.writeLong(value);
        return i0_2.a(zzB(7, parcel));
    }
}
