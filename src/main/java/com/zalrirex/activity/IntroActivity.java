/*
 * Shows three intro slides with the AppIntro library and hides the skip button, so the user has to
 * reach Done. Pressing Done stores false under "AppIntro" in shared preferences, starts
 * MainActivity and finishes this activity so that Back does not return to the intro.
 */
package com.zalrirex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.zalrirex.Constants;
import com.zalrirex.R;

public class IntroActivity extends AppIntro {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each slide takes a title, a description, an image and a background colour parsed from a
        // hex string.
        addSlide(AppIntroFragment.newInstance("STEP 1", "You can view list Of various categories of bhajans.",
                R.drawable.bg1, Color.parseColor("#736A65")));
        addSlide(AppIntroFragment.newInstance("STEP 2", "Select the category to see the list of various bhajans.",
                R.drawable.bg2, Color.parseColor("#f44336")));
        addSlide(AppIntroFragment.newInstance("STEP 3", "Tap on Your favourite Bhajan to see the lyrics of it.",
                R.drawable.bg3, Color.parseColor("#736A65")));

        // Hide Skip button.
        showSkipButton(false);
    }
    @Override
    public void onSkipPressed(Fragment currentFragment) {

    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        // Mark the intro as seen and open the main screen.
        SharedPreferences preferences = getSharedPreferences(Constants.MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // False is the marker for a seen intro, so any code that decides whether to show the intro
        // must read this key with the same meaning.
        editor.putBoolean("AppIntro", false);
        editor.commit();

        startActivity(new Intent(IntroActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
    }




}
