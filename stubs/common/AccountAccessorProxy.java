// Stand-in for the Play services account accessor proxy (outside code): only the members this app calls.
package common;

import android.os.IBinder;

/** An account accessor in another process, reached through remote. */
public final class AccountAccessorProxy implements AccountAccessor {
	public final IBinder remote;

	public AccountAccessorProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}
}
