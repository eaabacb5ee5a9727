// Stand-in for the Play services account accessor interface (outside code): only the members this app calls.
package common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface AccountAccessor extends IInterface {
	String DESCRIPTOR = "com.google.android.gms.common.internal.IAccountAccessor";

	/** A local accessor: its binder answers queryLocalInterface(DESCRIPTOR) with itself. */
	abstract class Stub extends Binder implements AccountAccessor {
		/** Transaction code of the accessor's call. */
		public static int code = IBinder.FIRST_CALL_TRANSACTION;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
