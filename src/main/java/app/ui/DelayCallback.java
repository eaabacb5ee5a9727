/*
 * Callback that receives a new delay value, as a long, through onDelay.
 */
package app.ui;

public interface DelayCallback {
	public void onDelay(long newDelay);
}
