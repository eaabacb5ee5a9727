// Stand-in for the Play services resolve-account response (outside code): only the members this app calls.
package common;

import android.os.IBinder;

import status.ConnectionResult;

public final class ResolveAccountResponse {
	public final ConnectionResult connectionResult;
	/** Binder of the account accessor; may be null. */
	public final IBinder accountAccessor;

	public ResolveAccountResponse(ConnectionResult connectionResult, IBinder accountAccessor) {
		this.connectionResult = connectionResult;
		this.accountAccessor = accountAccessor;
	}
}
