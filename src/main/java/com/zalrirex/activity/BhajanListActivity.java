/*
 * Lists the bhajans of one category, fetched from the server one page at a time into a
 * RecyclerView that supports pull-to-refresh and load-more. prepareData requests from an item
 * offset, appends the result to datamodel and hands the whole list to the adapter through
 * setDataClear. A refresh replaces datamodel with a new list, and each callback compares the list
 * it captured with the current one to drop responses meant for an older list. The load-more
 * listener is installed after a non-empty first page and fetches the next offset after a
 * two-second delay, with a placeholder row shown in the meantime.
 */
package com.zalrirex.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrirex.BaseViewHolder;
import com.zalrirex.OnLoadMoreListener;
import com.zalrirex.R;
import com.zalrirex.Request;
import com.zalrirex.Utility;
import com.zalrirex.adapter.BhajanAdapter;
import com.zalrirex.model.BhajanList;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BhajanListActivity extends AppCompatActivity implements BaseViewHolder.OnItemClickListener<BhajanAdapter> {
    private RecyclerView recycler_view;
    List<BhajanList> datamodel;
    String cat_id;

    private BhajanAdapter mAdapter;
    private SwipeRefreshLayout swipe_refresh;
    /**
     * next is the offset for the following request, equal to the number of items loaded so far.
     * size is the item count of the last non-empty page and decides whether more may exist.
     */
    int next, size;

    Button btnRfresh;
    /**
     * This handler runs the delayed load-more, and its queue is cleared on refresh so that a
     * pending load-more cannot run against the new list.
     */
    protected Handler handler;
    ProgressDialog progressDialog;

    LinearLayout lnrEmpty, lnrNoInternet;

    /**
     * Set once a load-more has been issued for the current list, so that an empty later page does
     * not hide the items already loaded.
     */
    boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fragment_home);

        recycler_view = findViewById(R.id.recycler_view);
        swipe_refresh = findViewById(R.id.swipe_refresh);
        btnRfresh = findViewById(R.id.btnRfresh);
        lnrNoInternet = findViewById(R.id.lnrNoInternet);
        lnrEmpty = findViewById(R.id.lnrEmpty);
        swipe_refresh.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_dark,
                android.R.color.holo_blue_dark);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        datamodel = new ArrayList<>();
        handler = new Handler();
        mAdapter = new BhajanAdapter(BhajanListActivity.this, datamodel, BhajanListActivity.this, recycler_view);
        recycler_view.setAdapter(mAdapter);

        // The category id arrives as a string extra and is sent unchanged with each page request.
        cat_id=getIntent().getStringExtra("category_id");


        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // This starts a new list. The adapter receives it only through setDataClear, on
                // the next non-empty response. A load-more still pending or on its way belongs to
                // the old list and is dropped.
                datamodel = new ArrayList<>();
                isLoadMore = false;
                handler.removeCallbacksAndMessages(null);
                prepareData(0, false);
            }
        });
        btnRfresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datamodel = new ArrayList<>();
                isLoadMore = false;
                handler.removeCallbacksAndMessages(null);
                // The retry button does the same reset as pull-to-refresh but also shows the
                // blocking progress dialog.
                prepareData(0, true);
            }
        });


        prepareData(0, true);

    }
    /**
     * page is an item offset, not a page number: load-more passes next, the count of items already
     * held. With pages of 20 items the requests go 0, 20, 40. isLoading decides whether a blocking
     * dialog is shown and later dismissed.
     */
    private void prepareData(int page, final boolean isLoading) {
        if (Utility.isConnected(BhajanListActivity.this)) {
            if (isLoading) {
                // The progressDialog field is overwritten here, so onDestroy can dismiss only the
                // most recent dialog.
                progressDialog = ProgressDialog.show(BhajanListActivity.this, "", "Please Wait...", true);
            }

            // This reference is captured so the callback can tell whether a refresh has replaced
            // datamodel since the request was sent.
            final List<BhajanList> list = datamodel;
            Request.create().view_Bhajan_list(cat_id,page).enqueue(new Callback<List<BhajanList>>() {
                @Override
                public void onResponse(Call<List<BhajanList>> call, Response<List<BhajanList>> response) {

                    if (isLoading){
                        // The dialog is dismissed before the staleness check, so a stale response
                        // still closes the dialog its own request opened.
                        progressDialog.dismiss();
                    }
                    if (list != datamodel) {
                        return;
                    }
                    swipe_refresh.setRefreshing(false);
                    // An empty page or an error response on the first load shows the empty view.
                    // During load-more, it leaves the current list as it is.
                    if (response.body() == null || response.body().size()==0){
                        if (!isLoadMore) {
                            lnrEmpty.setVisibility(View.VISIBLE);
                            lnrNoInternet.setVisibility(View.GONE);
                            recycler_view.setVisibility(View.GONE);
                        }
                    }else {
                        datamodel.addAll(response.body());
                        lnrEmpty.setVisibility(View.GONE);
                        lnrNoInternet.setVisibility(View.GONE);
                        recycler_view.setVisibility(View.VISIBLE);
                        // datamodel holds every loaded item, so its size is the next offset: after
                        // two pages of 20 items it is 40.
                        next = datamodel.size();
                        Log.e("next1", "" + next);
                        size = response.body().size();
                        Log.e("next1Size", "" + size);
                        mAdapter.setDataClear(datamodel);

                        recycler_view.setVisibility(View.VISIBLE);
                        if (swipe_refresh.isRefreshing()) {
                            swipe_refresh.setRefreshing(false);
                        }

                        mAdapter.setLoaded();
                        // The listener is installed only when a first page, at offset 0, arrives
                        // non-empty, so an empty category never triggers load-more.
                        if (page == 0) {
                            loadMoreListener();
                        }
                    }


                }

                @Override
                public void onFailure(Call<List<BhajanList>> call, Throwable t) {
                    // On failure the list and the views stay as they were, and the adapter is told
                    // loading has ended, just as on success.
                    if (isLoading)
                        progressDialog.dismiss();
                    swipe_refresh.setRefreshing(false);
                    mAdapter.setLoaded();
                }
            });


        } else {
            // With no connection no request is made, and the no-internet view replaces both the
            // list and the empty view.
            lnrNoInternet.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
            lnrEmpty.setVisibility(View.GONE);

            swipe_refresh.setRefreshing(false);
            Toast.makeText(this, "ઈન્ટરનેટ જોડાણ ઉપલબ્ધ નથી",
                    Toast.LENGTH_SHORT).show();
        }
    }

    void loadMoreListener() {

        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Another page is requested only when the last page was full. If loadItemCount
                // were 20 and the last page had 13 items, nothing more would be fetched.
                if (size == Utility.loadItemCount) {
                    // A null row is appended and announced to the adapter while the delay runs,
                    // and it is removed again before the request is sent.
                    datamodel.add(null);
                    mAdapter.notifyItemInserted(datamodel.size() - 1);
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            //remove progress item

                            datamodel.remove(datamodel.size() - 1);
                            // After the removal, size equals the removed row's old index, so
                            // notifying at size points at the correct position.
                            mAdapter.notifyItemRemoved(datamodel.size());


                            isLoadMore = true;
                            // next is read when the delay ends, not at the time of scrolling.
                            prepareData(next, false);
                        }
                    }, 2000);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing would outlive the window; a late dismiss then does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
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
        // Every menu item is reported as handled.
        return true;
    }



}
