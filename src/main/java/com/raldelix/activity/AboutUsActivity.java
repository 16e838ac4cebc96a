/*
 * Shows an about screen with a toolbar back arrow, a bold HTML paragraph, the installed version
 * name and two clickable views. The update button opens a store link made of a URL prefix plus the
 * package name, and the log view starts MainActivity. The log view is visible only when a constant
 * flag is set. Both clicks share one catch block that opens a second store link and reports the
 * exception.
 */
package com.raldelix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.smslink.AppConstants;

import com.raldelix.MainActivity;
import com.raldelix.R;

import androidx.appcompat.app.AppCompatActivity;
import reporting.ErrorReporter;

public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener {

    public Toolbar toolbar;
    public TextView logText,versionText;
    public Context context;

    public static final String TAG = AboutUsActivity.class.getSimpleName();

    @Override
    public void onBackPressed() {
        // The toolbar arrow routes here too, so both ways back simply close this screen.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_aboutus);
        // Stored so onClick can read the package name and cast it back to Activity for the
        // transition.
        context = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.titleAboutUs);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });

        TextView tv = (TextView) findViewById(R.id.para);
        String htmlString= "<b>Acme Pay is a company specializes in Mobile, Data Card and DTH recharge technologies. Acme Pay is India's first 24/7 recharge platform that provides recharge facilities of all the telecom service providers, Data Card and DTH operators through the Internet and Mobile channels. It is amongst the Top three privately owned, operator independent, neutral recharge website servicing more than a thousand plus registered mobile customers.</b>";
        // Html.fromHtml turns the b tag into a bold span, so the whole paragraph shows in bold.
        tv.setText(Html.fromHtml(htmlString));

        versionText = (TextView) findViewById(R.id.ver);
        logText = (TextView) findViewById(R.id.log);
        try {
            // Flag 0 asks for no extra package details; only versionName is needed. If the lookup
            // fails, the version text keeps its layout default.
            PackageInfo manager = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionText.setText(AppConstants.versionPrefix + manager.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(R.id.btn_update).setOnClickListener(this);
        findViewById(R.id.log).setOnClickListener(this);
        // GONE also removes the view from the layout, so its click listener can't fire.
        logText.setVisibility(AppConstants.enabled ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onClick(View v) {
        try {
            // Clicks on any other view id do nothing.
            switch (v.getId()) {
                case R.id.btn_update:
                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                    // The URI is the prefix with the package name appended.
                    intent1.setData(Uri.parse(AppConstants.marketUrl + context.getPackageName()));
                    // Throws if no app handles the URI, which sends control to the catch block.
                    startActivity(intent1);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;
                case R.id.log:
                    startActivity(new Intent(context, MainActivity.class));
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;
            }
        } catch (Exception e) {
            // Fall back to the store link if the first attempt failed
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Any failure in either case, including starting MainActivity, ends up opening this
            // store link.
            intent.setData(Uri.parse(AppConstants.playStoreUrl + context.getPackageName()));
            startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }
}
