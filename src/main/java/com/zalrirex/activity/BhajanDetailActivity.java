/*
 * Shows one bhajan passed in as JSON, renders its HTML in a WebView and lets the user bookmark or
 * unbookmark it. Bookmarks are kept in shared preferences under "bookmarkBhajan" as a JSON array
 * of BhajanList, the same store that BookmarkBhajanListActivity reads. onCreate tints the bookmark
 * icon from that stored list. Each tap reads the list again, toggles the entry matched by bhajan
 * id, writes the whole list back and tints the icon again. The share menu item sends the app name,
 * a store link and the title as plain text.
 */
package com.zalrirex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalrirex.Constants;
import com.zalrirex.R;
import com.zalrirex.Utility;
import com.zalrirex.model.BhajanList;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BhajanDetailActivity extends AppCompatActivity {
    String bhajan;
    String bhajan_title;
    String category_name;
    Integer bhajan_id;
    Integer category_id;
    /**
     * This is the parsed intent payload, and every bookmark added is copied field by field from
     * this object.
     */
    BhajanList bhajanList;
    ImageView imgBookmark;
    WebView webView;

    TextView tv_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bhajan_detail);
        webView=findViewById(R.id.webView);
        tv_title=findViewById(R.id.tv_title);

        imgBookmark=findViewById(R.id.imgBookmark);



        // The caller must pass the bhajan serialized as JSON under the "objbhajan" extra, and
        // every getter call that follows depends on it.
        bhajanList=new Gson().fromJson(getIntent().getStringExtra("objbhajan"), BhajanList.class);

        bhajan_id = bhajanList.getBhajan_id();
        category_id = bhajanList.getCategory_id();
        bhajan = bhajanList.getBhajan();
        bhajan_title = bhajanList.getBhajan_title();
        setTitle(bhajan_title);
        tv_title.setText(bhajan_title);
        category_name = bhajanList.getCategory_name();

        // JavaScript is turned on so that scripts inside the bhajan HTML can run.
        webView.getSettings().setJavaScriptEnabled(true); // enable javascript

        // History, form data and cache are cleared, and caching is turned off below, so each
        // opening renders without leftovers from an earlier page.
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);


        if (Utility.isConnected(this)) {
            // With a null base URL the stored HTML string is loaded directly. It is loaded only
            // when a connection is reported; otherwise the page stays blank and a toast shows.
            webView.loadDataWithBaseURL(null, bhajan, "text/html; charset=UTF-8", "UTF-8", null);

        }else {
            Toast.makeText(this, "ઈન્ટરનેટ જોડાણ ઉપલબ્ધ નથી",
                    Toast.LENGTH_SHORT).show();
        }


        final SharedPreferences preferences = getSharedPreferences(Constants.MyPREFERENCES, Context.MODE_PRIVATE);
        String jsonPreferences = preferences.getString("bookmarkBhajan", null);
        // The icon is set fresh before it is tinted: primary colour if this bhajan is in the
        // stored list, dark grey if it is not or if nothing has been stored yet.
        imgBookmark.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_bookmark));
        if (jsonPreferences != null) {
            Type type = new TypeToken<List<BhajanList>>() {
            }.getType();


           // The TypeToken carries the generic type, so Gson builds a List of BhajanList instead
           // of generic maps.
           List<BhajanList> arrayPreferences = new Gson().fromJson(jsonPreferences, type);

            if (findUsingEnhancedForLoop(bhajanList.getBhajan_id(),arrayPreferences)!=null){
                //item found
                DrawableCompat.setTint(imgBookmark.getDrawable(), ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));

            }else {
                DrawableCompat.setTint(imgBookmark.getDrawable(), ContextCompat.getColor(getApplicationContext(), R.color.dark_grey));
            }


        } else {
            DrawableCompat.setTint(imgBookmark.getDrawable(), ContextCompat.getColor(getApplicationContext(), R.color.dark_grey));
        }


        imgBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The stored list is read again on each tap instead of reusing the copy from
                // onCreate, so repeated taps toggle against the latest saved state.
                String jsonPreferences = preferences.getString("bookmarkBhajan", null);
                List<BhajanList> arrayPreferences=new ArrayList<>();
                if (jsonPreferences != null) {
                    Type type = new TypeToken<List<BhajanList>>() {
                    }.getType();
                    arrayPreferences = new Gson().fromJson(jsonPreferences, type);

                        BhajanList bl = findUsingEnhancedForLoop(bhajanList.getBhajan_id(),arrayPreferences);
                    if (bl!=null) {
                        // bl is the very object taken from this list by the id match, so remove
                        // finds it without relying on BhajanList equality.
                        arrayPreferences.remove(bl);
                        SharedPreferences preferences = getSharedPreferences(Constants.MyPREFERENCES, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("bookmarkBhajan", new Gson().toJson(arrayPreferences));
                        // commit writes synchronously before the icon is tinted again, which keeps
                        // the icon and the stored state in step.
                        editor.commit();
                        DrawableCompat.setTint(imgBookmark.getDrawable(), ContextCompat.getColor(getApplicationContext(), R.color.dark_grey));
                    }else {
                        SharedPreferences preferences = getSharedPreferences(Constants.MyPREFERENCES, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        // A fresh object copies the five fields shown, so the stored entry holds
                        // the HTML as well as the ids and names.
                        BhajanList bookmark = new BhajanList();
                        bookmark.setCategory_id(bhajanList.getCategory_id());
                        bookmark.setCategory_name(bhajanList.getCategory_name());
                        bookmark.setBhajan_id(bhajanList.getBhajan_id());
                        bookmark.setBhajan_title(bhajanList.getBhajan_title());
                        bookmark.setBhajan(bhajanList.getBhajan());
                        arrayPreferences.add(bookmark);
                        editor.putString("bookmarkBhajan", new Gson().toJson(arrayPreferences));
                        editor.commit();
                        DrawableCompat.setTint(imgBookmark.getDrawable(), ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));

                    }

                } else {

                    // This is the first bookmark ever made: the empty list gets this one entry and
                    // is stored as a one-element array.
                    SharedPreferences preferences = getSharedPreferences(Constants.MyPREFERENCES, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    BhajanList bookmark = new BhajanList();
                    bookmark.setCategory_id(bhajanList.getCategory_id());
                    bookmark.setCategory_name(bhajanList.getCategory_name());
                    bookmark.setBhajan_id(bhajanList.getBhajan_id());
                    bookmark.setBhajan_title(bhajanList.getBhajan_title());
                    bookmark.setBhajan(bhajanList.getBhajan());
                    arrayPreferences.add(bookmark);
                    editor.putString("bookmarkBhajan", new Gson().toJson(arrayPreferences));
                    editor.commit();
                    DrawableCompat.setTint(imgBookmark.getDrawable(), ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                }
            }
        });

    }

    /**
     * Searches the list in order by bhajan id and returns the first entry whose id equals the one
     * given, or null if none does. The int is boxed to Integer for equals, so an id of 5 matches
     * an entry whose Integer id is 5.
     */
    public BhajanList findUsingEnhancedForLoop(int id, List<BhajanList> list) {
        for (BhajanList item : list) {
            if (item.getBhajan_id().equals(id)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:

                onBackPressed();

                return true;

            case R.id.share:

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");

                // The text is the app name, a blank line, a store link built from this package
                // name, and then the title.
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "" + getString(R.string.app_name) + "\n\n Download app:\n"
                        + "http://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n\n" + bhajan_title);

                startActivity(Intent.createChooser(shareIntent, "Share"));
                return true;

            // Any other item is reported as handled and does nothing.
            default:

                return true;
        }

    }

}
