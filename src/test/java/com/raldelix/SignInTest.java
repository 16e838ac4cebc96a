package com.raldelix;

import android.widget.EditText;
import android.widget.TextView;

import com.raldelix.activity.CustomActivity;
import com.raldelix.activity.LoginActivity;
import com.raldelix.activity.OTPActivity;
import com.raldelix.introscreen.IntroActivity;
import com.raldelix.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.session.SessionStore;
import app.smslink.AppConstants;
import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Sign-in jobs: login, login with OTP, auto-login from the splash, forgot password.
public class SignInTest extends AppTest {

    public LoginActivity openLogin() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor("the login screen", () -> login.findViewById(R.id.btn_login).isClickable());
        return login;
    }

    public static SweetAlertDialog dialog() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void signInSavesTheSessionAndOpensHome() throws Exception {
        server.user("9876543210").balance = 1234.5;
        CustomActivity home = signIn("9876543210", "pass123");
        SessionStore session = new SessionStore(app);
        assertEquals("login", session.getUserLogin());
        assertEquals(server.tokensOf("9876543210").get(0), session.getApiToken());
        assertTrue(visibleText(home), visibleText(home).contains("1234.50"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndEmptyFieldsAreRefused() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.btn_login).performClick();
        TextView usernameError = login.findViewById(R.id.errorinputUserName);
        assertEquals(login.getString(R.string.err_msg_usernamep), usernameError.getText().toString());

        ((EditText) login.findViewById(R.id.input_username)).setText("9876543210");
        ((EditText) login.findViewById(R.id.input_password)).setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the server's answer", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("Invalid user id or password", dialog().getContentText());
        assertNull(shadowOf(login).getNextStartedActivity());

        // a server that cannot be reached answers with the server error
        AppConstants.loginUrl = unreachableUrl() + "/api/login";
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the error", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && AppConstants.msgServerError.equals(dialog().getContentText()));
    }

    @Test
    public void otpUserSignsInWithTheOtpTheServerMade() throws Exception {
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.input_username)).setText("9123456780");
        ((EditText) login.findViewById(R.id.input_password)).setText("otp12345");
        login.findViewById(R.id.btn_login).performClick();
        OTPActivity otp = next(login, OTPActivity.class);
        assertEquals("logout", new SessionStore(app).getUserLogin());

        ((EditText) otp.findViewById(R.id.firstPinView)).setText("000000".equals(server.pendingOtp("9123456780")) ? "111111" : "000000");
        otp.findViewById(R.id.btn_otp).performClick();
        waitFor("the wrong OTP refused", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("Invalid OTP", dialog().getContentText());

        ((EditText) otp.findViewById(R.id.firstPinView)).setText(server.pendingOtp("9123456780"));
        otp.findViewById(R.id.btn_otp).performClick();
        next(otp, CustomActivity.class);
        assertEquals("login", new SessionStore(app).getUserLogin());
    }

    @Test
    public void secondStartSignsInFromTheSplashUntilTheTokenExpires() throws Exception {
        server.user("9876543210").flags.put("createpin", "false");
        signIn("9876543210", "pass123");
        app.getSharedPreferences("myPrefs", 0).edit().putBoolean("isIntroOpnend", true).commit();
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        next(next(intro, SplashActivity.class), CustomActivity.class);

        server.expireTokens();
        IntroActivity again = Robolectric.buildActivity(IntroActivity.class).setup().get();
        next(next(again, SplashActivity.class), LoginActivity.class);
    }

    @Test
    public void forgotPasswordResetsItOnTheServer() throws Exception {
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.input_username)).setText("9876543210");
        login.findViewById(R.id.btn_forgot).performClick();
        waitFor("the server's answer", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("Password has been sent to your registered mobile number", dialog().getContentText());
        assertTrue(!server.password("9876543210").equals("pass123"));

        ((EditText) login.findViewById(R.id.input_username)).setText("0000000000");
        login.findViewById(R.id.btn_forgot).performClick();
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && "User not found".equals(dialog().getContentText()));
    }
}
