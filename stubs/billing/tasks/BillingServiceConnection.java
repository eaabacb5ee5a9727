// Stand-in for the billing library's service connection (outside code): only the members this app calls.
package billing.tasks;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.f_2;
import com.google.android.gms.internal.play_billing.f3_2;
import com.google.android.gms.internal.play_billing.i2_2;
import com.google.android.gms.internal.play_billing.u_2;
import com.selvonor.countingworkout.SettingsActivity;

import java.util.concurrent.Callable;

import logs.BillingLogger;

/**
 * Receives the billing service binding: a binder without the billing interface, a failed or
 * timed-out support probe, an unsupported service, or a disconnect resets the client's g and m,
 * while a successful probe run through client.o with a 30 s timeout sets the version flags and g =
 * 2; outcomes reach the setup listener through finish on client.i, or directly on disconnect.
 */
public final class BillingServiceConnection implements ServiceConnection {
	public final BillingClientImpl client;
	public final SettingsActivity.BillingSetupListener listener;

	public BillingServiceConnection(BillingClientImpl client, SettingsActivity.BillingSetupListener listener) {
		this.client = client;
		this.listener = listener;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		u_2.d("BillingClient", "Billing service connected.");
		IInterface service = binder == null ? null : binder.queryLocalInterface(i2_2.DESCRIPTOR);
		if (!(service instanceof i2_2)) {
			u_2.e("BillingClient", "The bound service is not a billing service.");
			client.g = 0;
			finish(BillingLogger.createLog(42, 6, f_2.c), f_2.c);
			return;
		}
		client.m = (i2_2) service;
		// ask the service what it supports off the main thread
		Callable check = new Callable() {
			@Override
			public Object call() throws Exception {
				checkSupport();
				return null;
			}
		};
		Runnable onTimeout = new Runnable() {
			@Override
			public void run() {
				client.g = 0;
				client.m = null;
				finish(BillingLogger.createLog(26, 6, f_2.j), f_2.j);
			}
		};
		if (client.o(check, 30000L, onTimeout, client.m()) == null) {
			client.g = 0;
			client.m = null;
			finish(BillingLogger.createLog(25, 6, f_2.g), f_2.g);
		}
	}

	/** Sets the client's feature flags from the newest API version the service supports. */
	private void checkSupport() {
		i2_2 service = client.m;
		String packageName = client.k.getPackageName();
		int apiVersion = 0;
		boolean subscriptions = false;
		try {
			int[] versions = {17, 15, 14, 12, 9, 6, 3};
			for (int version : versions) {
				if (service.isBillingSupported(version, packageName, "inapp") == 0) {
					apiVersion = version;
					break;
				}
			}
			subscriptions = apiVersion > 0 && service.isBillingSupported(3, packageName, "subs") == 0;
		} catch (Exception e) {
			u_2.f("BillingClient", "Exception while checking if billing is supported; try to reconnect", e);
			if (Thread.currentThread().isInterrupted()) {
				return;
			}
			client.g = 0;
			client.m = null;
			finish(BillingLogger.createLog(42, 6, f_2.i), f_2.i);
			return;
		}
		if (Thread.currentThread().isInterrupted()) {
			// the timeout already answered
			return;
		}
		if (apiVersion == 0) {
			client.g = 0;
			client.m = null;
			finish(BillingLogger.createLog(31, 6, f_2.c), f_2.c);
			return;
		}
		client.o = subscriptions;
		client.q = apiVersion >= 6;
		client.r = apiVersion >= 9;
		client.u = apiVersion >= 12;
		client.s = apiVersion >= 14;
		client.t = apiVersion >= 15;
		client.v = apiVersion >= 17;
		client.x = false;
		client.g = 2;
		finish(null, f_2.h);
	}

	/** Logs a failure (when log is given) and reports the result to the setup listener on the main thread. */
	private void finish(f3_2 log, final BillingResult result) {
		if (log != null) {
			client.l.logResult(log);
		}
		client.i.post(new Runnable() {
			@Override
			public void run() {
				listener.onBillingSetupFinished(result);
			}
		});
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		u_2.e("BillingClient", "Billing service disconnected.");
		client.m = null;
		client.g = 0;
		listener.onBillingServiceDisconnected();
	}
}
