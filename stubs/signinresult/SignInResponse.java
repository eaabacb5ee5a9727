// Stand-in for the Play services sign-in response (outside code): only the members this app calls.
package signinresult;

import common.ResolveAccountResponse;

import status.ConnectionResult;

public final class SignInResponse {
	public final ConnectionResult connectionResult;
	public final ResolveAccountResponse resolveAccountResponse;

	public SignInResponse(ConnectionResult connectionResult, ResolveAccountResponse resolveAccountResponse) {
		this.connectionResult = connectionResult;
		this.resolveAccountResponse = resolveAccountResponse;
	}
}
