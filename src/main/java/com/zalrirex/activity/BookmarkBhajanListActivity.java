/*
 * Shows the bookmarked bhajans that BhajanDetailActivity stores, reading the "bookmarkBhajan" JSON
 * from shared preferences once in onCreate. It reuses the paged list's layout with pull-to-refresh
 * turned off. The empty view appears when nothing is stored or when the stored list is empty.
 * Since the list is read only in onCreate, bookmarks changed elsewhere show up only when this
 * screen is created again.
 */
package com.zalrirex.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalrirex.BaseViewHolder;
import com.zalrirex.Constants;
import com.zalrirex.R;
import com.zalrirex.adapter.BhajanAdapter;
import com.zalrirex.model.BhajanList;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BookmarkBhajanListActivity extends AppCompatActivity implements BaseViewHolder.OnItemClickListener<BhajanAdapter> {
    private RecyclerView recycler_view;
    List<BhajanList> datamodel;

    LinearLayout lnrEmpty;
    private BhajanAdapter mAdapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fragment_home);
        setTitle("Bookmark Bhajans");
        recycler_view = findViewById(R.id.recycler_view);
        SwipeRefreshLayout swipe_refresh = findViewById(R.id.swipe_refresh);
        // The layout is shared with the paged category list, and refresh is switched off here
        // because there is nothing to fetch.
        swipe_refresh.setEnabled(false);
        swipe_refresh.setRefreshing(false);
        lnrEmpty=findViewById(R.id.lnrEmpty);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());

        SharedPreferences preferences = getSharedPreferences(Constants.MyPREFERENCES, Context.MODE_PRIVATE);
        String jsonPreferences = preferences.getString("bookmarkBhajan", null);

        Type type = new TypeToken<List<BhajanList>>() { }.getType();


        datamodel = new ArrayList<>();
        // jsonPreferences is null when nothing has ever been bookmarked, and the null check below
        // then shows the empty view.
        datamodel = new Gson().fromJson(jsonPreferences, type);

        if (datamodel!=null) {
            if (datamodel.size() > 0) {
                // Unlike the paged list, the adapter gets no RecyclerView here and no load-more
                // listener is set.
                mAdapter = new BhajanAdapter(BookmarkBhajanListActivity.this, datamodel, BookmarkBhajanListActivity.this, null);
                recycler_view.setAdapter(mAdapter);
                lnrEmpty.setVisibility(View.GONE);
                recycler_view.setVisibility(View.VISIBLE);
            } else {
                // An empty array is what remains stored after every bookmark has been removed.
                // This case differs from having no key at all but looks the same on screen.
                lnrEmpty.setVisibility(View.VISIBLE);
                recycler_view.setVisibility(View.GONE);
            }
        }else {
            lnrEmpty.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
        }

    }


    @Override
    public void onClick(BhajanAdapter adapter, View view, int position) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return true;
    }



}
