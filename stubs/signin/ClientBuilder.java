// Stand-in for the Play services sign-in client builder (outside code): only the members this app calls.
package signin;

/** Builder of sign-in clients; the app only reads the coordinator's instance. */
public final class ClientBuilder {
}
