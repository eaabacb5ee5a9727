// Stand-in for the Play services parcel helper (outside code): only the members this app calls.
package c3;

import android.os.IInterface;
import android.os.Parcel;

public final class c_2 {
	private c_2() {
	}

	/** Writes the binder of value, or null. */
	public static void b(Parcel parcel, IInterface value) {
		parcel.writeStrongBinder(value == null ? null : value.asBinder());
	}
}
