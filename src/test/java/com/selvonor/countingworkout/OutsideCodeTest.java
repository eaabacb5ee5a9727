/*
 * Checks the code around the app's own screens: banner and interstitial ads, the in-app review
 * request, sign-in results, dispatch of ad tasks and binder calls to the module loader. Screens
 * are launched through AppTestSupport, with statics reset before each test and dialogs closed
 * after it. Review runs either off the main thread with no service, or against a review service
 * registered and bound in the shadow package manager. DispatchRunnable is driven directly with a
 * kind number, a target and a payload, to show where each payload lands. Loader records the
 * arguments each loader proxy marshals.
 */
package com.selvonor.countingworkout;

import static com.selvonor.countingworkout.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adclient.AdEvent;
import ads.AdLoadError;
import adsinit.AdsInitManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.*;
import android.os.*;
import android.view.View;
import app.dynamite.*;
import app.ui.AdViewListener;
import billing.tasks.DispatchRunnable;
import com.android.vending.review.StandInReviewService;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.*;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import common.*;
import connection.*;
import interstitial.Interstitial;
import java.util.*;
import java.util.concurrent.FutureTask;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import review.ReviewService;
import signin.SignInClient;
import signinresult.SignInResponse;
import status.ConnectionResult;

@RunWith(RobolectricTestRunner.class)
public class OutsideCodeTest {
    @Before
    public void setUp() {
        // The ads manager keeps its state in a static instance, so resetting it makes each launch
        // initialise ads from the start.
        resetStatics();
    }

    /** The splash thread dismisses its dialog 3 s on; done here, its later post does nothing. */
    @After
    public void tearDown() {
        closeDialogs();
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences("Settings", 0);
    }

    /**
     * Starts the toggle, gives the run 20 s and checks that it ended. This only holds for the
     * short plan that the caller sets up.
     */
    private static void runToEnd(MainActivity m) {
        m.findViewById(R.id.toggleStartPause).performClick();
        advance(20000);
        assertFalse(MainActivity.toggleStartPause.isChecked());
    }

    @Test
    public void adsStartAtLaunchAndInterstitialShowsAtEndOfRunNotPausedAway() {
        // Two reps, one set and no ready countdown make each run end well within 20 s.
        prefs().edit().putInt("end1", 2).putInt("lastSet1", 1).putInt("readyCount", 0).commit();
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, launch).setup();
        idle();
        MainActivity m = c.get();
        // Setup alone initialises ads, loads the banner and gives it an AdViewListener.
        assertTrue(AdsInitManager.getInstance().initialized);
        assertSame(m.findViewById(R.id.adView), MainActivity.adView);
        assertTrue(MainActivity.adView.loaded);
        assertTrue(MainActivity.adView.getAdListener() instanceof AdViewListener);
        Interstitial ad = m.interstitialAd;
        assertNotNull(ad);
        // While the screen is paused, the end of a run does not show the interstitial.
        c.pause();
        runToEnd(m);
        assertFalse(ad.shown);
        c.resume();
        runToEnd(m);
        assertTrue(ad.shown);
        // After it is shown the field is cleared, so the same interstitial is not shown twice.
        assertNull(m.interstitialAd);
    }

    @Test
    public void failedBannerHidesAdViewOnBothScreensAndRelaunchRunsListenerAtOnce() {
        MainActivity m = launchMain();
        // A load failure reported to the banner's listener hides the banner.
        MainActivity.adView.getAdListener().onAdFailedToLoad(new AdLoadError("x"));
        assertEquals(View.GONE, m.findViewById(R.id.adView).getVisibility());
        SettingsActivity s = openSettings(m);
        assertTrue(s.adView.loaded);
        s.adView.getAdListener().onAdFailedToLoad(new AdLoadError("x"));
        assertEquals(View.GONE, s.adView.getVisibility());

        // With ads already initialised, a new main screen requests its banner at once and leaves
        // no listener waiting in the manager.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).create().get();
        AdView v = second.findViewById(R.id.adView);
        assertSame(v, MainActivity.adView);
        assertNotNull(v.lastRequest);
        assertTrue(AdsInitManager.getInstance().listeners.isEmpty());
    }

    @Test
    public void removedAdsLoadNothing() {
        // With REMOVEADS set, neither screen requests a banner and no interstitial is created.
        prefs().edit().putBoolean("REMOVEADS", true).commit();
        MainActivity m = launchMain();
        assertEquals(View.GONE, MainActivity.adView.getVisibility());
        assertNull(MainActivity.adView.lastRequest);
        assertNull(m.interstitialAd);
        SettingsActivity s = openSettings(m);
        assertEquals(View.GONE, s.adView.getVisibility());
        assertNull(s.adView.lastRequest);
    }

    /** As the splash thread does: off the main thread. */
    private static void review(MainActivity m) throws InterruptedException {
        Thread t = new Thread(() -> MainActivity.maybeRequestReview(m));
        t.start();
        // join() makes the launch count visible before the assert reads it.
        t.join();
    }

    @Test
    public void everyFifthLaunchAsksForReviewAndFailsWithoutPlayStore() throws Exception {
        MainActivity m = launchMain();
        // Calls 1 to 4 raise the stored launch count and show no toast.
        for (int i = 1; i <= 4; i++) {
            review(m);
            assertEquals(i, prefs().getInt("LAUNCHCOUNT", -1));
        }
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        // The fifth call resets the count to 0 and asks for a review. With no store service it
        // fails, and the failure toast appears only after the main looper idles.
        review(m);
        assertEquals(0, prefs().getInt("LAUNCHCOUNT", -1));
        assertNull(ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals("In-App Request Failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reviewServiceAnswerStartsReviewScreenOrCompletesAtOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName cn = new ComponentName("com.android.vending", StandInReviewService.class.getName());
        // Registers a service under the store package, with the review action's filter, and binds
        // that intent to the service's binder, so the review request reaches it.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(cn);
        shadowOf(app.getPackageManager()).addIntentFilterForService(cn, new IntentFilter(ReviewService.SERVICE_ACTION));
        StandInReviewService svc = Robolectric.setupService(StandInReviewService.class);
        Intent i = new Intent(ReviewService.SERVICE_ACTION).setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(i, cn, svc.onBind(i));
        MainActivity m = launchMain();

        // A stored count of 4 makes this call the fifth, which requests a review.
        prefs().edit().putInt("LAUNCHCOUNT", 4).commit();
        MainActivity.maybeRequestReview(m);
        // settle() lets the binder answer arrive on a background thread and its result post back
        // to the main thread.
        settle();
        Intent started = shadowOf(m).getNextStartedActivity();
        assertEquals(PlayCoreDialogWrapperActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(context().getPackageManager().resolveActivity(started, 0));
        // The started wrapper activity carries the confirmation PendingIntent and the
        // ResultReceiver that completes the flow.
        PendingIntent confirm = started.getParcelableExtra("confirmation_intent");
        assertEquals(StandInReviewService.ACTION_SHOW_REVIEW, shadowOf(confirm).getSavedIntent().getAction());
        ResultReceiver done = started.getParcelableExtra("result_receiver");
        assertTrue(ShadowLog.getLogsForTag("ReviewFlow").isEmpty());
        // Sending any result through the receiver completes the flow, which logs once under
        // ReviewFlow.
        done.send(1, null);
        idle();
        assertEquals(1, ShadowLog.getLogsForTag("ReviewFlow").size());

        // With flowNeeded off, no activity is started and the flow completes directly with a
        // second log entry. The finally block restores the static flag for later tests.
        StandInReviewService.flowNeeded = false;
        try {
            prefs().edit().putInt("LAUNCHCOUNT", 4).commit();
            MainActivity.maybeRequestReview(m);
            settle();
        } finally {
            StandInReviewService.flowNeeded = true;
        }
        assertNull(shadowOf(m).getNextStartedActivity());
        assertEquals(2, ShadowLog.getLogsForTag("ReviewFlow").size());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Runs one sign-in response through SignInCoordinator on the calling thread, checks that the
     * client was disconnected whatever the outcome, and returns the handler to inspect.
     */
    private static ClientSignInHandler signIn(boolean connected, Set<Scope> scopes, SignInResponse r) {
        SignInClient client = new SignInClient();
        ClientSignInHandler h = new ClientSignInHandler(client);
        h.connected = connected;
        new DispatchRunnable(new SignInCoordinator(h, scopes, client), r).run();
        assertTrue(client.disconnected);
        return h;
    }

    private static SignInResponse ok(IBinder accessor) {
        // A successful response: both results carry code 0, and the account response holds the
        // given accessor binder.
        return new SignInResponse(new ConnectionResult(0), new ResolveAccountResponse(new ConnectionResult(0), accessor));
    }

    @Test
    public void signInResultStoresAccessorOrReportsEachFailure() {
        Set<Scope> scopes = Collections.singleton(new Scope("email"));
        AccountAccessor.Stub local = new AccountAccessor.Stub() { };
        // When connected, a local stub is kept as it is and also handed to the client with the
        // scopes.
        ClientSignInHandler h = signIn(true, scopes, ok(local));
        assertSame(local, h.accountAccessor);
        assertSame(scopes, h.scopes);
        assertSame(local, h.client.requestedAccessor);
        assertSame(scopes, h.client.requestedScopes);
        assertNull(h.failedResult);

        Binder remote = new Binder();
        // When not connected, a plain Binder is wrapped (asBinder returns it again) and the client
        // is not asked for anything.
        h = signIn(false, scopes, ok(remote));
        assertSame(remote, h.accountAccessor.asBinder());
        assertSame(scopes, h.scopes);
        assertNull(h.client.requestedAccessor);

        // Error code 8 is reported unchanged, whether it is in the outer result or in the resolve
        // response.
        ConnectionResult err = new ConnectionResult(8);
        assertSame(err, signIn(true, scopes, new SignInResponse(err, null)).failedResult);
        SignInResponse resolveErr = new SignInResponse(new ConnectionResult(0), new ResolveAccountResponse(err, local));
        assertSame(err, signIn(true, scopes, resolveErr).failedResult);
        // A success that carries a null accessor is reported as error code 4, and no accessor is
        // kept.
        h = signIn(true, scopes, ok(null));
        assertEquals(4, h.failedResult.errorCode);
        assertNull(h.accountAccessor);
    }

    @Test
    public void adTaskKindsReachTheirTargets() throws Exception {
        // Kind 2 cancels the FutureTask only once the target's cancelled flag is set.
        l30 task = new l30();
        FutureTask<Object> f = new FutureTask<>(() -> null);
        new DispatchRunnable(2, task, f).run();
        assertFalse(f.isCancelled());
        task.cancelled = true;
        new DispatchRunnable(2, task, f).run();
        assertTrue(f.isCancelled());

        cs c = new cs();
        // Kinds 3 to 7 each hand their payload to a different target, and the asserts follow where
        // it arrives.
        new DispatchRunnable(3, c, "s").run();
        assertEquals("s", c.g.lastString);
        kc0 k = new kc0();
        JSONObject json = new JSONObject();
        new DispatchRunnable(4, k, json).run();
        assertEquals("AFMA_updateActiveView", k.g.lastName);
        assertSame(json, k.g.lastData);
        p41 p = new p41();
        AdEvent e = new AdEvent();
        new DispatchRunnable(5, p, e).run();
        assertSame(e, p.k.d.c.lastEvent);

        mb2 m = new mb2();
        Exception err = new Exception();
        // Kind 6 reports the exception with code 1029 and event type 3.
        new DispatchRunnable(6, new pe2(m), err).run();
        assertEquals(1029, m.g.p.lastCode);
        assertSame(err, m.g.p.lastEvent.error);
        assertEquals(3, m.g.p.lastEvent.type);
        qq0 q = new qq0();
        // Kind 7 records code 25, queues message 12 with the payload and flushes once.
        new DispatchRunnable(7, new zm2(m), q).run();
        assertEquals(Arrays.asList(25), m.g.k.codes);
        assertEquals(12, m.g.k.queue.get(0).what);
        assertSame(q, m.g.k.queue.get(0).payload);
        assertEquals(1, m.g.k.flushCount);
    }

    /** Records each call: token checked, then code and the arguments in order. */
    static class Loader extends Binder {
        final String token;
        final IBinder answer = new Binder();
        final List<Object> calls = new ArrayList<>();

        Loader(String token) {
            this.token = token;
        }

        @Override
        protected boolean onTransact(int code, Parcel d, Parcel r, int flags) {
            // enforceInterface throws on a wrong descriptor, so each proxy must write its own
            // token first.
            d.enforceInterface(token);
            // Every call begins with a wrapper binder, a name and an int. Code 7 then adds a long,
            // and other codes may add a second binder.
            calls.addAll(Arrays.asList(code, d.readStrongBinder(), d.readString(), d.readInt()));
            if (code == 7) calls.add(d.readLong());
            else if (d.dataAvail() > 0) calls.add(d.readStrongBinder());
            // Leftover data would mean the proxy wrote arguments that were never read.
            assertEquals(0, d.dataAvail());
            // A normal reply holds no exception and then the answer binder, which each proxy
            // returns wrapped.
            r.writeNoException();
            r.writeStrongBinder(answer);
            return true;
        }
    }

    @Test
    public void dynamiteLoaderCallsMarshalArgumentsAndReturnReplyWrapper() throws Exception {
        Binder a = new Binder(), b = new Binder();
        IObjectWrapper wa = IObjectWrapper.Stub.asInterface(a), wb = IObjectWrapper.Stub.asInterface(b);
        Loader l1 = new Loader("com.google.android.gms.dynamite.IDynamiteLoader");
        DynamiteLoaderV1Proxy v1 = new DynamiteLoaderV1Proxy(l1);
        // V1 sends code 8 for load-with-fallback, 2 and 4 for the two version calls and 7 for
        // load-latest, whose boolean arrives as int 1.
        assertSame(l1.answer, v1.loadModuleWithFallback(wa, "m", 1, wb).asBinder());
        assertSame(l1.answer, v1.getModuleVersion(wa, "n", 2).asBinder());
        assertSame(l1.answer, v1.getModuleVersionV2(wa, "o", 3).asBinder());
        assertSame(l1.answer, v1.loadModuleLatest(wa, "p", true, 9L).asBinder());
        assertEquals(Arrays.asList(8, a, "m", 1, b, 2, a, "n", 2, 4, a, "o", 3, 7, a, "p", 1, 9L), l1.calls);

        Loader l2 = new Loader("com.google.android.gms.dynamite.IDynamiteLoaderV2");
        // V2 checks its own descriptor and uses code 3 for load-with-fallback and code 2 for the
        // version call, which also sends a second wrapper.
        DynamiteLoaderV2Proxy v2 = new DynamiteLoaderV2Proxy(l2);
        assertSame(l2.answer, v2.loadModuleWithFallback(wa, "q", 5, wb).asBinder());
        assertSame(l2.answer, v2.getModuleVersion(wa, "r", 6, wb).asBinder());
        assertEquals(Arrays.asList(3, a, "q", 5, b, 2, a, "r", 6, b), l2.calls);
    }
}
