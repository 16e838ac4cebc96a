/*
 * A first-run screen that pages through four intro slides and then hands off to the splash screen.
 * On creation it checks a stored flag, and if the intro was already seen it starts PinActivity or
 * SplashActivity and finishes. The slides are built from string and raw resources into a
 * ViewPager. Its TabLayout selection decides whether the skip button or the get-started button is
 * visible. Pressing get-started stores the flag in shared preferences so that later launches
 * bypass the slides.
 */
package com.raldelix.introscreen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.raldelix.R;
import com.raldelix.secure.PinActivity;
import com.raldelix.splash.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;
import app.session.SessionStore;
import intro.IntroPage;
import intro.IntroPagerAdapter;

public class IntroActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public IntroPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    public Button getStartedButton;
    public Animation buttonAnimation;
    public TextView skipButton;
    public int pageIndex = 0;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title feature is requested before setContentView, because window features must be
        // requested before content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (isIntroShown()) {
            // The intro has already run once, so the next screen is chosen by hasPin.
            Intent i = new Intent(IntroActivity.this, hasPin() ? PinActivity.class : SplashActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            finish();
        }
        setContentView(R.layout.activity_intro);

        getStartedButton = (Button) findViewById(R.id.btn_get_started);
        tabLayout = (TabLayout) findViewById(R.id.tab_indicator);

        buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_animation);
        skipButton = (TextView) findViewById(R.id.tv_skip);

        // Each page pairs a title and body string with a raw resource. The list order is the
        // paging order, and its size is used below to locate the last page.
        final List<IntroPage> introPages = new ArrayList<>();
        introPages.add(new IntroPage(getResources().getString(R.string.app_intro_one_title)
                , getResources().getString(R.string.app_intro_one_body), R.raw.mob_1));
        introPages.add(new IntroPage(getResources().getString(R.string.app_intro_two_title)
                , getResources().getString(R.string.app_intro_two_body), R.raw.transfer_2));
        introPages.add(new IntroPage(getResources().getString(R.string.app_intro_three_title)
                , getResources().getString(R.string.app_intro_three_body), R.raw.shop_3));
        introPages.add(new IntroPage(getResources().getString(R.string.app_intro_four_title)
                , getResources().getString(R.string.app_intro_four_body), R.raw.scan_4));

        viewPager = (ViewPager) findViewById(R.id.screen_viewpager);
        pagerAdapter = new IntroPagerAdapter(IntroActivity.this, introPages);
        viewPager.setAdapter(pagerAdapter);

        // Linking the tabs to the pager creates one tab per page and keeps the selected tab in
        // step with swipes, so onTabSelected also runs on page changes.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(final TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(final TabLayout.Tab tab) {

                // On the last page, which is index 3 with four slides, the get-started button
                // replaces skip. Any earlier page brings skip back.
                if (tab.getPosition() == introPages.size() - 1) {
                    showGetStartedButton();
                } else {
                    getStartedButton.setVisibility(View.INVISIBLE);
                    skipButton.setVisibility(View.VISIBLE);
                }
            }
        });

        getStartedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This always goes to SplashActivity. The flag is saved before finish so that the
                // next launch takes the early branch in onCreate.
                Intent splashActivity = new Intent(getApplicationContext(), SplashActivity.class);
                startActivity(splashActivity);
                saveIntroShown();
                finish();
            }

        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // size() is one past the last index. ViewPager clamps it to the final page, and
                // the resulting tab selection shows the get-started button.
                viewPager.setCurrentItem(introPages.size());
            }
        });
    }

    public final void showGetStartedButton() {
        getStartedButton.setVisibility(View.VISIBLE);
        skipButton.setVisibility(View.INVISIBLE);
        getStartedButton.setAnimation(buttonAnimation);
    }

    public final boolean isIntroShown() {
        // This reads the same "myPrefs" file and "isIntroOpnend" key that saveIntroShown writes,
        // and returns false if the flag was never saved.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("myPrefs", MODE_PRIVATE);
        return pref.getBoolean("isIntroOpnend", false);
    }

    // A signed-in user with an MPIN (login's "createpin") unlocks the app with it before the splash (PinActivity -> Splash).
    public final boolean hasPin() {
        SessionStore session = new SessionStore(getApplicationContext());
        return session.getUserLogin().equals("login") && session.getCreatePin().equals("true");
    }

    public final void saveIntroShown() {
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("myPrefs", MODE_PRIVATE).edit();
        editor.putBoolean("isIntroOpnend", true);
        // commit writes synchronously, so the flag is stored before the activity finishes.
        editor.commit();
    }

}
