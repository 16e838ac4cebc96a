package com.raldelix;

import android.widget.Button;

import com.raldelix.activity.LoginActivity;
import com.raldelix.introscreen.IntroActivity;
import com.raldelix.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

// The program's start: the launcher, the splash and the sign-in screen.
public class StartupTest extends AppTest {

    @Test
    public void launcherWithIntroSeenGoesThroughSplashToLogin() throws Exception {
        app.getSharedPreferences("myPrefs", 0).edit().putBoolean("isIntroOpnend", true).commit();
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        SplashActivity splash = next(intro, SplashActivity.class);
        LoginActivity login = next(splash, LoginActivity.class);
        Button button = login.findViewById(R.id.btn_login);
        waitFor("the plan URLs from Remote Config", () -> button.getText().toString().equals(login.getString(R.string.btn_login)));
        assertTrue(visibleText(login), visibleText(login).contains(login.getString(R.string.btn_login)));
    }
}
