// Stand-in for an ads SDK event object (outside code): a plain value DispatchRunnable passes on.
package adclient;

public class AdEvent {
}
