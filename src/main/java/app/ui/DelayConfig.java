/*
 * Holds a DelayCallback listener and a delay in milliseconds that starts at 5000.
 */
package app.ui;

public final class DelayConfig extends a4.e_2 {
	public DelayCallback listener;
	public int delayMillis;
	{
		delayMillis = 5000;
	}
}
