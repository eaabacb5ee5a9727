// Stand-in for the billing library's log record (outside code): only the members this app calls.
package com.google.android.gms.internal.play_billing;

public final class f3_2 {
	/** Why the call ended (0 for a plain API call record). */
	public final int reason;
	/** Which operation (2 launch, 3 acknowledge, 6 setup, 7 query...). */
	public final int operation;
	/** The result code, or 0 for a plain API call record. */
	public final int responseCode;
	public final String debugMessage;

	public f3_2(int reason, int operation, int responseCode, String debugMessage) {
		this.reason = reason;
		this.operation = operation;
		this.responseCode = responseCode;
		this.debugMessage = debugMessage;
	}

	@Override
	public String toString() {
		return "operation " + operation + ", reason " + reason + ", code " + responseCode + ", " + debugMessage;
	}
}
