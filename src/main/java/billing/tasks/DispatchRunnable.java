/*
 * Runs one of eight actions picked by kind, passing two untyped payloads, first and second, that
 * each case casts to its own types. A kind paired with the wrong payloads fails with
 * ClassCastException. Kind 0 reports the fixed billing result f_2.j with an empty purchase list.
 * Kind 1 finishes a sign-in: it checks two nested connection results and turns a binder into an
 * account accessor for the sign-in handler. Kinds 2 to 6 and every other value forward their
 * payloads to ad and media components.
 */
package billing.tasks;

import logs.BillingLogger;

import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.internal.ads.b71;
import com.google.android.gms.internal.ads.bd2;
import com.google.android.gms.internal.ads.cs;
import com.google.android.gms.internal.ads.hf;
import com.google.android.gms.internal.ads.kc0;
import com.google.android.gms.internal.ads.l30;
import com.google.android.gms.internal.ads.mb2;
import com.google.android.gms.internal.ads.p41;
import com.google.android.gms.internal.ads.pb2;
import com.google.android.gms.internal.ads.pd2;
import com.google.android.gms.internal.ads.pe2;
import com.google.android.gms.internal.ads.qq0;
import com.google.android.gms.internal.ads.wi1;
import com.google.android.gms.internal.ads.yd;
import com.google.android.gms.internal.ads.zm2;
import com.selvonor.countingworkout.SettingsActivity;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.Future;

import org.json.JSONObject;

import connection.ClientSignInHandler;
import connection.SignInCallback;
import connection.SignInCoordinator;

import common.AccountAccessor;
import common.AccountAccessorProxy;
import common.Preconditions;
import common.ResolveAccountResponse;

import status.ConnectionResult;

import signin.ClientBuilder;

import signinresult.SignInResponse;

import adclient.AdEvent;

public final class DispatchRunnable implements Runnable {
    /**
     * kind chooses the switch branch in run(). Values 0 to 6 have their own case, and any other
     * value falls to the default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        final com.android.billingclient.api.BillingResult responseCode;

        switch (this.kind) {
            case 0:
                com.android.billingclient.api.BillingClientImpl bc = (com.android.billingclient.api.BillingClientImpl) this.first;
                PurchasesListener l = (PurchasesListener)this.second;
                // A log entry is built from codes 24 and 7 and f_2.j, then the same f_2.j is
                // passed on. The purchases callback always gets a new empty list, never null.
                bc.l.logResult(BillingLogger.createLog(24, 7, com.android.billingclient.api.f_2.j));
                ArrayList emptyList = new ArrayList<>();
                responseCode = com.android.billingclient.api.f_2.j;
                ((SettingsActivity.PurchaseQuery.PurchasesCallback) l).onPurchasesResult(responseCode, emptyList);
                return;
            case 1:
                SignInCoordinator coordinator = (SignInCoordinator) this.second;
                SignInResponse signInResponse = (SignInResponse) this.first;

                ClientBuilder builder = SignInCoordinator.clientBuilder;
                ConnectionResult connectionResult = signInResponse.connectionResult;
                // Sign-in succeeds only if both the outer result and the nested resolve-account
                // result have error code 0. Otherwise the first non-zero result is passed to
                // onSignInFailed.
                if (connectionResult.errorCode == 0) {
                    ResolveAccountResponse resolveAccountResponse = signInResponse.resolveAccountResponse;
                    // checkNotNull stops the flow if a successful outer response carries no
                    // resolve-account response, so the disconnect below is then skipped.
                    Preconditions.checkNotNull(resolveAccountResponse);
                    connectionResult = resolveAccountResponse.connectionResult;
                    if (connectionResult.errorCode == 0) {
                        SignInCallback callback = coordinator.callback;
                        IBinder iBinder = resolveAccountResponse.accountAccessor;
                        AccountAccessor proxy;
                        if (iBinder == null) {
                            proxy = null;
                        } else {
                            int i = AccountAccessor.Stub.code;
                            // queryLocalInterface returns the accessor object itself when the
                            // binder lives in this process. For a remote binder it gives back
                            // nothing of that type, so the binder is wrapped in an
                            // AccountAccessorProxy.
                            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                            if (queryLocalInterface instanceof AccountAccessor) {
                                proxy = (AccountAccessor) queryLocalInterface;
                            } else {
                                proxy = new AccountAccessorProxy(iBinder);
                            }
                        }
                        ClientSignInHandler handler = (ClientSignInHandler)callback;
                        handler.getClass();
                        Set<Scope> set;
                        // Short-circuit evaluation means scopes are read only when a proxy exists.
                        // A null binder or null scopes fails with ConnectionResult(4).
                        if (proxy == null || (set = coordinator.scopes) == null) {
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                            handler.onSignInFailed(new ConnectionResult(4));
                        } else {
                            handler.accountAccessor = proxy;
                            handler.scopes = set;
                            // The accessor and scopes are always saved on the handler, but the
                            // service request is made here only while the handler is connected.
                            if (handler.connected) {
                                handler.client.requestService(proxy, set);
                            }
                        }
                    } else {
                        Exception exc = new Exception();
                        String valueOf = String.valueOf(connectionResult);
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: " + valueOf, exc);
                        ((ClientSignInHandler)coordinator.callback).onSignInFailed(connectionResult);
                    }
                } else {
                    ((ClientSignInHandler)coordinator.callback).onSignInFailed(connectionResult);
                }
                // Every branch above that does not throw reaches this point, so the sign-in client
                // is disconnected on success and on each failure.
                coordinator.signInClient.disconnect();
                return;
            case 2:
                l30 task = (l30)this.first;
                Future future = (Future)this.second;
                // The future is cancelled, with interruption allowed, only when the task has been
                // cancelled. Otherwise the case does nothing.
                if (task.isCancelled()) {
                    future.cancel(true);
                    return;
                }
                return;
            case 3:
                cs component = (cs)this.first;
                String str = (String)this.second;
                component.g.r(str);
                return;
            case 4:
                kc0 tracker = (kc0)this.first;
                JSONObject jSONObject = (JSONObject)this.second;
                // The JSON object is passed to tracker.g.Y under the name "AFMA_updateActiveView".
                tracker.g.Y("AFMA_updateActiveView", jSONObject);
                return;
            case 5:
                p41 loader = (p41)this.first;
                AdEvent adEvent = (AdEvent)this.second;
                loader.k.d.c.e(adEvent);
                return;
            case 6:
                pe2 source = (pe2)this.first;
                Exception error = (Exception)this.second;
                int i2 = wi1.a;
                mb2 owner = (mb2)source.b;
                pd2 collector = owner.g.p;
                bd2 eventTime = collector.F();
                // The error is recorded by collector.C with event code 1029 and the event time
                // taken from collector.F().
                collector.C(eventTime, 1029, new hf(eventTime, error, 3));
                return;
            default:
                zm2 notifier = (zm2)this.first;
                qq0 payload = (qq0)this.second;
                int i3 = wi1.a;
                mb2 target = (mb2)notifier.b;
                int u = pb2.U;
                pb2 host = target.g;
                // The default branch serves any kind outside 0 to 6. It wraps the payload, adds it
                // to the queue with code 25, and then calls a(), in that order.
                yd update = new yd(12, payload);
                b71 queue = host.k;
                queue.b(25, update);
                queue.a();
        }
    }

    /**
     * This constructor fixes kind to 1. Note the order: the response goes into first and the
     * coordinator into second, the reverse of the argument order, because case 1 reads them that
     * way.
     */
    public DispatchRunnable(SignInCoordinator coordinator, SignInResponse response) {
        this.kind = 1;
        this.second = coordinator;
        this.first = response;
    }
}
