/*
 * Lets the user turn spoken notifications on or off and choose English or Hindi for them, keeping
 * both choices in SessionStore. onCreate creates the text-to-speech engine, restores the switch
 * and the highlighted language from the stored values, and wires up the listeners. Picking a
 * language saves it, switches the engine to it and speaks a sample sentence. onInit marks the
 * engine ready once it accepts the stored language, and onDestroy releases the engine.
 */
package com.raldelix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.WindowManager;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.raldelix.R;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import app.session.SessionStore;

import app.smslink.AppConstants;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class NotificationSettings extends AppCompatActivity implements View.OnClickListener, TextToSpeech.OnInitListener {

    public static final String TAG = NotificationSettings.class.getSimpleName();
    public Context context;
    public TextView englishText, hindiText;
    public SessionStore prefs;
    public TextToSpeech tts;
    public Toolbar toolbar;
    public String enabledFlag = "true";
    /**
     * Set to true in onInit only when the engine started and setting the stored locale returned
     * neither missing-data nor not-supported; otherwise it stays false.
     */
    public boolean ttsReady;
    public Switch onOffSwitch;

    static {
        // Lets AppCompat load vector drawables from resources, such as the back icon, on platform
        // versions without native vector support; it runs once when the class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        try {
            int id = view.getId();
            if (id == R.id.eng) {
                findViewById(R.id.eng_check).setVisibility(View.VISIBLE);
                englishText.setTextColor(getColor(R.color.colorPrimary));
                findViewById(R.id.hin_check).setVisibility(View.INVISIBLE);
                hindiText.setTextColor(Color.BLACK);
                prefs.saveLanguage(AppConstants.localeEnIn);
                // The engine language is changed before speak so the sample is read in the newly
                // chosen locale.
                tts.setLanguage(Locale.forLanguageTag(AppConstants.localeEnIn));
                speak(getString(R.string.en_tts_notification_example));
                return;
            }
            if (id != R.id.hin) {
                return;
            }
            findViewById(R.id.hin_check).setVisibility(View.VISIBLE);
            hindiText.setTextColor(getColor(R.color.colorPrimary));
            findViewById(R.id.eng_check).setVisibility(View.INVISIBLE);
            englishText.setTextColor(Color.BLACK);
            prefs.saveLanguage(AppConstants.localeHiIn);
            tts.setLanguage(Locale.forLanguageTag(AppConstants.localeHiIn));
            speak(getString(R.string.hi_tts_notification_example));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_notificationsettings);
        context = this;
        prefs = new SessionStore(context);


        // Binds to the engine package named in AppConstants; setup is asynchronous and finishes in
        // onInit, so the engine may not have its language yet if a row is tapped right away.
        tts = new TextToSpeech(getApplicationContext(), this, AppConstants.packageGoogleTts);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(context.getResources().getString(R.string.payment_voice_settings));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });

        onOffSwitch = (Switch) findViewById(R.id.onoff);

        // The switch starts unchecked and is checked only when the stored voice flag is exactly
        // "true"; any other stored value leaves it off.
        if (prefs.getVoice().equals("true"))
            onOffSwitch.setChecked(true);

        onOffSwitch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Flips the stored value rather than reading the switch, then forces the switch to
                // match it, so the preference and the switch stay in step after every tap.
                if (prefs.getVoice().equals("true")) {
                    prefs.saveVoice("false");
                    onOffSwitch.setChecked(false);
                } else {
                    prefs.saveVoice("true");
                    onOffSwitch.setChecked(true);
                }
            }
        });


        englishText = (TextView) findViewById(R.id.eng_text);
        hindiText = (TextView) findViewById(R.id.hin_text);


        findViewById(R.id.eng).setOnClickListener(this);
        findViewById(R.id.hin).setOnClickListener(this);

        // Restores the highlight only for a stored English or Hindi locale; any other value leaves
        // the layout's default check marks and colours in place. Saving the same locale again
        // leaves the stored value unchanged.
        if (prefs.getLanguage().equals(AppConstants.localeEnIn)) {
            findViewById(R.id.eng_check).setVisibility(View.VISIBLE);
            englishText.setTextColor(getColor(R.color.colorPrimary));
            findViewById(R.id.hin_check).setVisibility(View.INVISIBLE);
            hindiText.setTextColor(Color.BLACK);
            prefs.saveLanguage(AppConstants.localeEnIn);
        } else if (prefs.getLanguage().equals(AppConstants.localeHiIn)) {
            findViewById(R.id.hin_check).setVisibility(View.VISIBLE);
            hindiText.setTextColor(getColor(R.color.colorPrimary));
            findViewById(R.id.eng_check).setVisibility(View.INVISIBLE);
            englishText.setTextColor(Color.BLACK);
            prefs.saveLanguage(AppConstants.localeHiIn);
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Stops any queued speech and releases the engine; the null check covers an onCreate
            // that failed before the engine was built.
            if (tts != null) {
                tts.stop();
                tts.shutdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            try {
                // Applies the stored locale, for example AppConstants.localeHiIn after an earlier
                // Hindi choice, so the engine starts in the saved language.
                int result = tts.setLanguage(Locale.forLanguageTag(prefs.getLanguage()));
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    //Language data is missing or the language is not supported.
                } else {
                    ttsReady = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //Initialization failed.
        }
    }

    /**
     * Queues the message at a slightly raised pitch of 1.05 and a slightly slower rate of 0.95
     * against the engine's 1.0 defaults; QUEUE_ADD plays it after any speech already queued. Does
     * nothing if the engine was never created.
     */
    public final void speak(String message) {
        try {
            if (tts != null) {
                tts.setPitch((float) 1.05);
                tts.setSpeechRate((float) 0.95);
                tts.speak(message, TextToSpeech.QUEUE_ADD, null, "tts2");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
