/*
 * Runs a spoken workout counter: a Handler drives three self-reposting runnables, startCounter for
 * the ready countdown and the reps, startRest for the pause between sets, and setPlan for the
 * announcement before the next plan, each handing over by removing itself and posting the next.
 * All limits and delays come from the "Settings" preferences, with keys suffixed by the plan
 * number held in the static currentPlan, and every tick speaks through the shared TextToSpeech and
 * updates static view fields. countCurrent is shared by all three phases: it holds the next rep,
 * or the seconds of rest or announcement, and 0 marks a phase whose announcement is still due. The
 * start/pause toggle, the stop, restart and plan controls, and the manual tap-to-count mode all
 * act on this same state, and selectPlan resets it to a plan's first rep. onCreate also starts ads
 * initialization, seeds preference defaults, creates the speech engine and may request an in-app
 * review.
 */
package com.selvonor.countingworkout;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import app.ui.AdViewListener;
import app.ui.InAppRequestFailureListener;
import app.ui.InterstitialLoadCallback;
import app.ui.ReviewCompleteListener;
import app.ui.SettingsPrefs;

import ads.AdRequest;

import adsinit.AdsInitManager;
import adsinit.AdsRegistry;
import adsinit.InitCallback;
import adsinit.InitOnBackgroundTask;
import adsinit.InitOnExecutorTask;

import appcompat.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.bk;
import com.google.android.gms.internal.ads.kl;
import com.google.android.gms.internal.ads.o20;
import com.google.android.gms.internal.ads.ot;
import com.google.android.gms.internal.ads.x20;

import initialization.InitializationListener;

import interstitial.Interstitial;

import java.util.Locale;

import pending.PendingTask;

import playlog.PlayLogger;

import playservice.ServiceConnector;

import review.RequestReviewTask;
import review.ReviewClient;
import review.ReviewService;
import review.ReviewUnavailableException;

import tasks.TaskExecutors;
import tasks.TaskSource;

/**
 * Registered as the TextToSpeech init listener when tts is built in onCreate, so onInit runs once
 * the engine is ready.
 */
public class MainActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

	/**
	 * One engine shared by every phase and by manual counting; created in onCreate and shut down
	 * in onDestroy.
	 */
	public static TextToSpeech tts;
	/**
	 * Next rep to speak and show, so the rep on screen is one less; startRest and setPlan reuse it
	 * as their seconds counter, with 0 meaning their announcement is still due.
	 */
	public Integer countCurrent = 1;
	/**
	 * Current set, starting at 1, compared with the plan's lastSet.
	 */
	public Integer countTimesCurrent = 1;
	/**
	 * Ready countdown step: 0 means "Ready" is still to be spoken, after which it counts seconds
	 * until it passes readyCount.
	 */
	public static int countReady = 0;
	/**
	 * True between onPause and onResume; a finished workout shows the interstitial only while this
	 * is false.
	 */
	public boolean paused = false;
	/**
	 * Set when advanceToNextCheckedPlan switches currentPlan; the next counting tick or manual tap
	 * loads that plan's limits and labels and clears it.
	 */
	public Boolean changeSettings = false;
	@SuppressLint("StaticFieldLeak")
	public static TextView textCount;
	@SuppressLint("StaticFieldLeak")
	public static TextView textFirstCount;
	@SuppressLint("StaticFieldLeak")
	public static TextView textLastCount;
	@SuppressLint("StaticFieldLeak")
	public static TextView textTo;
	@SuppressLint("StaticFieldLeak")
	public static TextView textPlan;
	@SuppressLint("StaticFieldLeak")
    public static ToggleButton toggleStartPause;
	@SuppressLint("StaticFieldLeak")
    public static Button imageButtonStop;
	@SuppressLint("StaticFieldLeak")
    public static Button imageButtonReset;
	@SuppressLint("StaticFieldLeak")
    public static Button imageButtonSettings;
	@SuppressLint("StaticFieldLeak")
    public static Button imageButtonPlan;
	@SuppressLint("StaticFieldLeak")
    public static SeekBar seekBarCount;

	/**
	 * Plan number from 1 to 100, appended to per-plan preference keys such as end, lastSet,
	 * delayCount and delayPerSet.
	 */
	public static int currentPlan = 1;
	/**
	 * False until the ready countdown ends with "Go"; selectPlan clears it so each new run counts
	 * down again.
	 */
	public static boolean countStarter = false;

	public ProgressDialog splashDialog;

	/**
	 * Posts all phase runnables; the toggle creates a new one on each start, so it is null until
	 * the first start.
	 */
	public Handler handler;
	/**
	 * Plays the set and workout end tones on the alarm stream at full volume; released in
	 * onDestroy.
	 */
	public final ToneGenerator toneG = new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME);
	/**
	 * Each tick either runs one step of the ready countdown or counts one rep. The countdown
	 * applies only while countStarter is false, readyCount is above 0 and the seek bar is at 0, so
	 * a resumed count skips it.
	 */
	public final Runnable startCounter = new Runnable() {
		@Override
		public void run() {
			// read the ready / pre count duration from settings here
			int readyDuration = prefs.getInt("readyCount", 3);

			// With readyCount 3 the ticks, 1 s apart, show Ready, 1, 2, 3 and then Go; the tick
			// after Go finds countStarter true and counts rep 1.
			if (!countStarter && readyDuration > 0 && seekBarCount.getProgress() == 0) {
				// Some check to not play this over and over
			    if (countReady == 0) {
                    String speak_text = "Ready";
                    speak_text = SettingsPrefs.getSettingString(MainActivity.this, "readyVoice", speak_text);

                    // Words (Ready, Go, Rest, Next) are gated by soundSpeak and numbers by
                    // soundCount; the wording of each word comes from the readyVoice, goVoice,
                    // restVoice and nextVoice settings.
                    if (prefs.getBoolean("soundSpeak", true)) {
						// Older devices use the deprecated speak. Both drop any speech still queued.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							tts.speak(speak_text, TextToSpeech.QUEUE_FLUSH, null, null);
						} else {
							tts.speak(speak_text, TextToSpeech.QUEUE_FLUSH, null);
						}
					}

                    textTo.setText(speak_text);
                    countReady++;
                } else {
			        // If countdown completed start the real count
                    if (countReady > readyDuration) {
                        String speak_text = "Go";
                        speak_text = SettingsPrefs.getSettingString(MainActivity.this, "goVoice", speak_text);

                        if (prefs.getBoolean("soundSpeak", true)) {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
								tts.speak(speak_text, TextToSpeech.QUEUE_FLUSH, null, null);
							} else {
								tts.speak(speak_text, TextToSpeech.QUEUE_FLUSH, null);
							}
						}

                        textTo.setText(speak_text);
                        countStarter = true;
                        // countReady goes back to 0 so a later run opens with Ready again, while
                        // countStarter now keeps ticks on the counting path.
                        countReady = 0;
                    } else {
						if (prefs.getBoolean("soundCount", true)) {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
								tts.speak("" + countReady, TextToSpeech.QUEUE_FLUSH, null, null);
							} else {
								tts.speak("" + countReady, TextToSpeech.QUEUE_FLUSH, null);
							}
						}
						// The countdown number goes to textCount; the ready and go words go to
						// textTo.
						textCount.setText("" + countReady);
			            countReady++;
			        }
                }

				// Set labels stay hidden during the countdown and come back on the first counting
				// tick.
				textFirstCount.setVisibility(View.INVISIBLE);
				textLastCount.setVisibility(View.INVISIBLE);
				// Countdown ticks are always 1 s apart, whatever the plan's delayCount.
				handler.postDelayed(this, 1000);
			} else {
				// Speaks and shows countCurrent, then moves it to the next rep; the seek bar
				// tracks the rep just shown.
				if (prefs.getBoolean("soundCount", true)) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						tts.speak("" + countCurrent, TextToSpeech.QUEUE_FLUSH, null, null);
					} else {
						tts.speak("" + countCurrent, TextToSpeech.QUEUE_FLUSH, null);
					}
				}
				textFirstCount.setVisibility(View.VISIBLE);
				textLastCount.setVisibility(View.VISIBLE);
				textCount.setText("" + countCurrent);
				textFirstCount.setText("" + countTimesCurrent);
				textTo.setText("To");

				seekBarCount.setProgress(countCurrent);

				countCurrent++;

				// First tick after a plan switch: the display is set to rep 1 of set 1 of the new
				// plan, its end and lastSet are loaded, and counting goes on from 2.
				if (changeSettings) {
					countCurrent = 2;
					countTimesCurrent = 1;
					seekBarCount.setMax(prefs.getInt("end" + currentPlan, 10));
					seekBarCount.setProgress(1);
					textTo.setText("To");
					textCount.setText("1");
					textFirstCount.setText("1");

					updatePlanName();

					if (prefs.getInt("lastSet" + currentPlan, 2) == Integer.MAX_VALUE) {
						textLastCount.setText("~");
					} else {
						textLastCount.setText("" + prefs.getInt("lastSet" + currentPlan, 2));
					}
					changeSettings = false;
				}

				// Past the plan's end, e.g. with end 10 the tick that shows 10 leaves countCurrent
				// at 11, so the set is over and countCurrent returns to 1.
				if (countCurrent > prefs.getInt("end" + currentPlan, 10)) {
					countCurrent = 1;
					// The last set is done: move on to the next checked plan if there is one,
					// otherwise end the workout.
					if (countTimesCurrent >= prefs.getInt("lastSet" + currentPlan, 2)) {
						if (advanceToNextCheckedPlan(MainActivity.this)) {
							// 0 makes setPlan open with the next plan's announcement one second
							// later.
							countCurrent = 0;
							handler.removeCallbacks(startCounter);
							handler.postDelayed(setPlan, 1000);
							return;
						}
						// No later plan: stop ticking, return to rep 1 of set 1, uncheck the
						// toggle, sound the end tone, show the interstitial only when present and
						// the activity is in front, and go back to the first checked plan.
						handler.removeCallbacks(startCounter);
						countCurrent = 1;
						countTimesCurrent = 1;
						seekBarCount.setProgress(0);
						textCount.setText("0");
						textFirstCount.setText("1");
						toggleStartPause.setChecked(false);
						if (prefs.getBoolean("soundLastSet", true)) {
							toneG.startTone(ToneGenerator.TONE_CDMA_ABBR_ALERT, 1000);
						}
						if (interstitialAd != null) {
							if (!paused) interstitialAd.show(MainActivity.this);
						}
						selectPlan();
						return;
					}
					// More sets remain: move to the next set, with a tone when soundPerSet is on.
					countTimesCurrent++;
					if (prefs.getBoolean("soundPerSet", false)) {
						toneG.startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD, 500);
					}

					// Pausing through the toggle skips the rest: on resume countCurrent is 1 and
					// textTo still reads "To", so the toggle listener restarts startCounter.
					if (prefs.getBoolean("pauseWhenSetChanged", false)) {
						toggleStartPause.performClick();
						Log.e("a", "click");
					} else {
						// Otherwise countCurrent 0 lets startRest announce the rest one second
						// later.
						countCurrent = 0;
						handler.removeCallbacks(startCounter);
						handler.postDelayed(startRest, 1000);
					}
				} else {
					// Mid-set, the next rep follows after the plan's delayCount milliseconds, 1500
					// by default.
					handler.postDelayed(this, prefs.getInt("delayCount" + currentPlan, 1500));
				}

				// Catches a set number already beyond lastSet, as when the stored lastSet is
				// lowered below the current set during a run.
				if (countTimesCurrent > prefs.getInt("lastSet" + currentPlan, 2)) {
					if (advanceToNextCheckedPlan(MainActivity.this)) {
						return;
					}
					handler.removeCallbacks(startCounter);
					countCurrent = 1;
					countTimesCurrent = 1;
					seekBarCount.setProgress(0);
					textCount.setText("0");
					textFirstCount.setText("1");
					toggleStartPause.setChecked(false);
					if (prefs.getBoolean("soundLastSet", true)) {
						toneG.startTone(ToneGenerator.TONE_CDMA_ABBR_ALERT, 1000);
					}
					selectPlan();
					return;
				}
			}
		}
	};

	/**
	 * Finds the first checked plan numbered above currentPlan, up to 100, without wrapping around.
	 * On a hit it makes that plan current and sets changeSettings so the next tick loads it; e.g.
	 * with plan 3 current and plans 2 and 5 checked it picks 5, and with only plan 2 checked it
	 * returns false.
	 */
	public static Boolean advanceToNextCheckedPlan(MainActivity activity) {
		for (int nextPlan = currentPlan + 1; nextPlan <= 100; nextPlan++) {
			if (SettingsPrefs.getSettingBoolean(activity, "spinnerPlanIsCheckedPlan" + nextPlan)) {
				currentPlan = nextPlan;
				activity.changeSettings = true;
				return true;
			}
		}
		return false;
	}

	/**
	 * Rest between sets, one tick per second: the rest word at countCurrent 0, then 1 up to the
	 * plan's delayPerSet, then Go and a hand-over to startCounter. With delayPerSet 5 that is
	 * Rest, 1 to 5, Go on the seventh tick, and the first rep one second later.
	 */
	public final Runnable startRest = new Runnable() {
		@Override
		public void run() {
			if (countCurrent == 0) {
				String restVoice = "Rest";
				restVoice = SettingsPrefs.getSettingString(MainActivity.this, "restVoice", restVoice);
				if (prefs.getBoolean("soundSpeak", true)) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						tts.speak(restVoice, TextToSpeech.QUEUE_FLUSH, null, null);
					} else {
						tts.speak(restVoice, TextToSpeech.QUEUE_FLUSH, null);
					}
				}
				// The rest word in textTo is what the toggle and restart handlers compare against
				// to recognise this phase.
				textTo.setText(restVoice);
				handler.postDelayed(this, 1000);
				countCurrent++;
			} else if (countCurrent > prefs.getInt("delayPerSet" + currentPlan, 5)) {
				if (prefs.getBoolean("soundSpeak", true)) {
					String goVoice = "Go";
					goVoice = SettingsPrefs.getSettingString(MainActivity.this, "goVoice", goVoice);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						tts.speak(goVoice, TextToSpeech.QUEUE_FLUSH, null, null);
					} else {
						tts.speak(goVoice, TextToSpeech.QUEUE_FLUSH, null);
					}
				}

				// textTo returns to "To" and the set label shows the set about to start, already
				// advanced by startCounter.
				textTo.setText("To");
				textFirstCount.setText("" + countTimesCurrent);

				handler.removeCallbacks(startRest);
				handler.postDelayed(startCounter, 1000);
				// The next startCounter tick begins again at rep 1.
				countCurrent = 1;
			} else {
				if (prefs.getBoolean("soundCount", true)) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						tts.speak("" + countCurrent, TextToSpeech.QUEUE_FLUSH, null, null);
					} else {
						tts.speak("" + countCurrent, TextToSpeech.QUEUE_FLUSH, null);
					}
				}
				textCount.setText("" + countCurrent);
				countCurrent++;
				handler.postDelayed(this, 1000);
			}
		}
	};

	/**
	 * Announcement before a switched-to plan, posted when startCounter finishes the last set and a
	 * later checked plan exists: "Next" plus the plan name, seconds up to the global delayPerPlan
	 * (10 by default), then Go. changeSettings is still set then, so the first counting tick loads
	 * the new plan.
	 */
	public final Runnable setPlan = new Runnable() {
		@Override
		public void run() {
			if (countCurrent == 0) {
				// The plan name placed in textTo is how the toggle and restart handlers recognise
				// this phase; its "Plan N" fallback matches theirs.
				String planName = SettingsPrefs.getSettingString(MainActivity.this, "planName" + currentPlan, "Plan " + currentPlan);
				String nextVoice = SettingsPrefs.getSettingString(MainActivity.this, "nextVoice", "Next");

				if (prefs.getBoolean("soundSpeak", true)) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						tts.speak(nextVoice + " " + planName, TextToSpeech.QUEUE_FLUSH, null, null);
					} else {
						tts.speak(nextVoice + " " + planName, TextToSpeech.QUEUE_FLUSH, null);
					}
				}
				textTo.setText(planName);
				// Set labels are blanked because they belong to the finished plan; the counting
				// tick that loads the new plan fills them again.
				textFirstCount.setText("");
				textLastCount.setText("");
				handler.postDelayed(this, 1000);
				countCurrent++;
			} else if (countCurrent > prefs.getInt("delayPerPlan", 10)) {
				String goVoice = "Go";
				goVoice = SettingsPrefs.getSettingString(MainActivity.this, "goVoice", goVoice);

				if (prefs.getBoolean("soundSpeak", true)) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						tts.speak(goVoice, TextToSpeech.QUEUE_FLUSH, null, null);
					} else {
						tts.speak(goVoice, TextToSpeech.QUEUE_FLUSH, null);
					}
				}

				// Unlike startRest, the go word stays in textTo until the first counting tick sets
				// "To".
				textTo.setText(goVoice);

				handler.removeCallbacks(setPlan);
				handler.postDelayed(startCounter, 1000);
				countCurrent = 1;
			} else {
				if (prefs.getBoolean("soundCount", true)) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						tts.speak("" + countCurrent, TextToSpeech.QUEUE_FLUSH, null, null);
					} else {
						tts.speak("" + countCurrent, TextToSpeech.QUEUE_FLUSH, null);
					}
				}
				textCount.setText("" + countCurrent);
				countCurrent++;
				handler.postDelayed(this, 1000);
			}
		}
	};
	/**
	 * Checked starts or resumes; unchecked pauses. The phase is inferred by comparing textTo,
	 * ignoring case, with the rest voice or the plan name that setPlan shows. Any other text means counting,
	 * unless countCurrent is 0: then the rest, or after a plan switch the plan announcement, is still to come.
	 */
	private ToggleButton.OnCheckedChangeListener toggleStartPauseListener = new ToggleButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			final String restVoice = SettingsPrefs.getSettingString(MainActivity.this, "restVoice", "Rest");
			final String planName = SettingsPrefs.getSettingString(MainActivity.this, "planName" + currentPlan, "Plan " + currentPlan);

			if (isChecked) {
				// Speaks countCurrent at once, before the first tick runs.
				if (prefs.getBoolean("soundCount", true)) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						tts.speak("" + countCurrent, TextToSpeech.QUEUE_FLUSH, null, null);
					} else {
						tts.speak("" + countCurrent, TextToSpeech.QUEUE_FLUSH, null);
					}
				}
				// Only once counting has begun is the display moved to countCurrent; during the
				// countdown it keeps the countdown number.
				if (countStarter) {
					seekBarCount.setProgress(countCurrent);
					textCount.setText("" + countCurrent);
				}
				// The handler is replaced on every start, after the old one's pending ticks are
				// dropped. Pausing and resetState act on whichever handler was created last.
				if (handler != null) handler.removeCallbacksAndMessages(null);
				handler = new Handler();
				// E.g. paused in the second between the last rep of a set and the rest: textTo
				// reads "To", countCurrent is 0 and changeSettings false, so startRest resumes
				// with the rest word; with changeSettings true the same state resumes setPlan.
				if (textTo.getText().toString().equalsIgnoreCase(restVoice) || countCurrent == 0 && !changeSettings) {
					handler.postDelayed(startRest, 0);
				} else if (textTo.getText().toString().equalsIgnoreCase(planName) || countCurrent == 0) {
					handler.postDelayed(setPlan, 0);
				} else {
					handler.postDelayed(startCounter, 0);
				}
			} else {
				// The runnable for the phase shown in textTo is removed. Under "To" the rest or plan
				// announcement may be a second away, so those go too.
				if (textTo.getText().toString().equalsIgnoreCase(restVoice)) {
					handler.removeCallbacks(startRest);
				} else if (textTo.getText().toString().equalsIgnoreCase(planName)) {
					handler.removeCallbacks(setPlan);
				} else {
					handler.removeCallbacks(startCounter);
					handler.removeCallbacks(startRest);
					handler.removeCallbacks(setPlan);
				}

			}
		}
	};
	/**
	 * Opened in onCreate; the phases reread their limits on every tick, so a stored value changed
	 * during a run applies from the next tick.
	 */
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;

	/**
	 * Drops every pending tick on the activity's current handler and puts the counter and labels
	 * back at the first rep of set 1, showing 0, with the toggle unchecked. It leaves currentPlan,
	 * countStarter and countReady as they are, so the stop button and plan picker follow it with
	 * selectPlan.
	 */
	public static void resetState(MainActivity activity) {
		if (activity.handler != null) {
			activity.handler.removeCallbacksAndMessages(null);
		}
		activity.countCurrent = 1;
		activity.countTimesCurrent = 1;
		seekBarCount.setProgress(0);
		textTo.setText("To");
		textCount.setText("0");
		textFirstCount.setText("1");
		toggleStartPause.setChecked(false);
	}

	/**
	 * Banner view, looked up only once ads initialization completes.
	 */
	public static AdView adView;
	/**
	 * Shown at the end of a workout only when non-null and the activity is not paused.
	 */
	public Interstitial interstitialAd;
	/**
	 * Manual tap target; the outer layout also clicks it in manual mode.
	 */
	public TextView textToCount;

	@SuppressLint("SourceLockedOrientationActivity")
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Runs once ads initialization completes: loads a banner and an interstitial unless the
		// REMOVEADS setting is true, otherwise hides the banner.
		InitializationListener onInitializationCompleteListener = new InitializationListener() {
			@Override
			public void onInitialized() {
				Log.d("MobileAds", "onInitializationComplete");

				// adView is assigned only here, so it is null before initialization completes.
				adView = findViewById(R.id.adView);

				if (!SettingsPrefs.getSettingBoolean(getApplicationContext(), "REMOVEADS")) {
					AdRequest.Builder builder = new AdRequest.Builder();
					AdRequest adRequest = new AdRequest(builder);

					// Start loading the ad in the background.
					adView.loadAd(adRequest);

					adView.setAdListener(new AdViewListener(MainActivity.this));

					// Load an interstitial ad.
					Interstitial.load(MainActivity.this, getResources().getString(R.string.interstitialAd_main), adRequest, new InterstitialLoadCallback(MainActivity.this));
				} else {
					adView.setVisibility(View.GONE);

				}
			}
		};
		AdsInitManager initManager = AdsInitManager.getInstance();
		// Only the first caller starts the SDK initialization; later ones just queue their listener
		boolean beginInitialization = false;
		// Three states under initLock: already initializing queues the listener, not yet started
		// queues it and claims the start, and done runs the listener at once on this thread.
		synchronized (initManager.initLock) {
			if (initManager.initializing) {
				initManager.listeners.add(onInitializationCompleteListener);
			} else if (!initManager.initialized) {
				initManager.initializing = true;
				initManager.listeners.add(onInitializationCompleteListener);
				beginInitialization = true;
			} else {
				initManager.getStatus();
				onInitializationCompleteListener.onInitialized();
			}
		}
		if (beginInitialization) {
			// The start runs outside initLock but under settingsLock; a RemoteException while
			// registering is only logged and the start goes on.
			synchronized (initManager.settingsLock) {
				try {
					initManager.ensureClient(this);
					initManager.client.registerInitCallback(new InitCallback(initManager));
					initManager.client.registerComponent(new ot());
				} catch (RemoteException e) {
					x20.h("MobileAdsSettingManager initialization failed", e);
				}
				bk.a(this);
				// One of three start paths is chosen by the flag checks below: the first two pass
				// InitOnBackgroundTask or InitOnExecutorTask to an execute call, the last starts
				// initialization on this thread.
				if ((Boolean) kl.a.e() && (Boolean) AdsRegistry.INSTANCE.flags.get(bk.Q8)) {
					x20.b("Initializing on bg thread");
					o20.a.execute(new InitOnBackgroundTask(initManager, this));
				} else if ((Boolean) kl.b.e() && (Boolean) AdsRegistry.INSTANCE.flags.get(bk.Q8)) {
					o20.b.execute(new InitOnExecutorTask(initManager, this));
				} else {
					x20.b("Initializing on calling thread");
					initManager.startInitialization(this);
				}
			}
		}

		// Every screen reads these same "Settings" preferences.
		prefs = getApplicationContext().getSharedPreferences("Settings", MODE_PRIVATE);
		prefsEditor = prefs.edit();

		// On first run plan 1 is marked checked, so selectPlan has a plan to pick.
		if (!getSharedPreferences("Settings", MODE_PRIVATE).contains("spinnerPlanIsCheckedPlan1")){
			// First time check the plan
			prefsEditor.putBoolean("spinnerPlanIsCheckedPlan1", true);
		}

		// Keep-screen-on counts as on when its key is absent.
		if (!prefs.contains("keepScreenOn") || prefs.getBoolean("keepScreenOn", true)) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		// Defaults are stored for currentPlan only; reads elsewhere pass the same fallbacks (end
		// 10, delayCount 1500 ms, delayPerSet 5 s, lastSet 2), so other plans behave alike without
		// stored keys.
		if (!prefs.contains("end" + currentPlan)) {
			prefsEditor.putInt("end" + currentPlan, 10);
			prefsEditor.commit();
		}
		if (!prefs.contains("delayCount" + currentPlan)) {
			prefsEditor.putInt("delayCount" + currentPlan, 1500);
			prefsEditor.commit();
		}
		if (!prefs.contains("delayPerSet" + currentPlan)) {
			prefsEditor.putInt("delayPerSet" + currentPlan, 5);
			prefsEditor.commit();
		}
		if (!prefs.contains("lastSet" + currentPlan)) {
			prefsEditor.putInt("lastSet" + currentPlan, 2);
			prefsEditor.commit();
		}
		if (!prefs.contains("delayPerPlan")) {
			prefsEditor.putInt("delayPerPlan", 10);
			prefsEditor.commit();
		}
		// Pitch and speech rate are applied to the engine in onInit.
		if (!prefs.contains("pitch")) {
			prefsEditor.putFloat("pitch", 1.0f);
			prefsEditor.commit();
		}
		if (!prefs.contains("speechRate")) {
			prefsEditor.putFloat("speechRate", 1.5f);
			prefsEditor.commit();
		}

		if (!prefs.contains("soundCount")) {
			prefsEditor.putBoolean("soundCount", true);
			prefsEditor.commit();
		}
		if (!prefs.contains("soundPerSet")) {
			prefsEditor.putBoolean("soundPerSet", false);
			prefsEditor.commit();
		}
		if (!prefs.contains("soundLastSet")) {
			prefsEditor.putBoolean("soundLastSet", true);
			prefsEditor.commit();
		}
		if (!prefs.contains("soundSpeak")) {
			prefsEditor.putBoolean("soundSpeak", true);
			prefsEditor.commit();
		}
		// manualCount hides the automatic controls further down and enables tap counting.
		if (!prefs.contains("manualCount")) {
			prefsEditor.putBoolean("manualCount", false);
			prefsEditor.commit();
		}
		if (!prefs.contains("keepScreenOn")) {
			prefsEditor.putBoolean("keepScreenOn", true);
			prefsEditor.commit();
		}
		if (!prefs.contains("pauseWhenSetChanged")) {
			prefsEditor.putBoolean("pauseWhenSetChanged", false);
			prefsEditor.commit();
		}
		RelativeLayout layoutOuter = findViewById(R.id.relativeLayoutOuter);

		// With manual counting on, a tap anywhere on the outer layout counts like a tap on
		// textToCount.
		layoutOuter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (prefs.getBoolean("manualCount", false)) {
					textToCount.performClick();
				}
			}
		});

		// An empty stored engine name means the platform's default engine; either way this
		// activity receives onInit.
		String engineSetupNameTTS = SettingsPrefs.getSettingString(this, "setTTSEngineSelectionName", "");
		if (engineSetupNameTTS.isEmpty()) {
			// Pakai default TTS
			tts = new TextToSpeech(this, this);
		} else {
			// Pakai TTS dari settings
			tts = new TextToSpeech(this, this, engineSetupNameTTS);
		}

		textCount = findViewById(R.id.tvCount);
		textFirstCount = findViewById(R.id.tvFirstSet);
		textLastCount = findViewById(R.id.tvLastSet);
		textTo = findViewById(R.id.tvTo);
		textPlan = findViewById(R.id.tvPlan);

		imageButtonSettings = findViewById(R.id.btnSettings);

		imageButtonSettings.setBackgroundResource(R.drawable.button_settings);
		imageButtonSettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(MainActivity.this, SettingsActivity.class));
			}
		});

		// Toggle text is cleared so only its drawable shows; its listener drives start and pause.
		toggleStartPause = findViewById(R.id.toggleStartPause);
		toggleStartPause.setText(null);
		toggleStartPause.setTextOn(null);
		toggleStartPause.setTextOff(null);
		toggleStartPause.setBackgroundResource(R.drawable.button_toggle);
		toggleStartPause.setOnCheckedChangeListener(toggleStartPauseListener);

		imageButtonStop = findViewById(R.id.btnStop);
		imageButtonStop.setBackgroundResource(R.drawable.button_stop);
		// Stop acts only while running: resetState drops all ticks and unchecks the toggle, then
		// selectPlan returns to the first checked plan with the ready countdown due again.
		imageButtonStop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (toggleStartPause.isChecked()) {
					resetState(MainActivity.this);
					selectPlan();
				} else {
					Toast.makeText(getApplicationContext(), "It's not playing now", Toast.LENGTH_LONG).show();
				}
			}
		});

		imageButtonReset = findViewById(R.id.btnResart);
		imageButtonReset.setBackgroundResource(R.drawable.button_restart);
		// Restart cancels a rest or plan phase, running or a second away, and posts a counting
		// tick at once; then counters return to rep 1 of set 1 and the toggle is checked, which
		// fires its listener only when it was off. selectPlan then goes back to the first checked
		// plan and clears countStarter, countReady and the seek bar, so the next tick runs the
		// ready countdown when readyCount is above 0.
		imageButtonReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String restVoice = SettingsPrefs.getSettingString(MainActivity.this, "restVoice", "Rest");
				final String planName = SettingsPrefs.getSettingString(MainActivity.this, "planName" + currentPlan, "Plan " + currentPlan);

				// In the rest or plan phase, or the second before either, switch straight to counting.
				if (textTo.getText().toString().equalsIgnoreCase(restVoice) || countCurrent == 0 && !changeSettings) {
					handler.removeCallbacks(startRest);
					handler.postDelayed(startCounter, 0);
				} else if (textTo.getText().toString().equalsIgnoreCase(planName) || countCurrent == 0) {
					handler.removeCallbacks(setPlan);
					handler.postDelayed(startCounter, 0);
				}
				countCurrent = 1;
				countTimesCurrent = 1;
				seekBarCount.setProgress(0);
				textCount.setText("0");
				textFirstCount.setText("1");
				textTo.setText("To");
				toggleStartPause.setChecked(true);

				seekBarCount.setProgress(countCurrent);
				textCount.setText("" + countCurrent);

				selectPlan();
			}
		});

		imageButtonPlan = findViewById(R.id.btnPlan);
		imageButtonPlan.setBackgroundResource(R.drawable.button_plan);
		imageButtonPlan.setOnClickListener(new PlanButtonListener(this));

		// White tint; max is the plan's end, and the touch listener consumes every touch so the
		// bar only shows progress.
		seekBarCount = findViewById(R.id.seekBarCount);
		seekBarCount.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
		seekBarCount.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
		seekBarCount.setMax(prefs.getInt("end" + currentPlan, 10));
		seekBarCount.setOnTouchListener(new ConsumeTouchListener());

		textToCount = findViewById(R.id.textViewClickToCount);
		textToCount.setBackgroundResource(R.drawable.button_image_tap_to_count_manual);
		// Manual counting, one rep per tap, allowed only while the automatic count is off. It
		// follows startCounter's counting path without timers, rest or plan announcement: after
		// the last set a later checked plan is only made current, and the next tap loads it
		// through changeSettings.
		textToCount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!toggleStartPause.isChecked()) {

					if (prefs.getBoolean("soundCount", true)) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							tts.speak("" + countCurrent, TextToSpeech.QUEUE_FLUSH, null, null);
						} else {
							tts.speak("" + countCurrent, TextToSpeech.QUEUE_FLUSH, null);
						}
					}
					textCount.setText("" + countCurrent);
					textFirstCount.setText("" + countTimesCurrent);

					seekBarCount.setProgress(countCurrent);

					countCurrent++;

					// Configure the new settings for each plan needed
					if (changeSettings) {
						countCurrent = 2;
						countTimesCurrent = 1;
						seekBarCount.setMax(prefs.getInt("end" + currentPlan, 10));
						seekBarCount.setProgress(1);
						textTo.setText("To");
						textCount.setText("1");
						textFirstCount.setText("1");

						updatePlanName();

						if (prefs.getInt("lastSet" + currentPlan, 2) == Integer.MAX_VALUE) {
							textLastCount.setText("~");
						} else {
							textLastCount.setText("" + prefs.getInt("lastSet" + currentPlan, 2));
						}
						changeSettings = false;
					}

					// Jika mentok lagi
					if (countCurrent > prefs.getInt("end" + currentPlan, 10)) {
						countCurrent = 1;
						if (countTimesCurrent >= prefs.getInt("lastSet" + currentPlan, 2)) {
							// Go to next checked plans if any
							if (advanceToNextCheckedPlan(MainActivity.this)) {
								return;
							}

							countCurrent = 1;
							countTimesCurrent = 1;
							seekBarCount.setProgress(0);
							textCount.setText("0");
							textFirstCount.setText("1");
							toggleStartPause.setChecked(false);
							if (prefs.getBoolean("soundLastSet", true)) {
								toneG.startTone(ToneGenerator.TONE_CDMA_ABBR_ALERT, 1000);
							}
							selectPlan();
							return;
						}
						countTimesCurrent++;
						if (prefs.getBoolean("soundPerSet", false)) {
							toneG.startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD, 500);
						}
					}

					// If more than lastset
					if (countTimesCurrent > prefs.getInt("lastSet" + currentPlan, 2)) {
						// Go to next checked plans if any
						if (advanceToNextCheckedPlan(MainActivity.this)) {
							return;
						}

						// handler is null if automatic counting was never started.
						if (handler != null) handler.removeCallbacks(startCounter);
						countCurrent = 1;
						countTimesCurrent = 1;
						seekBarCount.setProgress(0);
						textCount.setText("0");
						textFirstCount.setText("1");
						toggleStartPause.setChecked(false);
						if (prefs.getBoolean("soundLastSet", true)) {
							toneG.startTone(ToneGenerator.TONE_CDMA_ABBR_ALERT, 1000);
						}
						selectPlan();
					}
				} else {
					Toast.makeText(getApplicationContext(), "You need to pause or stop automatic count first", Toast.LENGTH_LONG).show();
				}
			}
		});
		// Manual mode keeps the automatic count off and hides its controls, leaving the tap
		// target.
		if (prefs.getBoolean("manualCount", false)) {
			toggleStartPause.setChecked(false);
			toggleStartPause.setVisibility(View.GONE);
			imageButtonStop.setVisibility(View.GONE);
			imageButtonReset.setVisibility(View.GONE);
			imageButtonPlan.setVisibility(View.GONE);
		}

		// Non-cancelable dialog while the speech engine loads; a background thread waits, runs the
		// review check and then dismisses it.
		splashDialog = ProgressDialog.show(MainActivity.this, "Please wait...", "Loading engine TTS", true);
		splashDialog.setCancelable(false);
		new Thread(new Runnable() {
			public void run() {
				// Give the TTS engine time to load before dismissing the dialog
				try {
					// The wait is 3 s when engine selection is 0 and language selection reads -1,
					// 5 s when engine selection is 0 otherwise, and 8 s for any other engine
					// selection.
					int time = 3000;
					if ((prefs.getInt("spinnerSetTTSEngineSelection", 0) == 0) && prefs.getInt("spinnerSetLanguageSelection", -1) == -1) {
						time = 3000;
					} else if (prefs.getInt("spinnerSetTTSEngineSelection", 0) == 0) {
						time = 5000;
					} else {
						time = 8000;
					}

					Thread.sleep(time);
					maybeRequestReview(MainActivity.this);
				} catch (Exception e) {
				}
				// Reached even when the sleep or the review check throws, since the catch above
				// swallows it.
				splashDialog.dismiss();
			}
		}).start();

		// Starts on the lowest checked plan.
		selectPlan();
	}

	// Request a feedback
	public static void maybeRequestReview(MainActivity activity) {
		// Counts calls in LAUNCHCOUNT and requests an in-app review on every fifth: an absent key
		// becomes 1, then 2, 3 and 4, and the call that would store 5 resets it to 0 and starts
		// the request. It runs on the splash thread from onCreate.
		if (!activity.prefs.contains("LAUNCHCOUNT")) {
			activity.prefsEditor.putInt("LAUNCHCOUNT", 1);
		} else {
			int launchCount = SettingsPrefs.getSettingInt(1, activity, "LAUNCHCOUNT") + 1;
			if (launchCount >= 5) {
				activity.prefsEditor.putInt("LAUNCHCOUNT", 0);
				activity.prefsEditor.commit();

				Context context = activity.getApplicationContext();
				if (context == null) context = activity;

				// The review client is built on the application context, falling back to the
				// activity.
				final ReviewClient reviewClient = new ReviewClient(new ReviewService(context));
				ReviewService reviewService = reviewClient.service;
				PlayLogger logger = ReviewService.logger;
				logger.info("requestInAppReview (%s)", reviewService.packageName);
				ServiceConnector connector = reviewService.connector;
				PendingTask managerInfoTask;
				// Both paths yield a task: failed at once with ReviewUnavailableException and its
				// listeners flushed, or the task of the source handed to RequestReviewTask.
				if (connector == null) {
					// No usable Play Store: fail the task right away
					logger.error("Play Store app is either not installed or not the official version");
					ReviewUnavailableException exception = new ReviewUnavailableException();
					managerInfoTask = new PendingTask();
					// A task completes only once; this one is new, so the check passes and the
					// exception is recorded under its lock before its listeners are flushed.
					synchronized (managerInfoTask.lock) {
						if (managerInfoTask.complete) {
							throw new IllegalStateException("Task is already complete");
						}
						managerInfoTask.complete = true;
						managerInfoTask.exception = exception;
					}
					managerInfoTask.listeners.flush(managerInfoTask);
				} else {
					TaskSource taskSource = new TaskSource();
					connector.submit(new RequestReviewTask(reviewService, taskSource, taskSource), taskSource);
					managerInfoTask = taskSource.task;
				}
				managerInfoTask.addOnCompleteListener(new ReviewCompleteListener(activity, reviewClient));
				final InAppRequestFailureListener reviewInfoOnFailureListener = new InAppRequestFailureListener(activity);
				// Failures are delivered on TaskExecutors.MAIN.
				managerInfoTask.addOnFailureListener(TaskExecutors.MAIN, reviewInfoOnFailureListener);
				return;
			}
			// Below five the incremented count is stored, then committed below.
			activity.prefsEditor.putInt("LAUNCHCOUNT", launchCount);
		}
		activity.prefsEditor.commit();
	}

	/**
	 * Resets counters, the ready countdown and labels to the start of a plan, then picks it: with
	 * no argument the lowest checked plan from 1 to 100, with an argument that plan only if
	 * checked. On a match it becomes currentPlan and its name, lastSet label and seek bar max are
	 * refreshed; otherwise it returns false with the counters reset and currentPlan unchanged.
	 * Only plan[0] is read.
	 */
	public final Boolean selectPlan(int... plan) {
		countCurrent = 1;
		countTimesCurrent = 1;
		countStarter = false;
		countReady = 0;
		seekBarCount.setProgress(0);
		textFirstCount.setVisibility(View.VISIBLE);
		textLastCount.setVisibility(View.VISIBLE);
		textTo.setText("To");
		textCount.setText("0");
		textFirstCount.setText("1");
		if (plan.length <= 0) {
			// Buat yang pertama yang paling bawah
			for (int i = 0; i < 100; i++) {
				if (SettingsPrefs.getSettingBoolean(this, "spinnerPlanIsCheckedPlan" + (i + 1))) {
					// Update to current plan.
					currentPlan = i + 1;
					updatePlanName();
					updateSetLabels();
					return true;
				}
			}
		} else {
			if (SettingsPrefs.getSettingBoolean(this, "spinnerPlanIsCheckedPlan" + plan[0])) {
				currentPlan = plan[0];
				updatePlanName();
				updateSetLabels();
				return true;
			}
		}
		return false;
	}

	@Override
	public final boolean onCreateOptionsMenu(final Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);

		return true;
	}

	/**
	 * Dismisses the splash dialog if showing, then drops pending ticks before releasing toneG and
	 * shutting down tts, since the runnables use both.
	 */
	@Override
	public final void onDestroy() {
		if (splashDialog != null && splashDialog.isShowing()) {
			splashDialog.dismiss();
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		toneG.release();

		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}

		super.onDestroy();
	}

	/**
	 * On success applies the stored pitch and rate, stores "Default" as the language when it reads
	 * as Default, absent included, and 3 s later picks a locale; on failure it only shows a toast.
	 */
	@Override
	public final void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			tts.setPitch(prefs.getFloat("pitch", 1.0f));
			tts.setSpeechRate(prefs.getFloat("speechRate", 1.5f));
			if (
					prefs.getString("language", "Default").equals("Default")) {
				prefsEditor.putString("language", "Default");
				prefsEditor.commit();
			}

			// Picks the first supported locale whose display name equals the stored language;
			// failing that, the first supported one whose ISO3 country is USA; failing both, the
			// engine keeps its language. en_US_POSIX is skipped, and a MissingResourceException
			// from the check counts as unsupported.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Boolean languageFound = false;
					Locale generallanguage = null;
					for (Locale locale1 : Locale.getAvailableLocales()) {
						if (locale1.toString().equals("en_US_POSIX")) {
							continue;
						}
						int res;
						try {
							res = tts.isLanguageAvailable(locale1);
						} catch (java.util.MissingResourceException e) {
							res = TextToSpeech.LANG_NOT_SUPPORTED;
						}
						// LANG_COUNTRY_AVAILABLE and LANG_COUNTRY_VAR_AVAILABLE pass;
						// language-only support does not.
						if (res >= TextToSpeech.LANG_COUNTRY_AVAILABLE) {
							if (locale1.getDisplayName().equals(prefs.getString("language", "Default"))) {
								tts.setLanguage(locale1);
								languageFound = true;
								break;
							} else if (generallanguage == null && locale1.getISO3Country().equalsIgnoreCase("USA")) {
								generallanguage = locale1;
							}
						}
					}
					if (!languageFound && generallanguage != null)
						tts.setLanguage(generallanguage);
				}
			}, 3000);
		} else {
			Toast.makeText(getApplicationContext(), "App cannot use Text To Speech, please make sure your device support Text To Speech", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Only records the pause; ticks keep running on the handler.
	 */
	@Override
	public final void onPause() {
		super.onPause();

		paused = true;
	}

	/**
	 * Reapplies keep-screen-on and redraws labels from the counter state. countCurrent is the next
	 * rep, so the last shown rep is countCurrent - 1, except right after a set ends (countCurrent
	 * 1, set above 1), where it is the plan's end: with end 10 that shows 10, and at the very
	 * start 0.
	 */
	@Override
	public final void onResume() {
		super.onResume();

		paused = false;

		if (prefs.getBoolean("keepScreenOn", true)) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		if (countCurrent == 1 && countTimesCurrent > 1) {
			textCount.setText("" + prefs.getInt("end" + currentPlan, 10));
			seekBarCount.setProgress(prefs.getInt("end" + currentPlan, 10));
		} else {
			textCount.setText("" + (countCurrent - 1));
			seekBarCount.setProgress(countCurrent - 1);
		}
		textFirstCount.setText("" + countTimesCurrent);
		if (prefs.getInt("lastSet" + currentPlan, 2) == Integer.MAX_VALUE) {
			textLastCount.setText("~");
		} else {
			textLastCount.setText("" + prefs.getInt("lastSet" + currentPlan, 2));
		}
		updatePlanName();
	}

	/**
	 * Refreshes the lastSet label and seek bar max for currentPlan; a lastSet of Integer.MAX_VALUE
	 * shows as "~".
	 */
	public final void updateSetLabels() {
		if (prefs.getInt("lastSet" + currentPlan, 2) == Integer.MAX_VALUE) {
			textLastCount.setText("~");
		} else {
			textLastCount.setText("" + prefs.getInt("lastSet" + currentPlan, 2));
		}
		seekBarCount.setMax(prefs.getInt("end" + currentPlan, 10));
	}

	/**
	 * Shows "N. name", using "Plan N" when the stored name is empty or absent, e.g. "3. Plan 3",
	 * in the same form as the plan picker's items.
	 */
	public final void updatePlanName() {
		final String planName = SettingsPrefs.getSettingString(this, "planName" + currentPlan, "");
		if (planName.isEmpty()) {
			textPlan.setText(currentPlan + ". " + "Plan " + currentPlan);
		} else {
			textPlan.setText(currentPlan + ". " + planName);
		}
	}
}
