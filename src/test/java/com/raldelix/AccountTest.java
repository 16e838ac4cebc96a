package com.raldelix;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.raldelix.activity.AboutUsActivity;
import com.raldelix.activity.ChangePasswordActivity;
import com.raldelix.activity.ContactUsActivity;
import com.raldelix.activity.CustomActivity;
import com.raldelix.activity.LoginActivity;
import com.raldelix.activity.NotificationSettings;
import com.raldelix.activity.NotificationsActivity;
import com.raldelix.activity.PolicyActivity;
import com.raldelix.activity.SettingsActivity;
import com.raldelix.introscreen.IntroActivity;
import com.raldelix.secure.ForgotMpinActivity;
import com.raldelix.secure.PinActivity;
import com.raldelix.splash.SplashActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.security.Permission;

import app.session.SessionStore;
import app.smslink.AppConstants;
import cn.pedant.SweetAlert.SweetAlertDialog;
import data.AppData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Account jobs: change password, MPIN lock and reset, notifications, settings, about and contact.
public class AccountTest extends AppTest {

    public static final String USER = "9876543210";

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    // The message of the last PopupDialog shown.
    public static String popupMessage() {
        return ShadowDialog.getLatestDialog() instanceof AlertDialog
                ? String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText()) : "";
    }

    @Test
    public void changePasswordChecksTheOldOneOnTheServerAndSignsOut() throws Exception {
        CustomActivity home = signIn(USER, "pass123");
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.errorinputold).getVisibility());
        type(screen, R.id.input_old, "pass123");
        type(screen, R.id.input_new, "new456");
        type(screen, R.id.input_conf, "new457");
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.errorinputconf).getVisibility());

        type(screen, R.id.input_old, "wrong");
        type(screen, R.id.input_conf, "new456");
        screen.findViewById(R.id.btn_submit).performClick();
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("Old password is wrong", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());

        type(screen, R.id.input_old, "pass123");
        type(screen, R.id.input_new, "new456");
        type(screen, R.id.input_conf, "new456");
        screen.findViewById(R.id.btn_submit).performClick();
        next(screen, LoginActivity.class);
        assertEquals("new456", server.password(USER));
        assertEquals("logout", new SessionStore(app).getUserLogin());
        assertTrue(home.isFinishing());
    }

    @Test
    public void signedInUserUnlocksTheAppWithTheMpin() throws Exception {
        signIn(USER, "pass123");
        app.getSharedPreferences("myPrefs", 0).edit().putBoolean("isIntroOpnend", true).commit();
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        PinActivity pin = next(intro, PinActivity.class);
        for (char digit : "1235".toCharArray()) {
            pin.findViewById(pin.getResources().getIdentifier("button_" + digit, "id", pin.getPackageName())).performClick();
        }
        waitFor("the wrong MPIN refused", () -> "Pin validation error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", pin.codeView.getCode());
        for (char digit : "1234".toCharArray()) {
            pin.findViewById(pin.getResources().getIdentifier("button_" + digit, "id", pin.getPackageName())).performClick();
        }
        next(next(pin, SplashActivity.class), CustomActivity.class);
    }

    @Test
    public void forgotMpinSetsTheNewOneWithTheOtpTheServerSent() throws Exception {
        signIn(USER, "pass123");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.forgot_pin).performClick();
        ForgotMpinActivity reset = next(settings, ForgotMpinActivity.class);
        type(reset, R.id.input_pin, "432");
        reset.findViewById(R.id.btn_forgot).performClick();
        assertEquals(View.VISIBLE, reset.findViewById(R.id.errorinputpin).getVisibility());

        type(reset, R.id.input_pin, "4321");
        reset.findViewById(R.id.btn_forgot).performClick();
        waitFor("the OTP box", () -> reset.findViewById(R.id.otp_verify).isShown());
        type(reset, R.id.input_otp, "000000".equals(server.pendingOtp(USER)) ? "111111" : "000000");
        reset.findViewById(R.id.btn_verify).performClick();
        waitFor("the wrong OTP refused", () -> popupMessage().equals("Invalid OTP"));
        assertEquals("1234", server.user(USER).mpin);

        type(reset, R.id.input_otp, server.pendingOtp(USER));
        reset.findViewById(R.id.btn_verify).performClick();
        waitFor("the new MPIN set", () -> popupMessage().equals("MPIN changed successfully"));
        assertEquals("4321", server.user(USER).mpin);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the reset screen closed", reset::isFinishing);
    }

    @Test
    public void notificationsAreListedMarkedReadAndCleared() throws Exception {
        CustomActivity home = signIn(USER, "pass123");
        Robolectric.setupContentProvider(PicassoProvider.class);
        home.findViewById(R.id.notifications).performClick();
        NotificationsActivity screen = next(home, NotificationsActivity.class);
        RecyclerView list = screen.findViewById(R.id.activity_listview);
        waitFor("the user's notifications", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals("Recharge of Rs 239 for 9811122233 is successful", AppData.notifications.get(0).getMessage());
        assertEquals(server.url() + "/files/icons/Jio.png", AppData.notifications.get(0).getUrl());
        synchronized (server.store()) {
            for (JsonObject n : server.store().notifications()) {
                assertEquals(n.get("username").getAsString().equals(USER), n.get("read").getAsString().equals("true"));
            }
        }

        screen.findViewById(R.id.btn_clear).performClick();
        waitFor("the list cleared", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(1, server.store().notifications().size());
    }

    @Test
    public void settingsSetTheVoiceGoHomeAndClearTheAppDataThenCloseTheApp() throws Exception {
        signIn(USER, "pass123");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.notification).performClick();
        NotificationSettings voice = next(settings, NotificationSettings.class);
        voice.findViewById(R.id.onoff).performClick();
        voice.findViewById(R.id.hin).performClick();
        assertEquals("true", new SessionStore(app).getVoice());
        assertEquals(AppConstants.localeHiIn, new SessionStore(app).getLanguage());
        assertEquals(View.VISIBLE, voice.findViewById(R.id.hin_check).getVisibility());
        settings.onBackPressed();
        next(settings, CustomActivity.class);

        File data = new File(app.getFilesDir(), "saved.txt");
        assertTrue(data.createNewFile());
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.reset).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the app data cleared", () -> !data.exists());

        // the 15 s count-down ends in System.exit(0): skip to its end and catch the exit
        Field count = SettingsActivity.class.getDeclaredField("retryCount");
        count.setAccessible(true);
        count.set(settings, 15);
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        String exit = null;
        try {
            for (long end = System.currentTimeMillis() + 5000; exit == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
                try {
                    shadowOf(android.os.Looper.getMainLooper()).idle();
                } catch (SecurityException e) {
                    exit = e.getMessage();
                }
            }
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals("exit 0", exit);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void settingsHideTheMpinAndVoiceRowsWhenTheLoginSaysSo() throws Exception {
        server.user("9876500001").flags.put("createpin", "false");
        server.user("9876500001").flags.put("enablevoicenotification", "false");
        signIn("9876500001", "dist123");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(settings.findViewById(R.id.forgot_pin).isShown());
        assertFalse(settings.findViewById(R.id.notification).isShown());
    }

    @Test
    public void aboutContactAndPolicyShowWhatTheServerSent() throws Exception {
        signIn(USER, "pass123");
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertTrue(visibleText(about), visibleText(about).contains("Version 1.0"));
        about.findViewById(R.id.btn_update).performClick();
        assertEquals("market://details?id=com.raldelix", shadowOf(about).getNextStartedActivity().getDataString());

        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        assertTrue(visibleText(contact), visibleText(contact).contains(server.settings().get("contact")));

        Intent terms = new Intent(app, PolicyActivity.class)
                .putExtra(AppConstants.keyTitle, "Terms")
                .putExtra(AppConstants.keyType, new SessionStore(app).getFilesDomain() + "/terms-conditions");
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, terms).setup().get();
        assertEquals(server.url() + "/files/terms-conditions",
                shadowOf((android.webkit.WebView) policy.findViewById(R.id.content)).getLastLoadedUrl());
    }
}
