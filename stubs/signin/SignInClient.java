// Stand-in for the Play services sign-in client (outside code): only the members this app calls.
package signin;

import java.util.Set;

import com.google.android.gms.common.api.Scope;

import common.AccountAccessor;

/** Records the calls made to it, so tests can see them. */
public final class SignInClient {
	public boolean disconnected;
	public AccountAccessor requestedAccessor;
	public Set<Scope> requestedScopes;

	public void disconnect() {
		disconnected = true;
	}

	public void requestService(AccountAccessor accessor, Set<Scope> scopes) {
		requestedAccessor = accessor;
		requestedScopes = scopes;
	}
}
