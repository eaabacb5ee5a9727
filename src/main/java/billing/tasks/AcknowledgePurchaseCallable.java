/*
 * Sends a purchase acknowledgement through the billing client and reports success to the settings
 * screen. call() reads the client's service handle and the purchase token, then builds a bundle
 * with the library version. It turns the response bundle into a BillingResult. On code 0 it posts
 * a PurchaseSuccessHandler to the SettingsActivity UI thread. If the request throws, it logs the
 * error and checks the fixed result f_2.i in the same way instead.
 */
package billing.tasks;

import logs.BillingLogger;

import android.os.Bundle;

import app.ui.PurchaseSuccessHandler;
import app.ui.SettingsListener;

import com.google.android.gms.internal.play_billing.i2_2;
import com.selvonor.countingworkout.SettingsActivity;

import java.util.concurrent.Callable;

public final class AcknowledgePurchaseCallable implements Callable {

    public final com.android.billingclient.api.BillingClientImpl billingClient;
    public final AcknowledgeParams purchase;
    public final AcknowledgeListener listener;

    /**
     * The listener arrives as a SettingsListener but is stored as an AcknowledgeListener, and
     * call() casts it back, so any other listener type would fail with ClassCastException there.
     */
    public AcknowledgePurchaseCallable(com.android.billingclient.api.BillingClientImpl billingClient, AcknowledgeParams purchase, SettingsListener listener) {
        this.billingClient = billingClient;
        this.purchase = purchase;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        com.android.billingclient.api.BillingResult responseCode;

        final com.android.billingclient.api.BillingClientImpl client = this.billingClient;
        AcknowledgeParams purchase = this.purchase;
        final AcknowledgeListener listener = this.listener;

        // Calling getClass() on the client throws NullPointerException before any request is made
        // if the client is null.
        client.getClass();
        Bundle response;
        try {
            i2_2 service = client.m;
            String packageName = client.k.getPackageName();
            String purchaseToken = purchase.purchaseToken;
            String version = client.h;
            // The request bundle carries only the library version string, under the key
            // "playBillingLibraryVersion".
            Bundle bundle = new Bundle();
            bundle.putString("playBillingLibraryVersion", version);
            response = service.Z0(packageName, purchaseToken, bundle);
        } catch(Exception e) {
            // Any exception from the remote call lands here: the error is logged and a log entry
            // built from codes 28 and 3 and f_2.i is recorded.
            com.google.android.gms.internal.play_billing.u_2.f("BillingClient", "Error acknowledge purchase!", e);
            client.l.logResult(BillingLogger.createLog(28, 3, com.android.billingclient.api.f_2.i));
            SettingsListener callback = (SettingsListener) listener;
            responseCode = com.android.billingclient.api.f_2.i;
            callback.getClass();
            // The fixed result gets the same code-0 test as a real response, so success is posted
            // here only if f_2.i has code 0.
            if (responseCode.a == 0) {
                int i = SettingsActivity.mode;
                SettingsActivity settingsActivity = callback.activity;
                settingsActivity.getClass();
                Runnable purchaseSuccessHandler = new PurchaseSuccessHandler(settingsActivity);
                settingsActivity.runOnUiThread(purchaseSuccessHandler);
            }
            // call() returns null on both paths, so the outcome reaches the app only through the
            // UI callback, not through the Callable's value.
            return null;
        }

        // The response code and debug message come from the returned bundle. A bundle reporting
        // code 0 leads to the success handler; any other code ends quietly with null.
        int code = com.google.android.gms.internal.play_billing.u_2.a(response, "BillingClient");
        String debugMessage = com.google.android.gms.internal.play_billing.u_2.c(response, "BillingClient");
        final com.android.billingclient.api.BillingResult billingResult = new com.android.billingclient.api.BillingResult();
        billingResult.a = code;
        billingResult.b = debugMessage;
        responseCode = billingResult;

        SettingsListener settingsListener = (SettingsListener) listener;
        settingsListener.getClass();
        // runOnUiThread runs the handler on the activity's main thread, whatever thread executes
        // call().
        if (responseCode.a == 0) {
            int i = SettingsActivity.mode;
            SettingsActivity settingsActivity = settingsListener.activity;
            settingsActivity.getClass();
            Runnable purchaseSuccessHandler = new PurchaseSuccessHandler(settingsActivity);
            settingsActivity.runOnUiThread(purchaseSuccessHandler);
        }

        return null;
    }
}
