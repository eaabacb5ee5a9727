/*
 * Drives the ad-removal purchase through the real settings screen against StandInBillingService,
 * which installPlayStore registers so the billing client can bind to it. Each test starts from
 * reset app statics and reset service state. It opens settings through settings() so the
 * connection and purchase query can finish. It then reads the outcome from the REMOVEADS flag in
 * the "Settings" preferences (paid), the latest dialog's message (dialog) and tagged log lines
 * (logs). Success means the "Payment success, app will restart" dialog plus the stored flag, and
 * the failure paths must leave both absent.
 */
package com.selvonor.countingworkout;

import static com.selvonor.countingworkout.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import app.ui.SettingsListener;
import billing.tasks.AcknowledgeParams;
import billing.tasks.AcknowledgePurchaseCallable;
import billing.tasks.DispatchRunnable;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.vending.billing.StandInBillingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {
    /**
     * ID is the product id the buy intent must carry and the purchase the service completes; BIND
     * is the action the Play Store service is registered and bound under.
     */
    static final String ID = "countingworkout.ad_removal", BIND = "com.android.vending.billing.InAppBillingService.BIND";

    @Before
    public void setUp() {
        resetStatics();
        // Tests change StandInBillingService's static state, such as acknowledgeResponseCode;
        // resetting it here keeps one test's refusal code or purchase from leaking into the next.
        StandInBillingService.reset();
    }

    @After
    public void tearDown() {
        closeDialogs();
    }

    /** Installs and binds the stand-in billing service the way a device's Play Store provides it. */
    static void installPlayStore() throws Exception {
        ComponentName c = new ComponentName("com.android.vending", StandInBillingService.class.getName());
        // The package manager must list the service and an intent filter for BIND before the
        // billing client can find it; without these lines the client behaves as on a device with
        // no Play Store, as in the first test.
        shadowOf(context().getPackageManager()).addServiceIfNotPresent(c);
        shadowOf(context().getPackageManager()).addIntentFilterForService(c, new IntentFilter(BIND));
        Intent bind = new Intent(BIND).setPackage("com.android.vending").setComponent(c);
        // Robolectric hands the given binder to a bindService call whose intent matches this one,
        // so the billing client talks to the onBind result of a service instance set up here.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, c,
                Robolectric.setupService(StandInBillingService.class).onBind(null));
    }

    static SettingsActivity settings(MainActivity main) throws Exception {
        SettingsActivity s = openSettings(main);
        // settle lets the billing connection and its purchase query run to completion before the
        // caller inspects the screen.
        settle();
        return s;
    }

    static boolean paid() {
        return context().getSharedPreferences("Settings", 0).getBoolean("REMOVEADS", false);
    }

    static String dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returning an empty string rather than null when no dialog was shown lets assertNotEquals
        // compare against the success message directly.
        return d == null ? "" : String.valueOf(shadowOf(d).getMessage());
    }

    static String logs(String tag) {
        StringBuilder b = new StringBuilder();
        // Messages are joined with '|' so a contains check is less likely to match text formed
        // across two adjacent messages.
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(tag)) b.append(i.msg).append('|');
        return b.toString();
    }

    /** Asserts plan 3's row: locked (disabled, "(Locked)") or free. */
    static void assertPlan3Locked(SettingsActivity s, boolean locked) {
        // Position 2 holds plan 3, the row whose locked state the purchase changes.
        View row = s.planSpinner.getAdapter().getView(2, null, s.planSpinner);
        assertEquals(!locked, row.findViewById(R.id.checkbox).isEnabled());
        assertEquals(locked, ((TextView) row.findViewById(R.id.text)).getText().toString().endsWith("(Locked)"));
    }

    @Test
    public void withoutPlayStoreRemoveAdsGrantsNothing() throws Exception {
        SettingsActivity s = settings(launchMain());
        // With nothing registered for BIND, the client logs that the service is unavailable while
        // settings opens.
        assertTrue(logs("BillingClient").contains("Billing service unavailable on device."));
        s.findViewById(R.id.linearLayoutRemoveAds).performClick();
        settle();
        // The click still reaches the billing client, which answers with response -1, so no
        // purchase screen starts and nothing is granted.
        assertTrue(logs("SettingsActivity").contains("Billing response -1"));
        assertNull(shadowOf(s).getNextStartedActivity());
        assertFalse(paid());
        assertNotEquals("Payment success, app will restart", dialog());
        assertPlan3Locked(s, true);
        // With REMOVEADS still false, the ad must still be requested and visible.
        assertNotNull(s.adView.lastRequest);
        assertEquals(View.VISIBLE, s.adView.getVisibility());
    }

    @Test
    public void purchaseIsAcknowledgedAndRemovesAds() throws Exception {
        installPlayStore();
        MainActivity main = launchMain();
        SettingsActivity s = settings(main);
        assertTrue(s.billingClient.l());
        s.findViewById(R.id.linearLayoutRemoveAds).performClick();
        settle();
        // The click must start ProxyBillingActivity, and resolveActivity proves the manifest
        // declares it so the platform could actually launch it.
        Intent proxy = shadowOf(s).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), proxy.getComponent().getClassName());
        assertNotNull(context().getPackageManager().resolveActivity(proxy, 0));
        // The PendingIntent in BUY_INTENT carries the product id, read from the intent Robolectric
        // saved for it; nothing is paid until the purchase completes.
        PendingIntent buy = proxy.getParcelableExtra("BUY_INTENT");
        assertEquals(ID, shadowOf(buy).getSavedIntent().getStringExtra("productId"));
        assertFalse(paid());

        // completePurchase reports the purchase of ID to the screen; after settle the app must
        // both have acknowledged it and stored REMOVEADS, then shown the success dialog.
        StandInBillingService.completePurchase(s, ID);
        settle();
        assertTrue(StandInBillingService.isAcknowledged(ID));
        assertTrue(paid());
        assertEquals("Payment success, app will restart", dialog());

        // A freshly opened settings screen reads the stored flag: the remove-ads row and the ad
        // view are hidden and plan 3 is unlocked.
        SettingsActivity after = settings(main);
        assertEquals(View.GONE, after.removeAdsLayout.getVisibility());
        assertEquals(View.GONE, after.adView.getVisibility());
        assertPlan3Locked(after, false);
    }

    @Test
    public void ownedPurchaseIsRestoredWhenSettingsOpens() throws Exception {
        installPlayStore();
        // The purchase exists before the app starts, so only the purchase query run when settings
        // opens can find, acknowledge and grant it.
        StandInBillingService.completePurchase(context(), ID);
        settings(launchMain());
        assertTrue(StandInBillingService.isAcknowledged(ID));
        assertTrue(paid());
    }

    @Test
    public void refusedAcknowledgeGrantsNothingThenAlreadyOwnedGrants() throws Exception {
        installPlayStore();
        // Code 6 makes the service refuse the acknowledgement, so opening settings finds the
        // purchase but must not grant it.
        StandInBillingService.acknowledgeResponseCode = 6;
        StandInBillingService.completePurchase(context(), ID);
        SettingsActivity s = settings(launchMain());
        assertFalse(paid());
        assertFalse(StandInBillingService.isAcknowledged(ID));
        // With the purchase already owned, clicking remove ads starts no buy flow and grants it
        // straight away with the success dialog.
        s.findViewById(R.id.linearLayoutRemoveAds).performClick();
        settle();
        assertNull(shadowOf(s).getNextStartedActivity());
        assertTrue(paid());
        assertEquals("Payment success, app will restart", dialog());
    }

    @Test
    public void cancelOtherCodesAndQueryTimeoutOnlyLog() throws Exception {
        installPlayStore();
        SettingsActivity s = settings(launchMain());
        // Purchase updates with codes 1 and 6 and no purchase list must only be logged, as "User
        // Canceled1" and "other code6".
        s.onPurchasesUpdated(new BillingResult(1, ""), null);
        s.onPurchasesUpdated(new BillingResult(6, ""), null);
        // Running DispatchRunnable with 0 feeds the query callback the -3 result that the log
        // check expects, and it too must grant nothing.
        new DispatchRunnable(0, s.billingClient, new SettingsActivity.PurchaseQuery.PurchasesCallback(s)).run();
        idle();
        String log = logs("SettingsActivity");
        assertTrue(log, log.contains("User Canceled1") && log.contains("other code6") && log.contains("other code-3"));
        assertFalse(paid());
        assertNotEquals("Payment success, app will restart", dialog());
    }

    @Test
    public void acknowledgeCallableAnswers() throws Exception {
        installPlayStore();
        StandInBillingService.acknowledgeResponseCode = 6;
        // The token returned for the completed purchase is what the acknowledge parameters carry
        // in all three calls below.
        String token = StandInBillingService.completePurchase(context(), ID);
        SettingsActivity s = settings(launchMain());
        AcknowledgeParams p = new AcknowledgeParams();
        p.purchaseToken = token;
        // While the service still refuses with code 6, acknowledging through the screen's own
        // client grants nothing.
        new AcknowledgePurchaseCallable(s.billingClient, p, new SettingsListener(s)).call();
        idle();
        assertFalse(paid());
        // A newly constructed BillingClientImpl, with no connection started here, fails the same
        // call and logs "Error acknowledge purchase!".
        new AcknowledgePurchaseCallable(new BillingClientImpl(s, s), p, new SettingsListener(s)).call();
        idle();
        assertFalse(paid());
        assertTrue(logs("BillingClient").contains("Error acknowledge purchase!"));
        // Once the service accepts with code 0, the same callable acknowledges the token and the
        // SettingsListener grants ad removal with the success dialog.
        StandInBillingService.acknowledgeResponseCode = 0;
        new AcknowledgePurchaseCallable(s.billingClient, p, new SettingsListener(s)).call();
        idle();
        assertTrue(StandInBillingService.isAcknowledged(ID));
        assertTrue(paid());
        assertEquals("Payment success, app will restart", dialog());
    }
}
