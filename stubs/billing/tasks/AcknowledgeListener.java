// Stand-in for the billing library's acknowledge listener type (outside code): the app's SettingsListener implements it.
package billing.tasks;

public interface AcknowledgeListener {
}
