// Stand-in for the billing library's client (outside code): only the members this app calls.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.play_billing.i2_2;
import com.google.android.gms.internal.play_billing.u_2;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

import billing.tasks.BillingInternalHelper;
import billing.tasks.BillingServiceConnection;
import billing.tasks.PurchasesUpdatedListener;

public final class BillingClientImpl {
	/** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
	public int g;
	/** Library version sent to the service. */
	public final String h = "1.0-stand-in";
	/** Main thread handler. */
	public final Handler i = new Handler(Looper.getMainLooper());
	/** Holds the purchase update receiver. */
	public final BillingInternalHelper j;
	public final Context k;
	public final BillingInternalHelper l;
	/** The billing service, set once connected. */
	public i2_2 m;
	public BillingServiceConnection n;
	/** Features the connected service supports, set by BillingServiceConnection. */
	public boolean o; // subscriptions
	public boolean q; // extra buy intent params (API 6)
	public boolean r; // acknowledge and pending purchases (API 9)
	public boolean s; // offer id tokens (API 14)
	public boolean t; // product package name (API 15)
	public boolean u; // multi-item purchases (API 12)
	public boolean v; // product details (API 17)
	public boolean x; // alternative billing (not enabled by this app)

	private ExecutorService executor;

	public BillingClientImpl(Context context, PurchasesUpdatedListener listener) {
		Context appContext = context.getApplicationContext();
		k = appContext != null ? appContext : context;
		j = new BillingInternalHelper(k, listener);
		l = new BillingInternalHelper(k, null);
	}

	/** Whether the client is connected to the service. */
	public boolean l() {
		return g == 2 && m != null && n != null;
	}

	/** The handler callbacks are posted on. */
	public Handler m() {
		return i;
	}

	/**
	 * Runs callable on a background thread. If it has not finished after timeout ms it is cancelled
	 * and onTimeout (when given) runs on handler. Returns null when it cannot be submitted.
	 */
	public Future o(Callable callable, long timeout, final Runnable onTimeout, Handler handler) {
		final Future future;
		try {
			synchronized (this) {
				if (executor == null) {
					executor = Executors.newCachedThreadPool(new ThreadFactory() {
						@Override
						public Thread newThread(Runnable runnable) {
							Thread thread = new Thread(runnable, "PlayBillingLibrary");
							thread.setDaemon(true);
							return thread;
						}
					});
				}
			}
			future = executor.submit(callable);
		} catch (Exception e) {
			u_2.f("BillingClient", "Async task throws exception!", e);
			return null;
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!future.isDone() && !future.isCancelled()) {
					future.cancel(true);
					u_2.e("BillingClient", "Async task is taking too long, cancel it!");
					if (onTimeout != null) {
						onTimeout.run();
					}
				}
			}
		}, timeout);
		return future;
	}
}
