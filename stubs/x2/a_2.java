// Stand-in for the Play services object wrapper returned by a binder call (outside code): only the members this app calls.
package x2;

import android.os.IBinder;

/** An object wrapper received from a binder call. */
public interface a_2 extends b_2 {
	/** A wrapper of a binder from another process. */
	final class Proxy implements a_2 {
		public final IBinder remote;

		public Proxy(IBinder remote) {
			this.remote = remote;
		}

		@Override
		public IBinder asBinder() {
			return remote;
		}
	}
}
