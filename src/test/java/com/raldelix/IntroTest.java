package com.raldelix;

import android.view.View;
import android.widget.TextView;

import com.raldelix.font.RobotoTextView;
import com.raldelix.introscreen.IntroActivity;
import com.raldelix.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

// First run: the intro pages in the app's Roboto fonts, then "Get Started" to the splash, once.
public class IntroTest extends AppTest {

    @Test
    public void firstRunShowsTheIntroPagesThenTheSplashOnce() throws Exception {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertEquals(4, intro.pagerAdapter.getCount());
        TextView title = intro.viewPager.getChildAt(0).findViewById(R.id.intro_title);
        TextView body = intro.viewPager.getChildAt(0).findViewById(R.id.intro_description);
        assertEquals(intro.getString(R.string.app_intro_one_title), title.getText().toString());
        assertNotNull(RobotoTextView.TypefaceHolder.getBlackTypeface());
        assertSame(RobotoTextView.TypefaceHolder.getBlackTypeface(), title.getTypeface());
        assertSame(RobotoTextView.TypefaceHolder.getRegularTypeface(), body.getTypeface());
        assertNotSame(title.getTypeface(), body.getTypeface());
        assertFalse(intro.getStartedButton.isShown());

        intro.viewPager.setCurrentItem(3);
        waitFor("the last page", () -> intro.getStartedButton.getVisibility() == View.VISIBLE);
        intro.getStartedButton.performClick();
        next(intro, SplashActivity.class);
        assertTrue(app.getSharedPreferences("myPrefs", 0).getBoolean("isIntroOpnend", false));
    }
}
