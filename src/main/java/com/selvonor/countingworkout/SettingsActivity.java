/*
 * Runs the settings screen of a counting workout app and sells a one-time ad removal through Play
 * Billing. Values live in the private "Settings" preferences, written both by the shared editor
 * and through SettingsPrefs. Many listeners also push changes straight into MainActivity's static
 * TTS engine and views, so MainActivity must already have created them. Per-plan values are keyed
 * by a 1-based plan number, taken as planSpinner position + 1. onCreate ends by connecting
 * billingClient. When setup succeeds, BillingSetupListener starts a PurchaseQuery, whose callback
 * feeds onPurchasesUpdated, the same method that receives live purchase results and then
 * acknowledges the purchase or unlocks ad removal.
 */
package com.selvonor.countingworkout;

import logs.BillingLogger;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import appcompat.AppCompatActivity;
import appcompat.WindowDecorActionBar;

import billing.tasks.AcknowledgeFallback;
import billing.tasks.AcknowledgeParams;
import billing.tasks.AcknowledgePurchaseCallable;
import billing.tasks.BillingBroadcastReceiver;
import billing.tasks.BillingInternalHelper;
import billing.tasks.BillingResultPoster;
import billing.tasks.BillingServiceConnection;
import billing.BuyIntentLegacyTask;
import billing.tasks.BuyIntentTask;
import billing.tasks.ProductDetailsResponseListener;
import billing.tasks.PurchasesUpdatedListener;
import billing.QueryProductDetailsFallback;
import billing.tasks.QueryProductDetailsTask;
import billing.tasks.ReceiverRegistrar;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.f_2;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.play_billing.f3_2;
import com.google.android.gms.internal.play_billing.u_2;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

import ads.AdListenerAdapter;
import ads.AdLoadError;
import ads.AdRequest;

import collect.ImmutableCollection;
import collect.ImmutableList;
import collect.ImmutableListIterator;

import app.ui.SettingsListener;
import app.ui.GoDialogCancelListener;
import app.ui.GoVoiceListener;
import app.ui.NextDialogCancelListener;
import app.ui.NextVoiceListener;
import app.ui.PlanDialogCancelListener;
import app.ui.PlanItem;
import app.ui.PlanNameDialogListener;
import app.ui.PlanSpinnerAdapter;
import app.ui.PurchaseSuccessHandler;
import app.ui.ReadyDialogCancelListener;
import app.ui.ReadyVoiceListener;
import app.ui.RestDialogCancelListener;
import app.ui.RestVoiceListener;
import app.ui.SettingsPrefs;

/**
 * This class uses {@link SettingsPrefs} to store persistent settings required when the user exits from the app.
 * @see SettingsPrefs
 *
 */

public class SettingsActivity extends AppCompatActivity implements PurchasesUpdatedListener {

	/**
	 * Passed as the default to SettingsPrefs.getSettingInt for the end-number index; the key is
	 * seeded with 8 just before that read, so this default only applies if the seed is missing.
	 */
	public static final int ZERO = 0;
	/**
	 * Read by AcknowledgePurchaseCallable when an acknowledge succeeds.
	 */
	public static int mode;

	/**
	 * Opened once in onCreate and read directly by several listeners alongside SettingsPrefs
	 * calls.
	 */
	public SharedPreferences preferences;
	/**
	 * A single editor shared by every listener; each commit or apply writes whatever puts are
	 * pending on it at that moment.
	 */
	public SharedPreferences.Editor preferencesEditor;

	public Spinner endNumberSpinner;
	public Spinner lastSetSpinner;
	public Spinner delayCountSpinner;
	public Spinner delayPerSetSpinner;
	public Spinner delayPerPlanSpinner;
	public CheckBox manualCountCheckBox;
	public CheckBox pauseWhenSetChangedCheckBox;
	public CheckBox keepScreenOnCheckBox;
	public CheckBox soundCountCheckBox;
	public CheckBox soundPerSetCheckBox;
	public CheckBox soundLastSetCheckBox;
	public CheckBox soundSpeakCheckBox;
	public TextView endNumberText;
	public TextView manageLastSetText;
	public TextView delayCountText;
	public TextView delayPerSetText;
	public TextView planNameDescText;

	public Spinner ttsEngineSpinner;
	public ArrayAdapter<String> languageAdapter;
	/**
	 * Backing list of languageAdapter; the language listener removes its "Default" head entry in
	 * place, so the adapter must be notified after any change.
	 */
	public ArrayList<String> languages;
	public Spinner languageSpinner;
	/**
	 * Kept as a field so the worker thread in the language listener and onDestroy can both dismiss
	 * the same dialog.
	 */
	public ProgressDialog progressDialog;
	public Spinner pitchSpinner;
	public Spinner speechRateSpinner;
	public Spinner readyCountSpinner;
	/**
	 * Assigned near the end of onCreate; the remove-ads click, onPurchasesUpdated and
	 * BillingSetupListener all read it, so none of them may run before onCreate finishes.
	 */
	public BillingClientImpl billingClient;
	public AdView adView;
	public LinearLayout removeAdsLayout;
	public Spinner planSpinner;

	/**
	 * Builds the whole screen in one pass: window flags, action bar, ads, then each setting row
	 * with its stored value and a listener that saves changes, and finally the billing connection.
	 * Spinner item callbacks arrive after this method returns, which is why listeners can use
	 * spinner fields assigned further down.
	 */
	@SuppressLint("SourceLockedOrientationActivity")
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_settings);

		// Not-yet-saved settings are seeded into this file on first use, so later getInt reads
		// find the seeded value rather than their own fallback.
		preferences = getBaseContext().getSharedPreferences("Settings", MODE_PRIVATE);
		preferencesEditor = preferences.edit();

		// Defaults to true, so the screen stays awake until the user clears the checkbox.
		if (preferences.getBoolean("keepScreenOn", true)) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		// Show the Up button in the action bar.
		WindowDecorActionBar actionBar = getSupportActionBar();
		// Because & binds tighter than |, this computes (options & ~HOME_AS_UP) | HOME_AS_UP: it
		// turns that one bit on and keeps every other bit, e.g. options 0b1000 with the bit 0b0100
		// becomes 0b1100.
		int displayOptions = actionBar.decorToolbar.getDisplayOptions();
		actionBar.displayHomeAsUpSet = true;
		actionBar.decorToolbar.setDisplayOptions(displayOptions & ~ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_HOME_AS_UP);

		// Same bit-setting pattern as above, applied to the show-home option.
		WindowDecorActionBar homeActionBar = getSupportActionBar();
		int homeDisplayOptions = homeActionBar.decorToolbar.getDisplayOptions();
		homeActionBar.decorToolbar.setDisplayOptions(homeDisplayOptions & ~ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_HOME);

		adView = (AdView) findViewById(R.id.adView);
		// The ad is requested only while REMOVEADS is not stored as true; once the purchase is
		// recorded, the view is hidden instead.
		if (!SettingsPrefs.getSettingBoolean(getApplicationContext(), "REMOVEADS")) {
			AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
			AdRequest adRequest = new AdRequest(adRequestBuilder);
			adView.loadAd(adRequest);
			// The listener is attached after loadAd is called; a failed load collapses the view to
			// GONE so no empty space remains.
			adView.setAdListener(new AdListenerAdapter() {
				@Override
				public void onAdFailedToLoad(AdLoadError errorCode) {
					if (adView.getVisibility() == View.VISIBLE) {
						adView.setVisibility(View.GONE);
					}
				}
			});
		} else {
			adView.setVisibility(View.GONE);
		}

		endNumberText = (TextView) findViewById(R.id.textViewEndNumber);
		manageLastSetText = (TextView) findViewById(R.id.textViewManageLastSet);
		delayCountText = (TextView) findViewById(R.id.textViewDelayCount);
		delayPerSetText = (TextView) findViewById(R.id.textViewDelayPerSet);
		TextView delayPerPlanText = (TextView) findViewById(R.id.textViewDelayPerPlan);
		planNameDescText = (TextView) findViewById(R.id.textViewPlanNameDesc);

		TextView voiceReady = (TextView) findViewById(R.id.textViewVoiceReady);
		voiceReady.setText(SettingsPrefs.getSettingString(this, "readyVoice", "Ready"));

		TextView voiceGo = (TextView) findViewById(R.id.textViewVoiceGo);
		voiceGo.setText(SettingsPrefs.getSettingString(this, "goVoice", "Go"));

		TextView voiceRest = (TextView) findViewById(R.id.textViewVoiceRest);
		voiceRest.setText(SettingsPrefs.getSettingString(this, "restVoice", "Rest"));

		TextView voiceNext = (TextView) findViewById(R.id.textViewVoiceNext);
		voiceNext.setText(SettingsPrefs.getSettingString(this, "nextVoice", "Next"));

		// ========================================================================
		// setup Pitch Level spinner
		pitchSpinner = (Spinner) findViewById(R.id.spinnerSetPitch);
		// Seeds index 1 only on first run, so the getInt below reads the stored value and the
		// spinner starts on its second entry.
		if (!preferences.contains("spinnerSetPitchSelection")) {
			preferencesEditor.putInt("spinnerSetPitchSelection", 1);
			preferencesEditor.commit();
		}
		int indexPitch = preferences.getInt("spinnerSetPitchSelection", 1);
		pitchSpinner.setSelection(indexPitch);
		// Spinners also report their initial selection, so this runs once when the screen opens
		// and rewrites the same values.
		pitchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// load selection of spinnerSetPitch
				preferencesEditor.putInt("spinnerSetPitchSelection", pitchSpinner.getSelectedItemPosition());
				// The float is parsed from the item's label, so every pitch entry must be a plain
				// number or parseFloat throws.
				preferencesEditor.putFloat("pitch", Float.parseFloat(pitchSpinner.getSelectedItem().toString()));
				preferencesEditor.commit();

				// Applied to the live engine at once, read back from preferences just committed;
				// MainActivity.tts must be non-null here.
				MainActivity.tts.setPitch(preferences.getFloat("pitch", 1f));
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// ========================================================================
		// setup Speech Rate spinner
		speechRateSpinner = (Spinner) findViewById(R.id.spinnerSetSpeechRate);
		// Seeds index 3 as the first-run speech rate selection.
		if (!preferences.contains("spinnerSetSpeechRateSelection")) {
			preferencesEditor.putInt("spinnerSetSpeechRateSelection", 3);
			preferencesEditor.commit();
		}
		int indexSpeechRate = preferences.getInt("spinnerSetSpeechRateSelection", 3);
		speechRateSpinner.setSelection(indexSpeechRate);
		speechRateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// load selection of spinnerSetSpeechRate
				preferencesEditor.putInt("spinnerSetSpeechRateSelection", speechRateSpinner.getSelectedItemPosition());
				// Only the first three characters are parsed, so each label must start with a
				// value such as "1.5" (giving 1.5f); a label shorter than three characters throws.
				preferencesEditor.putFloat("speechRate", Float.parseFloat(speechRateSpinner.getSelectedItem().toString().substring(0, 3)));
				preferencesEditor.commit();

				// The 1.5f fallback is not reached in practice because the value was committed on
				// the line above.
				MainActivity.tts.setSpeechRate(preferences.getFloat("speechRate", 1.5f));
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// ========================================================================
		// setup Text-To-Speech Engine spinner
		ttsEngineSpinner = (Spinner) findViewById(R.id.spinnerSetTTSEngine);
		// Seeds the first engine as the default choice.
		if (!preferences.contains("spinnerSetTTSEngineSelection")) {
			preferencesEditor.putInt("spinnerSetTTSEngineSelection", 0);
			preferencesEditor.commit();
		}

		// Labels are listed in the order getEngines returns them; the stored index refers to that
		// order, so it can point at a different engine if the installed engines change.
		List<TextToSpeech.EngineInfo> engines = MainActivity.tts.getEngines();
		ArrayList<String> engineLabels = new ArrayList<String>();
		for (TextToSpeech.EngineInfo engine : engines) {
			engineLabels.add(engine.label);
		}
		ArrayAdapter<String> engineAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				engineLabels);
		ttsEngineSpinner.setAdapter(engineAdapter);

		// Saving a new engine choice is left to TtsEngineSelectedListener, which gets this
		// activity.
		int indexTTSEngine = preferences.getInt("spinnerSetTTSEngineSelection", 0);
		ttsEngineSpinner.setSelection(indexTTSEngine);
		ttsEngineSpinner.setOnItemSelectedListener(new TtsEngineSelectedListener(this));

		// ========================================================================
		// setup Language spinner
		languageSpinner = (Spinner) findViewById(R.id.spinnerSetLanguage);
		// Every Java locale is probed below, so building this list can take noticeably longer on
		// devices with many locales.
		Locale[] languagesLocale = Locale.getAvailableLocales();

		languages = new ArrayList<String>();
		// A stored -1 means no language has been chosen yet; only then is "Default" put at
		// position 0, which shifts every real language down by one.
		if (preferences.getInt("spinnerSetLanguageSelection", -1) == -1) {
			preferencesEditor.putInt("spinnerSetLanguageSelection", -1);
			preferencesEditor.commit();
			languages.add(0, "Default");
		}
		// en_US_POSIX is skipped before probing, and a locale whose probe throws
		// MissingResourceException keeps res at -1 and is left out.
		for (Locale availableLocale : languagesLocale) {
			if (!availableLocale.toString().equals("en_US_POSIX")) {
				int res = -1;
				try {
					res = MainActivity.tts.isLanguageAvailable(availableLocale);
				} catch (MissingResourceException e) {
				}

				// Only results at or above LANG_COUNTRY_AVAILABLE are listed, so a language the
				// engine supports only without a country is not offered.
				if (res >= TextToSpeech.LANG_COUNTRY_AVAILABLE) {
					languages.add(availableLocale.getDisplayName());
				}
			}
		}

		languageAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, languages);
		languageSpinner.setAdapter(languageAdapter);

		// On first run the stored -1 is passed here; in later runs the saved position indexes the
		// list without "Default".
		int indexTTSLanguage = preferences.getInt("spinnerSetLanguageSelection", 0);

		languageSpinner.setSelection(indexTTSLanguage);

		languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Picking "Default" changes nothing; language is only set and saved for a real
				// entry.
				if (!languageSpinner.getSelectedItem().toString().equals("Default")) {
					// The wait dialog appears only when the position differs from the saved one,
					// so the initial callback for the saved language shows nothing.
					if (preferences.getInt("spinnerSetLanguageSelection", -1) != languageSpinner
							.getSelectedItemPosition()) {
						// Not cancelable, so the user waits the full three seconds while the
						// engine switches voices.
						progressDialog = ProgressDialog.show(SettingsActivity.this, "Please wait...",
								"Loading to set voice", true);
						progressDialog.setCancelable(false);
						// Sleeps on a worker thread, then dismisses the dialog; an interrupt just
						// ends the sleep early.
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(3000);
								} catch (Exception e) {
								}
								progressDialog.dismiss();
							}
						}).start();
					}
					// Repeats the same filter used to build the list, then matches the selected
					// label by display name to recover its Locale; the first match wins and the
					// loop stops.
					for (Locale availableLocale : Locale.getAvailableLocales()) {
						if (!availableLocale.toString().equals("en_US_POSIX")) {
							int res = -1;
							try {
								res = MainActivity.tts.isLanguageAvailable(availableLocale);
							} catch (MissingResourceException e) {
							}

							if (res >= TextToSpeech.LANG_COUNTRY_AVAILABLE) {
								if (availableLocale.getDisplayName().equals(languageSpinner.getSelectedItem()
										.toString())) {
									MainActivity.tts.setLanguage(availableLocale);
									preferencesEditor.putString("language", languageSpinner.getSelectedItem()
											.toString());
									preferencesEditor.commit();
									break;
								}
							}
						}
					}

					// load selection of spinnerSetLanguage
					if (languageSpinner.getItemAtPosition(0).equals("Default")) {
						// Once a real language is chosen, "Default" is dropped and the selection
						// moves down one so the same language stays selected, e.g. position 5
						// becomes 4.
						languages.remove(0);
						languageAdapter.notifyDataSetChanged();
						languageSpinner.setSelection(languageSpinner.getSelectedItemPosition() - 1);
					}

					// Storing the shifted position (never -1 again) keeps "Default" out of the
					// list on the next onCreate and keeps stored indexes aligned with it.
					preferencesEditor.putInt("spinnerSetLanguageSelection", languageSpinner.getSelectedItemPosition());
					preferencesEditor.commit();

				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// ========================================================================
		// setup Plan spinner
		planSpinner = (Spinner) findViewById(R.id.spinnerPlan);
		// Always builds 100 plans, numbered 1 to 100 in the keys.
		ArrayList<PlanItem> planList = new ArrayList<>();
		for (int i = 0; i < 100; i++) {
			// An empty stored name falls back to "Plan n", where n is the 1-based plan number.
			String getPlanName = SettingsPrefs.getSettingString(this, "planName" + (i + 1), "");
			PlanItem getPlanItem = new PlanItem();
			if (getPlanName.isEmpty())
				getPlanName = "Plan " + (i + 1);
			getPlanItem.name = getPlanName;
			Log.e("SettingsActivity", "spinnerPlanIsCheckedPlan" + (i + 1) + " " + SettingsPrefs.getSettingBoolean(this, "spinnerPlanIsCheckedPlan" + (i + 1)));
			// Each plan's checked flag comes from its own "spinnerPlanIsCheckedPlan<n>" key;
			// PlanSpinnerAdapter gets the spinner itself along with the list.
			if (SettingsPrefs.getSettingBoolean(this, "spinnerPlanIsCheckedPlan" + (i + 1)))
				getPlanItem.checked = true;
			else
				getPlanItem.checked = false;
			planList.add(getPlanItem);
		}

		// This adapter must be set before the per-plan spinners below read planSpinner's position;
		// with it in place, the position starts at 0, so their seeding targets plan 1.
		PlanSpinnerAdapter planAdapter = new PlanSpinnerAdapter(this, planList, planSpinner);
		planSpinner.setAdapter(planAdapter);
		planSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// Reloads the four per-plan spinners and their captions for the chosen plan, using
				// the same defaults the seeding code uses (8, 2, 2, 5); those spinner fields are
				// assigned later in onCreate but are set by the time this callback runs.
				int selectedPlan = planSpinner.getSelectedItemPosition() + 1;
				//set items on selected plan

				endNumberSpinner.setSelection(SettingsPrefs.getSettingInt(8, SettingsActivity.this, "spinnerEndNumberSelection" + (selectedPlan)));
				lastSetSpinner.setSelection(SettingsPrefs.getSettingInt(2, SettingsActivity.this, "spinnerLastSetSelection" + (selectedPlan)));
				delayCountSpinner.setSelection(SettingsPrefs.getSettingInt(2, SettingsActivity.this, "spinnerDelayCountSelection" + (selectedPlan)));
				delayPerSetSpinner.setSelection(SettingsPrefs.getSettingInt(5, SettingsActivity.this, "spinnerDelayPerSetSelection" + (selectedPlan)));
				// Unlike the plan list, this uses the stored name even if it is an empty string,
				// since the fallback only applies when the key is absent.
				String getName = SettingsPrefs.getSettingString(SettingsActivity.this, "planName" + (selectedPlan), "Plan " + (selectedPlan));

				endNumberText.setText("Repetitions for " + getName);
				manageLastSetText.setText("Sets for " + getName);
				delayCountText.setText("Pause Each Count for " + getName);
				delayPerSetText.setText("Pause Each Set (Rest) for " + getName);
				planNameDescText.setText(SettingsPrefs.getSettingString(SettingsActivity.this, "planName" + selectedPlan, "Plan " + selectedPlan));
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		// ========================================================================
		// setup End Number spinner
		endNumberSpinner = (Spinner) findViewById(R.id.spinnerEndNumber);
		// Seeds index 8 for the current plan only; other plans get their values through the
		// defaults passed to getSettingInt.
		if (!preferences.contains("spinnerEndNumberSelection" + (planSpinner.getSelectedItemPosition() + 1))) {
			preferencesEditor.putInt("spinnerEndNumberSelection" + (planSpinner.getSelectedItemPosition() + 1), 8);
			preferencesEditor.commit();
		}

		// 103 entries: the numbers 2 to 100 at indexes 0 to 98, then four larger targets at 99 to
		// 102.
		String[] endNumbersList = new String[5 + 98];
		int startNumber = 2;
		int iterationLimit = startNumber + 98;
		int j = 0;
		// j runs 0 to 98 while i runs 2 to 100, so index k holds k + 2; the default index 8 shows
		// "10".
		for (int i = startNumber; i <= iterationLimit; i++) {
			endNumbersList[j] = "" + i;
			j++;
		}
		// These four fill the slots right after the loop's last index, 98.
		endNumbersList[99] = "500";
		endNumbersList[100] = "1000";
		endNumbersList[101] = "5000";
		endNumbersList[102] = "9999";

		ArrayAdapter<String> endNumberAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,
				endNumbersList);
		endNumberSpinner.setAdapter(endNumberAdapter);

		// Reads the index just seeded, so first-run plans open on "10".
		int indexEndNumber = SettingsPrefs.getSettingInt(ZERO, this, "spinnerEndNumberSelection" + (planSpinner.getSelectedItemPosition() + 1));
		endNumberSpinner.setSelection(indexEndNumber);
		endNumberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// load selection of spinnerEndNumber
				int plan = (planSpinner.getSelectedItemPosition() + 1);
				// Both the spinner index and the parsed repetition count are saved per plan, e.g.
				// index 8 for plan 2 stores spinnerEndNumberSelection2 = 8 and end2 = 10.
				String prefKeySelection = "spinnerEndNumberSelection" + plan;
				SettingsPrefs.putSettingInt(endNumberSpinner.getSelectedItemPosition(),
						SettingsActivity.this, prefKeySelection);

				String prefKeyData = "end" + plan;

				SettingsPrefs.putSettingInt(Integer.parseInt(endNumberSpinner.getSelectedItem().toString()),
						SettingsActivity.this, prefKeyData);

				// The running screen's seek bar is resized only when this plan is the one
				// MainActivity is counting.
				if (plan == MainActivity.currentPlan)
					MainActivity.seekBarCount.setMax(SettingsPrefs.getSettingInt(10, SettingsActivity.this, "end" + plan));
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// ========================================================================
		// setup Last Set spinner
		lastSetSpinner = (Spinner) findViewById(R.id.spinnerLastSet);
		// Seeds index 2, shown as "2" sets.
		if (!preferences.contains("spinnerLastSetSelection" + (planSpinner.getSelectedItemPosition() + 1))) {
			preferencesEditor.putInt("spinnerLastSetSelection" + (planSpinner.getSelectedItemPosition() + 1), 2);
			preferencesEditor.commit();
		}

		// 62 entries: "~ (Infinity)" at both ends, with 1 to 60 in between so index equals set
		// count.
		String[] lastSetList = new String[61 + 1];
		lastSetList[0] = "~ (Infinity)";
		for (int i = 1; i < 61; i++) {
			lastSetList[i] = "" + i;
		}
		lastSetList[61] = "~ (Infinity)";

		ArrayAdapter<String> lastSetAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,
				lastSetList);

		lastSetSpinner.setAdapter(lastSetAdapter);
		// Reads the index just seeded.
		int indexLastSet = SettingsPrefs.getSettingInt(2, this, "spinnerLastSetSelection" + (planSpinner.getSelectedItemPosition() + 1));
		lastSetSpinner.setSelection(indexLastSet);

		lastSetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// load selection of spinnerLastSet
				int plan = (planSpinner.getSelectedItemPosition() + 1);
				String prefKeySelection = "spinnerLastSetSelection" + (plan);
				SettingsPrefs.putSettingInt(lastSetSpinner.getSelectedItemPosition(),
						SettingsActivity.this, prefKeySelection);

				// Both infinity entries start with "~" and are handled alike.
				if (lastSetSpinner.getSelectedItem().toString().startsWith("~")) {

					// Infinity is stored as Integer.MAX_VALUE, and the main screen shows "~"
					// instead of the number.
					SettingsPrefs.putSettingInt(Integer.MAX_VALUE, SettingsActivity.this, "lastSet" + plan);
					if (plan == MainActivity.currentPlan)
						MainActivity.textLastCount.setText("~");
				} else {
					// For numbered entries the label is the set count, e.g. index 7 stores lastSet
					// = 7.
					SettingsPrefs.putSettingInt(Integer.parseInt(lastSetSpinner.getSelectedItem().toString()),
							SettingsActivity.this, "lastSet" + plan);

					if (plan == MainActivity.currentPlan)
						MainActivity.textLastCount.setText(SettingsPrefs.getSettingInt(2, SettingsActivity.this, "lastSet" + plan) + "");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// ========================================================================
		// setup Delay Count spinner
		delayCountSpinner = (Spinner) findViewById(R.id.spinnerDelayCount);
		// Seeds index 2 for the current plan; this spinner's entries are not built here.
		if(!getSharedPreferences("Settings", MODE_PRIVATE).contains("spinnerDelayCountSelection" + (planSpinner.getSelectedItemPosition() + 1)))
			SettingsPrefs.putSettingInt(2, this, "spinnerDelayCountSelection" + (planSpinner.getSelectedItemPosition() + 1));
		int indexDelayCount = SettingsPrefs.getSettingInt(2, this, "spinnerDelayCountSelection" + (planSpinner.getSelectedItemPosition() + 1));

		delayCountSpinner.setSelection(indexDelayCount);

		delayCountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// The first three label characters are read as seconds and multiplied by 1000, e.g. a
			// label starting "0.5" stores 500 ms; intValue truncates any fraction below one
			// millisecond.
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// load selection of spinnerDelayCount
				Double valueToDouble1000 = Double.parseDouble(delayCountSpinner.getSelectedItem().toString()
						.substring(0, 3)) * 1000;
				int plan = (planSpinner.getSelectedItemPosition() + 1);

				String prefKeyPause = "delayCount" + plan;
				// Stores the pause in milliseconds under "delayCount<plan>", separately from the
				// spinner index saved next.
				SettingsPrefs.putSettingInt(valueToDouble1000.intValue(), SettingsActivity.this,
						prefKeyPause);

				String prefKeySelection = "spinnerDelayCountSelection" + (plan);
				SettingsPrefs.putSettingInt(delayCountSpinner.getSelectedItemPosition(),
						SettingsActivity.this, prefKeySelection);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// ========================================================================
		// setup Delay Per Set spinner
		delayPerSetSpinner = (Spinner) findViewById(R.id.spinnerDelayPerSet);
		// 1001 entries whose index equals the pause in seconds, from 0 to 1000.
		String[] delayPerSetList = new String[1000 + 1];
		delayPerSetList[0] = "0 Second (No used)";
		delayPerSetList[1] = "1 Second";
		// Entries 0 and 1 are set above with singular wording; the loop fills 2 to 1000.
		for (int delayPerSetEnd = 2; delayPerSetEnd <= 1000; delayPerSetEnd++) {
			delayPerSetList[delayPerSetEnd] = "" + delayPerSetEnd + " seconds";
		}

		ArrayAdapter<String> delayPerSetAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, delayPerSetList);
		delayPerSetSpinner.setAdapter(delayPerSetAdapter);
		// Seeds index 5, i.e. five seconds, for the current plan.
		if(!getSharedPreferences("Settings", MODE_PRIVATE).contains("spinnerDelayPerSetSelection" + (planSpinner.getSelectedItemPosition() + 1)))
			SettingsPrefs.putSettingInt(5, this, "spinnerDelayPerSetSelection" + (planSpinner.getSelectedItemPosition() + 1));
		int indexDelayPerSet = SettingsPrefs.getSettingInt(5, this,
				"spinnerDelayPerSetSelection" + (planSpinner.getSelectedItemPosition() + 1));
		delayPerSetSpinner.setSelection(indexDelayPerSet);

		// ========================================================================
		// setup Delay Per Set touch handling
		delayPerSetSpinner.setOnTouchListener(new DelayPerSetTouchListener(this));

		// ========================================================================
		// setup Delay Per Plan spinner
		delayPerPlanSpinner = (Spinner) findViewById(R.id.spinnerDelayPerPlan);
		// Same 0 to 1000 second layout as the per-set list.
		String[] delayPerPlanList = new String[1000 + 1];
		delayPerPlanList[0] = "0 Second (No used)";
		delayPerPlanList[1] = "1 Second";
		for (int delayPerPlanEnd = 2; delayPerPlanEnd <= 1000; delayPerPlanEnd++) {
			delayPerPlanList[delayPerPlanEnd] = "" + delayPerPlanEnd + " seconds";
		}

		ArrayAdapter<String> delayPerPlanAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, delayPerPlanList);
		delayPerPlanSpinner.setAdapter(delayPerPlanAdapter);
		// One global key with no plan suffix, seeded to index 10 (ten seconds).
		if(!getSharedPreferences("Settings", MODE_PRIVATE).contains("spinnerDelayPerPlanSelection"))
			SettingsPrefs.putSettingInt(10, this, "spinnerDelayPerPlanSelection");
		int indexDelayPerPlan = SettingsPrefs.getSettingInt(10, this, "spinnerDelayPerPlanSelection");
		delayPerPlanSpinner.setSelection(indexDelayPerPlan);
		// ========================================================================
		// setup Delay Per Plan touch handling
		delayPerPlanSpinner.setOnTouchListener(new DelayPerPlanTouchListener(this));

		// ========================================================================
		// setup Manual Count check box
		manualCountCheckBox = (CheckBox) findViewById(R.id.checkBoxManualCount);
		// Defaults to unchecked; setChecked runs before the listener is attached, so loading does
		// not touch MainActivity.
		manualCountCheckBox.setChecked(preferences.getBoolean("manualCount", false));
		manualCountCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// load manualCount setting
				if (isChecked) {
					// Manual mode unchecks the start toggle and hides the automatic controls;
					// unchecking shows them again without changing the toggle.
					MainActivity.toggleStartPause.setChecked(false);
					MainActivity.toggleStartPause.setVisibility(View.GONE);
					MainActivity.imageButtonStop.setVisibility(View.GONE);
					MainActivity.imageButtonReset.setVisibility(View.GONE);
					MainActivity.imageButtonPlan.setVisibility(View.GONE);
					preferencesEditor.putBoolean("manualCount", true);
				} else {
					MainActivity.toggleStartPause.setVisibility(View.VISIBLE);
					MainActivity.imageButtonStop.setVisibility(View.VISIBLE);
					MainActivity.imageButtonReset.setVisibility(View.VISIBLE);
					MainActivity.imageButtonPlan.setVisibility(View.VISIBLE);
					preferencesEditor.putBoolean("manualCount", false);
				}
				preferencesEditor.commit();
			}
		});

		// ========================================================================
		// setup Pause When Set Changed check box
		pauseWhenSetChangedCheckBox = (CheckBox) findViewById(R.id.checkBoxPauseWhenSetChanged);
		pauseWhenSetChangedCheckBox.setChecked(preferences.getBoolean("pauseWhenSetChanged", false));
		pauseWhenSetChangedCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// load pauseWhenSetChanged setting
				if (isChecked) {
					preferencesEditor.putBoolean("pauseWhenSetChanged", true);

				} else {
					preferencesEditor.putBoolean("pauseWhenSetChanged", false);

				}
				preferencesEditor.commit();
			}
		});

		// ========================================================================
		// setup Keep Screen On check box
		keepScreenOnCheckBox = (CheckBox) findViewById(R.id.checkBoxKeepScreenOn);
		// Same true default as the window flag at the top of onCreate, so the box and the flag
		// agree on first run.
		keepScreenOnCheckBox.setChecked(preferences.getBoolean("keepScreenOn", true));
		keepScreenOnCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// load keepScreenOn setting
				if (isChecked) {
					preferencesEditor.putBoolean("keepScreenOn", true);
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

				} else {
					preferencesEditor.putBoolean("keepScreenOn", false);
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
				preferencesEditor.commit();
			}
		});

		// ========================================================================
		// setup count check box
		soundCountCheckBox = (CheckBox) findViewById(R.id.checkBoxSoundCount);
		soundCountCheckBox.setChecked(preferences.getBoolean("soundCount", true));
		soundCountCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// load soundCount setting
				if (isChecked) {
					preferencesEditor.putBoolean("soundCount", true);
				} else {
					preferencesEditor.putBoolean("soundCount", false);
				}
				preferencesEditor.commit();
			}
		});

		// ========================================================================
		// setup sound per set check box
		soundPerSetCheckBox = (CheckBox) findViewById(R.id.checkBoxSoundPerSet);
		soundPerSetCheckBox.setChecked(preferences.getBoolean("soundPerSet", false));
		soundPerSetCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// load soundPerSet setting
				if (isChecked) {
					preferencesEditor.putBoolean("soundPerSet", true);

				} else {
					preferencesEditor.putBoolean("soundPerSet", false);

				}
				preferencesEditor.commit();
			}
		});

		// ========================================================================
		// setup sound last set check box
		soundLastSetCheckBox = (CheckBox) findViewById(R.id.checkBoxSoundLastSet);
		soundLastSetCheckBox.setChecked(preferences.getBoolean("soundLastSet", true));
		soundLastSetCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// load soundLastSet setting
				if (isChecked) {
					preferencesEditor.putBoolean("soundLastSet", true);

				} else {
					preferencesEditor.putBoolean("soundLastSet", false);

				}
				preferencesEditor.commit();
			}
		});

		// ========================================================================
		// setup sound speak check box
		soundSpeakCheckBox = (CheckBox) findViewById(R.id.checkBoxSoundSpeak);
		soundSpeakCheckBox.setChecked(preferences.getBoolean("soundSpeak", true));
		soundSpeakCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// load soundSpeak setting
				if (isChecked) {
					preferencesEditor.putBoolean("soundSpeak", true);

				} else {
					preferencesEditor.putBoolean("soundSpeak", false);

				}
				// apply writes in the background, unlike the commit calls used elsewhere; both
				// persist everything pending on the shared editor.
				preferencesEditor.apply();
			}
		});

		// ========================================================================
		// setup this app rating
		LinearLayout rateIt = (LinearLayout) findViewById(R.id.linearLayoutRateIt);
		rateIt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent goToMarket = null;
				// Tries the store app's market scheme first for this package.
				goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
						+ getApplicationContext().getPackageName()));
				// NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
				// MULTIPLE_TASK opens it as its own task.
				goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
						Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
						Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					// Without an app for the market scheme, a web store page for the same package
					// is opened instead; this fallback has no catch of its own.
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="
									+ getApplicationContext().getPackageName())));
				}
			}
		});

		// ========================================================================
		// setup tell a friend button
		LinearLayout tellAFriend = (LinearLayout) findViewById(R.id.linearLayoutTellAFriend);
		tellAFriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Plain-text share sent through a chooser, so the user picks the app.
				Intent tellAFriendIntent = new Intent(android.content.Intent.ACTION_SEND);
				tellAFriendIntent.setType("text/plain");
				tellAFriendIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out the Counting Workout Android App!");
				tellAFriendIntent.putExtra(
						Intent.EXTRA_TEXT,
						"Check out the Counting Workout Android App! http://market.android.com/details?id=com.selvonor.countingworkout");
				Intent chooserIntent = Intent.createChooser(tellAFriendIntent, "Send Message");
				startActivity(chooserIntent);
			}
		});

		// ========================================================================
		// setup feedback
		LinearLayout feedback = (LinearLayout) findViewById(R.id.linearLayoutFeedback);
		feedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// SENDTO with a mailto URI limits the chooser to email apps.
				Intent feedbackIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@mail.example",
						null));
				feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, "Counting Workout for Android Feedback");
				feedbackIntent.putExtra(Intent.EXTRA_TEXT,
						"Thanks for using the Counting Workout app. Please provide us with your feedback.");
				Intent chooserIntent = Intent.createChooser(feedbackIntent, "Send email...");
				startActivity(chooserIntent);
			}
		});

		// ========================================================================
		// setup privacy policy
		LinearLayout privacyPolicy = (LinearLayout) findViewById(R.id.linearLayoutPrivacyPolicy);
		privacyPolicy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent goToWebsite = null;
				// If no app can open the policy page, the catch below opens the store web page for
				// this app instead.
				goToWebsite = new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://privacy.example/p/privacy-policy-counting-workout.html"));
				goToWebsite.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
						Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
						Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				try {
					startActivity(goToWebsite);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="
									+ getApplicationContext().getPackageName())));
				}
			}
		});

		// ========================================================================
		// setup endNumberSpinner
		LinearLayout endNumberLayout = (LinearLayout) findViewById(R.id.linearLayoutEndNumber);
		// Tapping the whole row opens the spinner, just as tapping the spinner would.
		endNumberLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				endNumberSpinner.performClick();
			}
		});

		// ========================================================================
		// setup lastSetSpinner
		LinearLayout lastSet = (LinearLayout) findViewById(R.id.linearLayoutLastSet);
		lastSet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lastSetSpinner.performClick();
			}
		});

		// ========================================================================
		// setup delayCountSpinner
		LinearLayout delayCount = (LinearLayout) findViewById(R.id.linearLayoutDelayCount);
		delayCount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delayCountSpinner.performClick();
			}
		});

		// ========================================================================
		// setup delayPerSetSpinner
		LinearLayout delayPerSet = (LinearLayout) findViewById(R.id.linearLayoutDelayPerSet);
		delayPerSet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds an ACTION_UP event at (0, 0) stamped 100 ms ahead and sends it to the
				// spinner, so the row tap reaches the spinner's own touch listener rather than
				// performClick.
				long downTime = SystemClock.uptimeMillis();
				long eventTime = SystemClock.uptimeMillis() + 100;
				float x = 0.0f;
				float y = 0.0f;

				int metaState = 0;
				MotionEvent motionEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_UP, x, y,
						metaState);
				delayPerSetSpinner.dispatchTouchEvent(motionEvent);
			}
		});
		// ========================================================================
		// setup delayPerPlanSpinner
		LinearLayout delayPerPlan = (LinearLayout) findViewById(R.id.linearLayoutDelayPerPlan);
		delayPerPlan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same synthetic tap as the per-set row, routed to the per-plan spinner's touch
				// listener.
				long downTime = SystemClock.uptimeMillis();
				long eventTime = SystemClock.uptimeMillis() + 100;
				float x = 0.0f;
				float y = 0.0f;

				int metaState = 0;
				MotionEvent motionEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_UP, x, y,
						metaState);
				delayPerPlanSpinner.dispatchTouchEvent(motionEvent);
			}
		});
		// ========================================================================
		// setup soundCountCheckBox
		LinearLayout soundCount = (LinearLayout) findViewById(R.id.linearLayoutSoundCount);
		soundCount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				soundCountCheckBox.performClick();
			}
		});
		// ========================================================================
		// setup soundPerSetCheckBox
		LinearLayout soundPerSet = (LinearLayout) findViewById(R.id.linearLayoutSoundPerSet);
		soundPerSet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				soundPerSetCheckBox.performClick();
			}
		});
		// ========================================================================
		// setup soundLastSetCheckBox
		LinearLayout soundLastSet = (LinearLayout) findViewById(R.id.linearLayoutSoundLastSet);
		soundLastSet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				soundLastSetCheckBox.performClick();
			}
		});
		// ========================================================================
		// setup soundSpeakCheckBox
		LinearLayout soundSpeak = (LinearLayout) findViewById(R.id.linearLayoutSoundSpeak);
		soundSpeak.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				soundSpeakCheckBox.performClick();
			}
		});
		// ========================================================================
		// setup manualCountCheckBox
		LinearLayout manualCount = (LinearLayout) findViewById(R.id.linearLayoutManualCount);
		manualCount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				manualCountCheckBox.performClick();
			}
		});
		// ========================================================================
		// setup pauseWhenSetChangedCheckBox
		LinearLayout pauseWhenSetChanged = (LinearLayout) findViewById(R.id.linearLayoutPauseWhenSetChanged);
		pauseWhenSetChanged.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pauseWhenSetChangedCheckBox.performClick();
			}
		});
		// ========================================================================
		// setup keepScreenOnCheckBox
		LinearLayout keepScreenOn = (LinearLayout) findViewById(R.id.linearLayoutKeepScreenOn);
		keepScreenOn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				keepScreenOnCheckBox.performClick();
			}
		});

		// ========================================================================
		// setup ttsEngineSpinner
		LinearLayout setTTSEngine = (LinearLayout) findViewById(R.id.linearLayoutSetTTSEngine);
		setTTSEngine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ttsEngineSpinner.performClick();
			}
		});
		// ========================================================================
		// setup languageSpinner
		LinearLayout setLanguage = (LinearLayout) findViewById(R.id.linearLayoutSetLanguage);
		setLanguage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				languageSpinner.performClick();
			}
		});
		// ========================================================================
		// setup pitchSpinner
		LinearLayout setPitch = (LinearLayout) findViewById(R.id.linearLayoutSetPitch);
		setPitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pitchSpinner.performClick();
			}
		});
		// ========================================================================
		// setup speechRateSpinner
		LinearLayout setSpeechRate = (LinearLayout) findViewById(R.id.linearLayoutSetSpeechRate);
		setSpeechRate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				speechRateSpinner.performClick();
			}
		});
		// ========================================================================
		// setup planSpinner
		LinearLayout planSettings = (LinearLayout) findViewById(R.id.linearLayoutPlan);
		planSettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				planSpinner.performClick();
			}
		});
		// ========================================================================
		// setup readyCountSpinner
		LinearLayout setReadyCount = (LinearLayout) findViewById(R.id.linearLayoutReadyCount);
		setReadyCount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				readyCountSpinner.performClick();
			}
		});
		// ========================================================================
		// setup linearLayoutCustomWorkout
		LinearLayout customWorkout = (LinearLayout) findViewById(R.id.linearLayoutCustomWorkout);
		customWorkout.setOnClickListener(new CustomWorkoutClickListener());

		// ========================================================================
		// setup linearLayoutRemoveAds
		LinearLayout removeAds = (LinearLayout) findViewById(R.id.linearLayoutRemoveAds);
		// Kept in a field so the purchase flow can hide this row once ads are removed.
		removeAdsLayout = removeAds;
		removeAds.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// build the product details query for the ad removal product
				QueryProductDetailsParams.Product.Builder productBuilder = new QueryProductDetailsParams.Product.Builder();
				// One "inapp" product is queried by its id; the listener below matches the
				// returned details against the same id.
				productBuilder.a = "countingworkout.ad_removal";
				productBuilder.b = "inapp";
				ImmutableList productList = ImmutableCollection.of(new QueryProductDetailsParams.Product(productBuilder));
				QueryProductDetailsParams.Builder queryParamsBuilder = new QueryProductDetailsParams.Builder();
				// These type checks run on the list built just above, which holds one product, so
				// they pass.
				if (productList.isEmpty()) {
					throw new IllegalArgumentException("Product list cannot be empty.");
				}
				HashSet<String> productTypes = new HashSet<>();
				ImmutableListIterator productIterator = productList.listIterator(0);
				while (productIterator.hasNext()) {
					QueryProductDetailsParams.Product product = (QueryProductDetailsParams.Product) productIterator.next();
					// play_pass_subs products are left out of the set, so they never count as a
					// second product type.
					if (!"play_pass_subs".equals(product.b)) {
						productTypes.add(product.b);
					}
				}
				if (productTypes.size() > 1) {
					throw new IllegalArgumentException("All products should be of the same product type.");
				}
				queryParamsBuilder.a = ImmutableList.copyOf(productList);
				QueryProductDetailsParams queryProductDetailsParams = new QueryProductDetailsParams(queryParamsBuilder);
				BillingClientImpl client = billingClient;
				// Called with the query result; only a response code of 0 proceeds, and only the
				// first details entry whose id matches is used, after which the method returns.
				ProductDetailsResponseListener listener = new ProductDetailsResponseListener() {
					@Override
					public void onProductDetailsResponse(BillingResult billingResult, ArrayList productDetailsList) {
						if (billingResult.a == 0) {
							for (Object item : productDetailsList) {
								ProductDetails productDetails = (ProductDetails) item;
								// Entries for other ids are skipped.
								if (!"countingworkout.ad_removal".equals(productDetails.c)) {
									continue;
								}
								// build the billing flow parameters for the found product
								BillingFlowParams.ProductDetailsParams.Builder detailsParamsBuilder =
										new BillingFlowParams.ProductDetailsParams.Builder();
								detailsParamsBuilder.a = productDetails;
								// The offer token is read from productDetails.a(); when that is
								// null, b stays null and the check below throws a
								// NullPointerException out of the listener.
								if (productDetails.a() != null) {
									detailsParamsBuilder.b = productDetails.a().a;
								}
								if (detailsParamsBuilder.a == null) {
									throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
								}
								if (detailsParamsBuilder.b == null) {
									throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
								}
								ImmutableList detailsParamsList = ImmutableCollection.of(
										new BillingFlowParams.ProductDetailsParams(detailsParamsBuilder));
								ArrayList detailsParams = new ArrayList<>(detailsParamsList);
								// The list was built from one element, so hasDetails is true here.
								boolean hasDetails = !detailsParams.isEmpty();
								if (!hasDetails) {
									throw new IllegalArgumentException("Details of the products must be provided.");
								}
								BillingFlowParams.ProductDetailsParams firstParams =
										(BillingFlowParams.ProductDetailsParams) detailsParams.get(0);
								// Every entry after the first must share the first entry's product
								// type, unless it is play_pass_subs.
								for (int i = 0; i < detailsParams.size(); i++) {
									BillingFlowParams.ProductDetailsParams params =
											(BillingFlowParams.ProductDetailsParams) detailsParams.get(i);
									if (params == null) {
										throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
									}
									if (i != 0) {
										ProductDetails details = params.a;
										if (!details.d.equals(firstParams.a.d) && !details.d.equals("play_pass_subs")) {
											throw new IllegalArgumentException("All products should have same ProductType.");
										}
									}
								}
								// Package names must match unless either product is
								// play_pass_subs; with one entry this always holds.
								String packageName = firstParams.a.b.optString("packageName");
								for (Object paramsItem : detailsParams) {
									BillingFlowParams.ProductDetailsParams params = (BillingFlowParams.ProductDetailsParams) paramsItem;
									if (!firstParams.a.d.equals("play_pass_subs") && !params.a.d.equals("play_pass_subs")
											&& !packageName.equals(params.a.b.optString("packageName"))) {
										throw new IllegalArgumentException("All products must have the same package name.");
									}
								}
								BillingFlowParams flowParams = new BillingFlowParams();
								// a is true only when the first product's JSON carries a non-empty
								// packageName; it is the only field set here that can later count
								// as an extra parameter.
								flowParams.a = hasDetails && !((BillingFlowParams.ProductDetailsParams) detailsParams.get(0)).a.b
										.optString("packageName").isEmpty();
								flowParams.b = null;
								flowParams.c = null;
								// Both inputs are null, so hasOldSku is 0,
								// hasExternalTransactionId is false, and the check below does not
								// throw.
								int hasOldSku = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
								boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
								if (hasOldSku != 0 && hasExternalTransactionId) {
									throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
								}
								// All subscription-update fields stay empty or zero, so no
								// proration value is added to the bundle later.
								BillingFlowParams.SubscriptionUpdateParams updateParams = new BillingFlowParams.SubscriptionUpdateParams();
								updateParams.a = null;
								updateParams.c = 0;
								updateParams.d = 0;
								updateParams.b = null;
								flowParams.d = updateParams;
								flowParams.f = new ArrayList<>();
								flowParams.g = false;
								// The product details list is the one that drives the launch; f is
								// left empty.
								flowParams.e = ImmutableList.copyOf(detailsParams);

								// launch the billing flow
								SettingsActivity activity = SettingsActivity.this;
								// Reads the field again rather than reusing client, so it uses
								// whatever billingClient holds when the details arrive.
								BillingClientImpl flowClient = activity.billingClient;
								// When client.l() is false, the launch stops at once and is logged
								// with reason 2.
								boolean ready = flowClient.l();
								Handler handler = flowClient.i;
								BillingResult launchResult;
								launchFlow:
								{
									BillingInternalHelper logger;
									f3_2 log;
									if (!ready) {
										logger = flowClient.l;
										launchResult = f_2.i;
										log = BillingLogger.createLog(2, 2, launchResult);
									} else {
										ArrayList skuDetailsList = new ArrayList<>();
										skuDetailsList.addAll(flowParams.f);
										ImmutableList productParamsList = flowParams.e;
										Iterator skuIterator = skuDetailsList.iterator();
										SkuDetails skuDetails = (SkuDetails) (skuIterator.hasNext() ? skuIterator.next() : null);
										Iterator paramsIterator = productParamsList.iterator();
										BillingFlowParams.ProductDetailsParams firstProductParams =
												(BillingFlowParams.ProductDetailsParams) (paramsIterator.hasNext()
														? paramsIterator.next() : null);
										if (skuDetails != null) {
											throw null;
										}
										ProductDetails firstProductDetails = firstProductParams.a;
										String productId = firstProductDetails.c;
										String productType = firstProductDetails.d;
										int reason;
										// A subscription product needs flowClient.o; the product
										// here is "inapp", so this branch is not taken for it.
										if (productType.equals("subs") && !flowClient.o) {
											u_2.e("BillingClient", "Current client doesn't support subscriptions.");
											logger = flowClient.l;
											launchResult = f_2.k;
											reason = 9;
											log = BillingLogger.createLog(reason, 2, launchResult);
										} else {
											BillingFlowParams.SubscriptionUpdateParams currentUpdateParams;
											int hasExtraParams;
											// With the values set above, hasExtraParams is 1
											// exactly when flowParams.a is true, i.e. when a
											// package name is present.
											if (flowParams.b == null && flowParams.c == null
													&& (currentUpdateParams = flowParams.d).b == null && currentUpdateParams.c == 0
													&& currentUpdateParams.d == 0 && !flowParams.a && !flowParams.g) {
												hasExtraParams = 0;
											} else {
												hasExtraParams = 1;
											}
											// Extra parameters require flowClient.q; otherwise the
											// launch fails with reason 18.
											if (hasExtraParams != 0 && !flowClient.q) {
												u_2.e("BillingClient",
														"Current client doesn't support extra params for buy intent.");
												logger = flowClient.l;
												launchResult = f_2.e;
												reason = 18;
												log = BillingLogger.createLog(reason, 2, launchResult);
											} else if (skuDetailsList.size() > 1 && !flowClient.u) {
												u_2.e("BillingClient",
														"Current client doesn't support multi-item purchases.");
												logger = flowClient.l;
												launchResult = f_2.l;
												reason = 19;
												log = BillingLogger.createLog(reason, 2, launchResult);
											} else if (productParamsList.isEmpty() || flowClient.v) {
												int launchFailureReason;
												launchFailure:
												{
													Activity launchActivity;
													Callable callable;
													// flowClient.q selects the bundle-based
													// BuyIntentTask; without it, BuyIntentLegacyTask
													// gets only the id and type.
													if (flowClient.q) {
														boolean pendingPurchasesEnabled = flowClient.r;
														boolean alternativeBillingEnabled = flowClient.x;
														Bundle bundle = new Bundle();
														bundle.putString("playBillingLibraryVersion", flowClient.h);
														BillingFlowParams.SubscriptionUpdateParams bundleUpdateParams = flowParams.d;
														int replacementMode = bundleUpdateParams.d;
														// A non-zero replacement mode takes priority over
														// the proration mode; both are 0 here, so neither
														// key is written.
														if (replacementMode != 0) {
															bundle.putInt("prorationMode", replacementMode);
														} else {
															int prorationMode = bundleUpdateParams.c;
															if (prorationMode != 0) {
																bundle.putInt("prorationMode", prorationMode);
															}
														}
														if (!TextUtils.isEmpty(flowParams.b)) {
															bundle.putString("accountId", flowParams.b);
														}
														if (!TextUtils.isEmpty(flowParams.c)) {
															bundle.putString("obfuscatedProfileId", flowParams.c);
														}
														if (flowParams.g) {
															bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
														}
														if (!TextUtils.isEmpty(null)) {
															bundle.putStringArrayList("skusToReplace",
																	new ArrayList<>(Arrays.asList(new String[]{null})));
														}
														if (!TextUtils.isEmpty(flowParams.d.a)) {
															bundle.putString("oldSkuPurchaseToken", flowParams.d.a);
														}
														if (!TextUtils.isEmpty(null)) {
															bundle.putString("oldSkuPurchaseId", null);
														}
														if (!TextUtils.isEmpty(flowParams.d.b)) {
															bundle.putString("originalExternalTransactionId", flowParams.d.b);
														}
														if (!TextUtils.isEmpty(null)) {
															bundle.putString("paymentsPurchaseParams", null);
														}
														if (pendingPurchasesEnabled) {
															bundle.putBoolean("enablePendingPurchases", true);
														}
														if (alternativeBillingEnabled) {
															bundle.putBoolean("enableAlternativeBilling", true);
														}
														if (!skuDetailsList.isEmpty()) {
															ArrayList<String> skuDetailsTokens = new ArrayList<>();
															new ArrayList<>();
															new ArrayList<>();
															new ArrayList<>();
															new ArrayList<>();
															Iterator skuTokenIterator = skuDetailsList.iterator();
															if (skuTokenIterator.hasNext()) {
																skuTokenIterator.next();
																throw null;
															}
															if (!skuDetailsTokens.isEmpty()) {
																bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
															}
															if (skuDetailsList.size() > 1) {
																ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
																ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
																if (1 < skuDetailsList.size()) {
																	skuDetailsList.get(1);
																	throw null;
																}
																bundle.putStringArrayList("additionalSkus", additionalSkus);
																bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
															}
															launchActivity = activity;
														} else {
															// Sized one less than the product count because the
															// first product is sent as productId, not as an
															// additional SKU.
															ArrayList<String> additionalSkus = new ArrayList<>(productParamsList.size() - 1);
															ArrayList<String> additionalSkuTypes = new ArrayList<>(productParamsList.size() - 1);
															ArrayList<String> skuDetailsTokens = new ArrayList<>();
															ArrayList<String> offerIdTokens = new ArrayList<>();
															ArrayList<String> serializedDocIds = new ArrayList<>();
															launchActivity = activity;
															for (int i = 0; i < productParamsList.size(); i++) {
																BillingFlowParams.ProductDetailsParams params =
																		(BillingFlowParams.ProductDetailsParams) productParamsList.get(i);
																ProductDetails details = params.a;
																if (!details.f.isEmpty()) {
																	skuDetailsTokens.add(details.f);
																}
																// One offer token per product, added even when null,
																// so SKU_OFFER_ID_TOKEN_LIST always has an entry per
																// product.
																offerIdTokens.add(params.b);
																String serializedDocId = details.g;
																if (!TextUtils.isEmpty(serializedDocId)) {
																	serializedDocIds.add(serializedDocId);
																}
																if (i > 0) {
																	additionalSkus.add(((BillingFlowParams.ProductDetailsParams) productParamsList.get(i)).a.c);
																	additionalSkuTypes.add(((BillingFlowParams.ProductDetailsParams) productParamsList.get(i)).a.d);
																}
															}
															// This key is always added on this path, so the
															// check below always requires flowClient.s.
															bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
															if (!skuDetailsTokens.isEmpty()) {
																bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
															}
															if (!serializedDocIds.isEmpty()) {
																bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST",
																		serializedDocIds);
															}
															if (!additionalSkus.isEmpty()) {
																bundle.putStringArrayList("additionalSkus", additionalSkus);
																bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
															}
														}
														// Without flowClient.s, the offer-token bundle
														// cannot be used and the launch fails with reason
														// 21.
														if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !flowClient.s) {
															logger = flowClient.l;
															launchResult = f_2.m;
															launchFailureReason = 21;
															break launchFailure;
														}
														if (skuDetails != null) {
															throw null;
														}
														ProductDetails packageDetails = firstProductParams.a;
														int hasSkuPackageName;
														// hasSkuPackageName feeds the API version choice
														// below; it is 1 only for a non-empty packageName.
														if (!TextUtils.isEmpty(packageDetails.b.optString("packageName"))) {
															bundle.putString("skuPackageName",
																	packageDetails.b.optString("packageName"));
															hasSkuPackageName = 1;
														} else {
															hasSkuPackageName = 0;
														}
														if (!TextUtils.isEmpty(null)) {
															bundle.putString("accountName", null);
														}
														// Proxy details are copied only when this activity
														// was started with a PROXY_PACKAGE extra; an unknown
														// package records "package not found" as its
														// version.
														Intent intent = launchActivity.getIntent();
														if (intent == null) {
															u_2.e("BillingClient", "Activity's intent is null.");
														} else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
															String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
															bundle.putString("proxyPackage", proxyPackage);
															try {
																bundle.putString("proxyPackageVersion",
																		flowClient.k.getPackageManager()
																				.getPackageInfo(proxyPackage, 0).versionName);
															} catch (PackageManager.NameNotFoundException e) {
																bundle.putString("proxyPackageVersion", "package not found");
															}
														}
														// Picks 17 when v is set and products exist, else 15
														// when t is set and a package name was sent, else 9
														// when r is set, else 6. Reaching here with a
														// non-empty list means v is true, so this path
														// always uses 17.
														int apiVersion = flowClient.v && !productParamsList.isEmpty() ? 17
																: flowClient.t && hasSkuPackageName != 0 ? 15 : flowClient.r ? 9 : 6;
														callable = new BuyIntentTask(flowClient, apiVersion, productId, productType, flowParams, bundle);
													} else {
														launchActivity = activity;
														callable = new BuyIntentLegacyTask(flowClient, productId, productType);
													}
													// Runs the buy-intent task with a 5000 ms limit, and
													// the get below waits up to the same 5000 ms.
													Future future = flowClient.o(callable, 5000L, null, handler);
													Exception launchException;
													launchTimeout:
													{
														try {
															try {
																Bundle buyBundle = (Bundle) future.get(5000L,
																		TimeUnit.MILLISECONDS);
																int responseCode = u_2.a(buyBundle, "BillingClient");
																String debugMessage = u_2.c(buyBundle, "BillingClient");
																// A non-zero response code from the bundle is logged
																// with reason 3 and posted through the handler
																// unless this thread was interrupted.
																if (responseCode != 0) {
																	u_2.e("BillingClient",
																			"Unable to buy item, Error response code: " + responseCode);
																	launchResult = new BillingResult();
																	launchResult.a = responseCode;
																	launchResult.b = debugMessage;
																	flowClient.l.logResult(BillingLogger.createLog(3, 2, launchResult));
																	if (Thread.interrupted()) {
																		break launchFlow;
																	}
																	handler.post(new BillingResultPoster(0, flowClient, launchResult));
																	break launchFlow;
																}
																// Success starts ProxyBillingActivity with the
																// returned PendingIntent; the purchase outcome later
																// arrives through onPurchasesUpdated.
																Intent buyIntent = new Intent(launchActivity, ProxyBillingActivity.class);
																buyIntent.putExtra("BUY_INTENT",
																		(PendingIntent) buyBundle.getParcelable("BUY_INTENT"));
																launchActivity.startActivity(buyIntent);
															} catch (TimeoutException e) {
																launchException = e;
																break launchTimeout;
															} catch (CancellationException e) {
																launchException = e;
																break launchTimeout;
															}
														} catch (Exception e) {
															u_2.f("BillingClient",
																	"Exception while launching billing flow. Try to reconnect", e);
															logger = flowClient.l;
															launchResult = f_2.i;
															launchFailureReason = 5;
															break launchFailure;
														}
														// The success result skips the logging and posting
														// below and goes straight to the debug log.
														launchResult = f_2.h;
														break launchFlow;
													}
													u_2.f("BillingClient",
															"Time out while launching billing flow. Try to reconnect", launchException);
													logger = flowClient.l;
													launchResult = f_2.j;
													launchFailureReason = 4;
												}
												log = BillingLogger.createLog(launchFailureReason, 2, launchResult);
											} else {
												u_2.e("BillingClient",
														"Current client doesn't support purchases with ProductDetails.");
												logger = flowClient.l;
												launchResult = f_2.n;
												reason = 20;
												log = BillingLogger.createLog(reason, 2, launchResult);
											}
										}
									}
									// Every failure branch above sets logger, launchResult and log
									// before reaching this shared logging.
									logger.logResult(log);
									// The result is posted to the client's handler unless the
									// current thread has been interrupted.
									if (!Thread.interrupted()) {
										handler.post(new BillingResultPoster(0, flowClient, launchResult));
									}
								}
								// Reached for every launch outcome; then the method returns, so
								// later matching details are ignored.
								Log.d("SettingsActivity", "SettingsActivity " + launchResult);
								return;
							}
						}
						else {
							// A failed query is only logged, and the user gets no message.
							Log.e("SettingsActivity", "Billing response " + billingResult.a);
						}
					}
				};

				// query the product details
				BillingResult queryResult;
				ArrayList emptyDetailsList;
				// When client.l() is false, the listener is still called, with an empty list, so
				// it logs the failure code.
				if (!client.l()) {
					BillingInternalHelper logger = client.l;
					queryResult = f_2.i;
					logger.logResult(BillingLogger.createLog(2, 7, queryResult));
					emptyDetailsList = new ArrayList<>();
				} else {
					if (client.v) {
						// Runs QueryProductDetailsTask with a 30 s limit and
						// QueryProductDetailsFallback; a null from client.o means nothing was
						// scheduled, and the failure is reported right away.
						if (client.o(new QueryProductDetailsTask(client, queryProductDetailsParams, listener), 30000L,
								new QueryProductDetailsFallback(0, client, listener), client.m()) == null) {
							BillingResult failureResult;
							// A client.g other than 0 or 3 picks f_2.g; 0 or 3 picks f_2.i.
							if (client.g != 0 && client.g != 3) {
								failureResult = f_2.g;
							} else {
								failureResult = f_2.i;
							}
							client.l.logResult(BillingLogger.createLog(25, 7, failureResult));
							listener.onProductDetailsResponse(failureResult, new ArrayList<>());
						}
						return;
					}
					// Without client.v, product details cannot be queried; this logs reason 20 and
					// passes an empty list.
					u_2.e("BillingClient", "Querying product details is not supported.");
					BillingInternalHelper logger = client.l;
					queryResult = f_2.n;
					logger.logResult(BillingLogger.createLog(20, 7, queryResult));
					emptyDetailsList = new ArrayList<>();
				}
				listener.onProductDetailsResponse(queryResult, emptyDetailsList);
			}
		});

		// Checked after the row's listener is set; once REMOVEADS is stored, the row is hidden and
		// cannot be tapped.
		if (SettingsPrefs.getSettingBoolean(getApplicationContext(), "REMOVEADS")) {
			removeAdsLayout.setVisibility(View.GONE);
		}

		// ========================================================================
		// setup linearLayoutRecommendedApp
		LinearLayout recommendedApp = (LinearLayout) findViewById(R.id.linearLayoutRecommendedApp);
		recommendedApp.setOnClickListener(new RecommendedAppClickListener());

		//========================================================================
		// setup linearLayoutPlanName
		LinearLayout planName = (LinearLayout) findViewById(R.id.linearLayoutPlanName);
		planName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);

				builder.setTitle("Set Plan Name");

				// The plan number is captured when the dialog opens, so changing planSpinner while
				// it is open still renames the original plan.
				final int plan = (planSpinner.getSelectedItemPosition() + 1);

				final EditText planNameText = new EditText(SettingsActivity.this);

				planNameText.setInputType(InputType.TYPE_CLASS_TEXT);
				builder.setView(planNameText);
				// Prefilled with the stored name or "Plan n", so pressing OK unchanged keeps the
				// current name.
				planNameText.setText(SettingsPrefs.getSettingString(SettingsActivity.this, "planName" + plan, "Plan " + plan));

				// Saving is handled by PlanNameDialogListener, which gets the field and plan
				// number.
				builder.setPositiveButton("OK", new PlanNameDialogListener(SettingsActivity.this, planNameText, plan));
				builder.setNegativeButton("Cancel", new PlanDialogCancelListener());

				builder.show();
			}
		});

		//========================================================================
		// setup linearLayoutVoiceReady
		LinearLayout voiceReadyLayout = (LinearLayout) findViewById(R.id.linearLayoutVoiceReady);
		voiceReadyLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);

				builder.setTitle("Set Ready Voice");

				final EditText voiceNameText = new EditText(SettingsActivity.this);

				voiceNameText.setInputType(InputType.TYPE_CLASS_TEXT);
				builder.setView(voiceNameText);
				// Each voice dialog prefills its stored word, with the same fallback shown when
				// the screen was built.
				voiceNameText.setText(SettingsPrefs.getSettingString(SettingsActivity.this, "readyVoice", "Ready"));

				builder.setPositiveButton("OK", new ReadyVoiceListener(SettingsActivity.this, voiceNameText));
				builder.setNegativeButton("Cancel", new ReadyDialogCancelListener());

				builder.show();
			}
		});

		//========================================================================
		// setup linearLayoutVoiceGo
		LinearLayout voiceGoLayout = (LinearLayout) findViewById(R.id.linearLayoutVoiceGo);
		voiceGoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);

				builder.setTitle("Set Go Voice");

				final EditText voiceNameText = new EditText(SettingsActivity.this);

				voiceNameText.setInputType(InputType.TYPE_CLASS_TEXT);
				builder.setView(voiceNameText);
				voiceNameText.setText(SettingsPrefs.getSettingString(SettingsActivity.this, "goVoice", "Go"));

				builder.setPositiveButton("OK", new GoVoiceListener(SettingsActivity.this, voiceNameText));
				builder.setNegativeButton("Cancel", new GoDialogCancelListener());

				builder.show();
			}
		});

		//========================================================================
		// setup linearLayoutVoiceRest
		LinearLayout voiceRestLayout = (LinearLayout) findViewById(R.id.linearLayoutVoiceRest);
		voiceRestLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);

				builder.setTitle("Set Rest Voice");

				final EditText voiceNameText = new EditText(SettingsActivity.this);

				voiceNameText.setInputType(InputType.TYPE_CLASS_TEXT);
				builder.setView(voiceNameText);
				voiceNameText.setText(SettingsPrefs.getSettingString(SettingsActivity.this, "restVoice", "Rest"));

				builder.setPositiveButton("OK", new RestVoiceListener(SettingsActivity.this, voiceNameText));
				builder.setNegativeButton("Cancel", new RestDialogCancelListener());

				builder.show();
			}
		});

		//========================================================================
		// setup linearLayoutVoiceNext
		LinearLayout voiceNextLayout = (LinearLayout) findViewById(R.id.linearLayoutVoiceNext);
		voiceNextLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);

				builder.setTitle("Set Next Voice");

				final EditText voiceNameText = new EditText(SettingsActivity.this);

				voiceNameText.setInputType(InputType.TYPE_CLASS_TEXT);
				builder.setView(voiceNameText);
				voiceNameText.setText(SettingsPrefs.getSettingString(SettingsActivity.this, "nextVoice", "Next"));

				builder.setPositiveButton("OK", new NextVoiceListener(SettingsActivity.this, voiceNameText));
				builder.setNegativeButton("Cancel", new NextDialogCancelListener());

				builder.show();
			}
		});

		readyCountSpinner = (Spinner) findViewById(R.id.spinnerReadyCount);

		// Seeds index 3 on first run.
		if (!getSharedPreferences("Settings", MODE_PRIVATE).contains("spinnerReadyCountSelection"))
			SettingsPrefs.putSettingInt(3, this, "spinnerReadyCountSelection");
		int indexReadyCount = SettingsPrefs.getSettingInt(3, this, "spinnerReadyCountSelection");

		readyCountSpinner.setSelection(indexReadyCount);
		readyCountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// The stored count is the label's first space-separated token, so each label must
			// start with an integer, e.g. "3 seconds" stores 3.
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// load selection of spinnerReadyCount
				SettingsPrefs.putSettingInt(Integer.parseInt(readyCountSpinner.getSelectedItem().toString().split(" ")[0]),
						SettingsActivity.this, "readyCount");
				SettingsPrefs.putSettingInt(readyCountSpinner.getSelectedItemPosition(),
						SettingsActivity.this, "spinnerReadyCountSelection");
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// ========================================================================
		// setup billing client and connect to the billing service
		BillingClientImpl client = new BillingClientImpl(this, this);
		// Stored before the connection attempt so every later handler sees this client.
		billingClient = client;
		// Passed into BillingServiceConnection below, which reports setup results to it.
		BillingSetupListener setupListener = new BillingSetupListener();
		// Stays 1 when the first resolved service has no ServiceInfo.
		int failureReason = 1;
		// When client.l() is true, the client is already connected, and the call is only logged.
		if (client.l()) {
			u_2.d("BillingClient", "Service connection is valid. No need to re-initialize.");
			client.l.logApiCall(BillingLogger.createApiCallLog(6));
		} else {
			BillingInternalHelper logger;
			BillingResult setupResult;
			int reason;
			f3_2 log;
			// client.g == 1 means a connection is already in progress, logged with reason 37;
			// client.g == 3 falls through to the final else, reason 38.
			if (client.g == 1) {
				u_2.e("BillingClient", "Client is already in the process of connecting to billing service.");
				logger = client.l;
				setupResult = f_2.d;
				reason = 37;
				log = BillingLogger.createLog(reason, 6, setupResult);
			} else if (client.g != 3) {
				// client.g is set to 1 before binding, so a second call during setup takes the
				// branch above.
				client.g = 1;
				BillingInternalHelper receiverManager = client.j;
				// Listens for purchase updates and alternative-billing broadcasts.
				IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
				filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
				BillingBroadcastReceiver receiver = (BillingBroadcastReceiver) receiverManager.receiver;
				Context context = (Context) receiverManager.context;
				// The registered flag keeps the receiver from being registered twice across setup
				// attempts.
				if (!receiver.registered) {
					int sdkVersion = Build.VERSION.SDK_INT;
					BillingInternalHelper manager = receiver.manager;
					// From API 33 registration goes through ReceiverRegistrar; older versions use
					// the plain registerReceiver call.
					if (sdkVersion >= 33) {
						ReceiverRegistrar.register(context, (BillingBroadcastReceiver) manager.receiver, filter);
					} else {
						context.registerReceiver((BillingBroadcastReceiver) manager.receiver, filter);
					}
					receiver.registered = true;
				}
				u_2.d("BillingClient", "Starting in-app billing setup.");
				// The connection object holds setupListener, which gets the setup result once the
				// service answers.
				client.n = new BillingServiceConnection(client, setupListener);
				Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
				// Resolution is limited to the Play Store package.
				intent.setPackage("com.android.vending");
				List<ResolveInfo> services = client.k.getPackageManager().queryIntentServices(intent, 0);
				if (services != null && !services.isEmpty()) {
					ServiceInfo serviceInfo = services.get(0).serviceInfo;
					if (serviceInfo != null) {
						String packageName = serviceInfo.packageName;
						String serviceName = serviceInfo.name;
						// Binding is attempted only if the first match really belongs to that
						// package and has a class name; otherwise reason 40.
						if ("com.android.vending".equals(packageName) && serviceName != null) {
							ComponentName component = new ComponentName(packageName, serviceName);
							Intent bindIntent = new Intent(intent);
							bindIntent.setComponent(component);
							bindIntent.putExtra("playBillingLibraryVersion", client.h);
							// Flag 1 is Context.BIND_AUTO_CREATE; a successful bind ends onCreate
							// here, and the result arrives later through the connection.
							if (client.k.bindService(bindIntent, client.n, 1)) {
								u_2.d("BillingClient", "Service was bonded successfully.");
								return;
							}
							// bindService returned false: reason 39.
							u_2.e("BillingClient", "Connection to Billing service is blocked.");
							failureReason = 39;
						} else {
							u_2.e("BillingClient", "The device doesn't have valid Play Store.");
							failureReason = 40;
						}
					}
				} else {
					// No matching service on the device: reason 41.
					failureReason = 41;
				}
				// client.g goes back to 0 after any failed bind, so a later connection attempt is
				// not blocked.
				client.g = 0;
				u_2.d("BillingClient", "Billing service unavailable on device.");
				logger = client.l;
				log = BillingLogger.createLog(failureReason, 6, f_2.c);
			} else {
				u_2.e("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
				logger = client.l;
				setupResult = f_2.i;
				reason = 38;
				log = BillingLogger.createLog(reason, 6, setupResult);
			}
			// Each non-returning branch above sets logger and log before this shared call.
			logger.logResult(log);
		}
	}

	/**
	 * Calls Spinner's protected onDetachedFromWindow by reflection, which on the framework Spinner
	 * dismisses its open popup; any failure is printed and ignored, and the activity argument is
	 * not read.
	 */
	public static void detachSpinnerFromWindow(SettingsActivity activity, Spinner spinner) {
		try {
			Method method = Spinner.class.getDeclaredMethod("onDetachedFromWindow");
			method.setAccessible(true);
			method.invoke(spinner);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dismisses a still-showing wait dialog so it does not outlive the activity's window.
	 */
	@Override
	public final void onDestroy() {
		Dialog dialog = progressDialog;
		if (dialog != null && dialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Up/Home closes this screen; every item, home included, still goes to super afterwards.
	 */
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// provide support for up navigation

		switch (item.getItemId()) {
			case android.R.id.home: {
				// Response to the action bar's Up/Home button
				finish();
			}
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Receives live purchase results and the restored list from PurchaseQuery. Only the ad-removal
	 * product is handled: unacknowledged purchases are acknowledged first, and
	 * already-acknowledged ones unlock at once through PurchaseSuccessHandler on the UI thread.
	 */
	@Override
	public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchasesList) {
		int responseCode = billingResult.a;
		// A code of 0 with a null list goes to the else branch and is logged as "other code0".
		if (responseCode == 0 && purchasesList != null) {
			for (Purchase purchase : purchasesList) {
				ArrayList<String> jsonSkuOrProductIds = new ArrayList<>();
				JSONObject json = purchase.c;
				// The ids come from the "productIds" array when present, otherwise from a single
				// "productId"; a purchase with neither is skipped.
				if (json.has("productIds")) {
					JSONArray productIds = json.optJSONArray("productIds");
					if (productIds != null) {
						for (int i = 0; i < productIds.length(); i++) {
							jsonSkuOrProductIds.add(productIds.optString(i));
						}
					}
				} else if (json.has("productId")) {
					jsonSkuOrProductIds.add(json.optString("productId"));
				}
				if (jsonSkuOrProductIds.contains("countingworkout.ad_removal")) {
					// A missing purchaseState defaults to 1, so it counts as a completed purchase.
					int jsonPurchaseState = json.optInt("purchaseState", 1);
					int reason = 2;
					// a stored state of 4 means the purchase is still pending
					int purchaseState = jsonPurchaseState != 4 ? 1 : 2;
					// Only purchaseState 1 proceeds; state 2 is skipped silently.
					if (purchaseState == 1) {
						// A missing "acknowledged" field counts as acknowledged and skips straight
						// to the unlock.
						if (!json.optBoolean("acknowledged", true)) {
							// optString returns an empty string, not null, for a missing key, so a
							// missing token reaches the empty-token branch below with reason 26.
							String purchaseToken = json.optString("token", json.optString("purchaseToken"));
							if (purchaseToken == null) {
								throw new IllegalArgumentException("Purchase token must be set");
							}
							AcknowledgeParams acknowledgeParams = new AcknowledgeParams();
							acknowledgeParams.purchaseToken = purchaseToken;
							BillingClientImpl client = billingClient;
							SettingsListener listener = new SettingsListener(this);
							BillingInternalHelper logger;
							BillingResult result;
							// reason keeps its initial 2 for this branch, the one taken when
							// client.l() is false.
							if (!client.l()) {
								logger = client.l;
								result = f_2.i;
							} else if (TextUtils.isEmpty(acknowledgeParams.purchaseToken)) {
								u_2.e("BillingClient", "Please provide a valid purchase token.");
								logger = client.l;
								result = f_2.f;
								reason = 26;
							} else if (!client.r) {
								logger = client.l;
								result = f_2.b;
								reason = 27;
							} else {
								// A non-null future means the acknowledge was scheduled; its
								// result then reaches SettingsListener, and this loop moves on to
								// the next purchase.
								if (client.o(new AcknowledgePurchaseCallable(client, acknowledgeParams, listener), 30000L,
										new AcknowledgeFallback(0, client, listener), client.m()) != null) {
									continue;
								}
								// Scheduling returned null, so the result is picked from client.g
								// the same way as in the product query.
								if (client.g != 0 && client.g != 3) {
									result = f_2.g;
								} else {
									result = f_2.i;
								}
								logger = client.l;
								reason = 25;
							}
							// The unlock below runs only if the chosen result's response code is
							// 0.
							logger.logResult(BillingLogger.createLog(reason, 3, result));
							if (result.a == 0) {
								runOnUiThread(new PurchaseSuccessHandler(this));
							}
							continue;
						}
						// Reached for acknowledged, completed ad-removal purchases, including ones
						// restored by PurchaseQuery.
						runOnUiThread(new PurchaseSuccessHandler(this));
					}
				}
			}
		} else {
			StringBuilder message;
			// Code 1 logs "User Canceled1"; code 7 unlocks ads like a success and skips logging;
			// any other code logs "other code" followed by the number.
			if (responseCode == 1) {
				message = new StringBuilder("User Canceled");
			} else {
				if (responseCode == 7) {
					runOnUiThread(new PurchaseSuccessHandler(this));
					return;
				}
				message = new StringBuilder("other code");
			}
			Log.d("SettingsActivity", message.append(billingResult.a).toString());
		}
	}

	/**
	 * Answers the billing setup: once connected, and unless REMOVEADS is already set, the owned in-app
	 * purchases are queried and handed to onPurchasesUpdated, so an ad removal bought before is restored.
	 */
	public final class BillingSetupListener {

		/**
		 * Only a code-0 setup starts the purchase restore, and only while ads are still shown;
		 * failures are only logged, with no retry.
		 */
		public final void onBillingSetupFinished(BillingResult billingResult) {
			if (billingResult.a == 0) {
				if (!SettingsPrefs.getSettingBoolean(SettingsActivity.this, "REMOVEADS")) {
					new PurchaseQuery(billingClient, new PurchaseQuery.PurchasesCallback(SettingsActivity.this)).start();
				}
			} else {
				Log.d("SettingsActivity", "Billing setup " + billingResult);
			}
		}

		/**
		 * Only logs; no reconnect is attempted here.
		 */
		public final void onBillingServiceDisconnected() {
			Log.d("SettingsActivity", "Billing service disconnected");
		}
	}

	/**
	 * Queries the owned in-app purchases on the billing client's background thread. The callback gets them on
	 * the client's handler, or, when the service does not answer in 30 seconds, the timeout result with no
	 * purchases (DispatchRunnable kind 0).
	 */
	public static final class PurchaseQuery implements Callable {
		public final BillingClientImpl client;
		public final PurchasesCallback callback;

		public PurchaseQuery(BillingClientImpl client, PurchasesCallback callback) {
			this.client = client;
			this.callback = callback;
		}

		/**
		 * When client.l() is false, the callback gets f_2.i and an empty list synchronously,
		 * before start returns.
		 */
		public final void start() {
			if (!client.l()) {
				callback.onPurchasesResult(f_2.i, new ArrayList<>());
				return;
			}
			// Schedules call() with a 30 s limit; a null from client.o means nothing ran, and the
			// callback gets f_2.g or f_2.i chosen by client.g, as elsewhere.
			if (client.o(this, 30000L, new billing.tasks.DispatchRunnable(0, client, callback), client.m()) == null) {
				callback.onPurchasesResult(client.g != 0 && client.g != 3 ? f_2.g : f_2.i, new ArrayList<>());
			}
		}

		/**
		 * Runs on the client's background executor and always returns null; results go through the
		 * handler instead of the Future.
		 */
		@Override
		public final Object call() {
			BillingResult result;
			final ArrayList<Purchase> purchases = new ArrayList<>();
			try {
				Bundle extraParams = new Bundle();
				extraParams.putString("playBillingLibraryVersion", client.h);
				// Asks the service for owned "inapp" purchases at API version 9, passing the
				// library version string.
				Bundle response = client.m.getPurchases(9, client.k.getPackageName(), "inapp", extraParams);
				result = new BillingResult();
				result.a = u_2.a(response, "BillingClient");
				result.b = u_2.c(response, "BillingClient");
				ArrayList<String> dataList = response.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				// Purchases are parsed only for a code-0 response with a data list; otherwise the
				// list stays empty while result keeps the service's code.
				if (result.a == 0 && dataList != null) {
					for (String data : dataList) {
						purchases.add(new Purchase(data));
					}
				}
			} catch (Exception e) {
				// Any failure, such as a Purchase that cannot be parsed, discards partial results
				// and reports f_2.i with an empty list.
				Log.e("SettingsActivity", "Query purchases failed", e);
				result = f_2.i;
				purchases.clear();
			}
			if (Thread.currentThread().isInterrupted()) {
				// the timeout has already answered
				return null;
			}
			final BillingResult answer = result;
			// Delivered through the client's handler, so the callback and onPurchasesUpdated do
			// not run on the query thread.
			client.m().post(new Runnable() {
				@Override
				public void run() {
					callback.onPurchasesResult(answer, purchases);
				}
			});
			return null;
		}

		/**
		 * Hands the query's result and purchases to the activity's onPurchasesUpdated.
		 */
		public static final class PurchasesCallback implements billing.tasks.PurchasesListener {
			public final SettingsActivity activity;

			public PurchasesCallback(SettingsActivity activity) {
				this.activity = activity;
			}

			/**
			 * PurchaseQuery always passes a non-null list, so a code-0 result with no purchases
			 * just leaves onPurchasesUpdated's loop with nothing to do.
			 */
			@Override
			public final void onPurchasesResult(BillingResult billingResult, List purchases) {
				activity.onPurchasesUpdated(billingResult, purchases);
			}
		}
	}

}
