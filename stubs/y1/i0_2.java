// Stand-in for the Play services object wrapper reader (outside code): only the members this app calls.
package y1;

import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class i0_2 {
	private i0_2() {
	}

	/** Reads the reply's binder as an object wrapper (null for a null binder) and recycles the reply. */
	public static IObjectWrapper a(Parcel reply) {
		IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
		reply.recycle();
		return wrapper;
	}
}
