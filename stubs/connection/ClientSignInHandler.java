// Stand-in for the Play services client's sign-in handler (outside code): only the members this app calls.
package connection;

import java.util.Set;

import com.google.android.gms.common.api.Scope;

import common.AccountAccessor;

import signin.SignInClient;

import status.ConnectionResult;

/**
 * Holds what a successful sign-in gives (accessor and scopes); client is asked for the service
 * when connected. onSignInFailed records its result.
 */
public final class ClientSignInHandler implements SignInCallback {
	public final SignInClient client;
	public boolean connected;
	public AccountAccessor accountAccessor;
	public Set<Scope> scopes;
	public ConnectionResult failedResult;

	public ClientSignInHandler(SignInClient client) {
		this.client = client;
	}

	public void onSignInFailed(ConnectionResult result) {
		failedResult = result;
	}
}
