// Stand-in for the Play services object wrapper reader (outside code): only the members this app calls.
package y1;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class i0_2 {
	private i0_2() {
	}

	/**
	 * Reads the reply's binder and recycles the reply. Returns null for a null binder, the local
	 * wrapper when the binder holds one, or else a proxy of it.
	 */
	public static x2.a_2 a(Parcel reply) {
		IBinder binder = reply.readStrongBinder();
		reply.recycle();
		if (binder == null) {
			return null;
		}
		IInterface local = binder.queryLocalInterface(x2.b_2.DESCRIPTOR);
		if (local instanceof x2.a_2) {
			return (x2.a_2) local;
		}
		return new x2.a_2.Proxy(binder);
	}
}
