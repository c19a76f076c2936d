/*
 * Launcher activity that reads the "AppIntro" flag from private preferences. While the flag is
 * absent or true, it starts IntroActivity and finishes; otherwise it hosts HomeFragment in the
 * content view. Its options menu opens the bookmark list or the suggestion form.
 */
package com.zalrirex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrirex.Constants;
import com.zalrirex.HomeFragment;
import com.zalrirex.R;

/**
 * Launcher: shows the intro until its Done stores "AppIntro" as false, then the categories.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = getSharedPreferences(Constants.MyPREFERENCES, Context.MODE_PRIVATE);
        // The default of true sends a first install, which has no stored flag, to the intro.
        // Calling finish and then return keeps this activity off the back stack and skips the
        // fragment setup.
        if (preferences.getBoolean("AppIntro", true)) {
            startActivity(new Intent(MainActivity.this, IntroActivity.class));
            finish();
            return;
        }
        // Only on a fresh create: after recreation the fragment manager restores HomeFragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.bookmarks:
                startActivity(new Intent(MainActivity.this, BookmarkBhajanListActivity.class));
                return true;
            case R.id.suggestion:
                startActivity(new Intent(MainActivity.this, AddSuggestionActivity.class));
                return true;
        }
        // Any other id, such as Up, falls through to the framework's handling.
        return super.onOptionsItemSelected(item);
    }
}
