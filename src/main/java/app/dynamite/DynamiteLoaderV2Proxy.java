package app.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import y1.i0_2;

public final class DynamiteLoaderV2Proxy extends c3.a_2 {
    public final x2.a_2 loadModuleWithFallback(x2.b_2 wrapper, String moduleName, int i, x2.b_2 fallbackWrapper) throws RemoteException {
        Parcel parcel = Y();
        c3.c_2.b(parcel, wrapper);
        parcel.writeString(moduleName);
        parcel.writeInt(i);
        c3.c_2.b(parcel, fallbackWrapper);
        return i0_2.a(C(parcel, 3));
    }

    public final x2.a_2 getModuleVersion(x2.b_2 wrapper, String moduleName, int i, x2.b_2 extraWrapper) throws RemoteException {
        Parcel parcel = Y();
        c3.c_2.b(parcel, wrapper);
        parcel.writeString(moduleName);
        parcel.writeInt(i);
        c3.c_2.b(parcel, extraWrapper);
        return i0_2.a(C(parcel, 2));
    }

    public DynamiteLoaderV2Proxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
    }
}
