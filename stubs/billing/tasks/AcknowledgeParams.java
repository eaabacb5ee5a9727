// Stand-in for the billing library's acknowledge parameters (outside code): only the members this app calls.
package billing.tasks;

public final class AcknowledgeParams {
	public String purchaseToken;
}
