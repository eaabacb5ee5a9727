// Stand-in for the Play services sign-in coordinator (outside code): only the members this app calls.
package connection;

import java.util.Set;

import com.google.android.gms.common.api.Scope;

import signin.ClientBuilder;
import signin.SignInClient;

/** Ties a sign-in client to the callback told of its result and the scopes asked for. */
public final class SignInCoordinator {
	public static final ClientBuilder clientBuilder = new ClientBuilder();

	public final SignInCallback callback;
	public final Set<Scope> scopes;
	public final SignInClient signInClient;

	public SignInCoordinator(SignInCallback callback, Set<Scope> scopes, SignInClient signInClient) {
		this.callback = callback;
		this.scopes = scopes;
		this.signInClient = signInClient;
	}
}
