// Stand-in for the Play services connection result (outside code): only the members this app calls.
package status;

/** errorCode 0 is success. */
public final class ConnectionResult {
	public final int errorCode;

	public ConnectionResult(int errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	public String toString() {
		return "ConnectionResult{errorCode=" + errorCode + "}";
	}
}
