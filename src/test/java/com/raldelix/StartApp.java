package com.raldelix;

import android.app.Activity;

import com.raldelix.activity.LoginActivity;
import com.raldelix.introscreen.IntroActivity;
import com.raldelix.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

// The README's start command: runs the launcher in Robolectric against the stand-in server, as a first-time user
// goes, and prints the visible text of each screen it reaches, up to the signed-in home. Not a test (surefire runs it only by name).
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + server.url());
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        show(intro);
        intro.viewPager.setCurrentItem(intro.pagerAdapter.getCount() - 1);
        show(intro);
        intro.findViewById(R.id.btn_get_started).performClick();
        SplashActivity splash = next(intro, SplashActivity.class);
        show(splash);
        LoginActivity login = next(splash, LoginActivity.class);
        waitFor("the login screen", () -> login.findViewById(R.id.btn_login).isClickable());
        show(login);
        System.out.println("signing in as the seed retailer 9876543210");
        show(signIn("9876543210", "pass123"));
    }

    public static void show(Activity activity) {
        System.out.println("[" + activity.getClass().getSimpleName() + "] " + visibleText(activity));
    }
}
