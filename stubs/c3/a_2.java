// Stand-in for the Play services binder proxy base (outside code): only the members this app calls.
package c3;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Base of a proxy that calls the interface descriptor on remote. */
public class a_2 implements IInterface {
	public final IBinder remote;
	public final String descriptor;

	public a_2(IBinder remote, String descriptor) {
		this.remote = remote;
		this.descriptor = descriptor;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	/** A new data parcel with the interface token written. */
	public final Parcel Y() {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(descriptor);
		return data;
	}

	/** Transacts code with data (then recycled) and returns the reply, past its exception header. */
	public final Parcel C(Parcel data, int code) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			remote.transact(code, data, reply, 0);
			reply.readException();
			return reply;
		} catch (RemoteException | RuntimeException e) {
			reply.recycle();
			throw e;
		} finally {
			data.recycle();
		}
	}
}
