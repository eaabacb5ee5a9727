// Stand-in for the Play services sign-in callback interface (outside code): only the members this app calls.
package connection;

/** Told how a sign-in ended. */
public interface SignInCallback {
}
