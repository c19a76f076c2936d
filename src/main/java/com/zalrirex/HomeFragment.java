/*
 * Loads the category list from the server and shows it in a RecyclerView, switching between the
 * list, an empty panel and a no-internet panel. Every load goes through prepareData: the first
 * load and the retry button show a modal dialog, while pull-to-refresh relies on the swipe
 * spinner. Each response stops whichever indicator is running and then picks a panel based on the
 * body. The dialog field is shared by prepareData and onDestroyView.
 */
package com.zalrirex;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrirex.adapter.CategoryAdapter;
import com.zalrirex.model.CategoryList;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment  implements BaseViewHolder.OnItemClickListener<CategoryAdapter> {
    private RecyclerView recycler_view;
    private CategoryAdapter mAdapter;

    private SwipeRefreshLayout swipe_refresh;
    ProgressDialog progressDialog;
    Button btnRfresh;
    LinearLayout lnrNoInternet, lnrEmpty;
    Utility utility;


    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_home, container, false);

        recycler_view = view.findViewById(R.id.recycler_view);
        swipe_refresh = view.findViewById(R.id.swipe_refresh);

        btnRfresh=view.findViewById(R.id.btnRfresh);

        swipe_refresh.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_green_dark, android.R.color.holo_blue_dark);


        // The fragment is the adapter's item listener, but its onClick is empty, so taps do
        // nothing.
        mAdapter=new CategoryAdapter(getContext(), HomeFragment.this);


        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(manager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());

        recycler_view.setAdapter(mAdapter);
        lnrNoInternet = view.findViewById(R.id.lnrNoInternet);
        lnrEmpty=view.findViewById(R.id.lnrEmpty);

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passing false skips the dialog, since the swipe spinner already shows progress.
                prepareData(false);
            }
        });

        btnRfresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareData(true);

            }
        });

        // This runs after every view field is assigned, because the offline branch touches the
        // panels immediately.
        prepareData(true);

        return view;
    }

    @Override
    public void onDestroyView() {
        // A dialog still showing would outlive the window; a late dismiss then does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(CategoryAdapter adapter, View view, int position)
    {

    }



    /**
     * The isLoading flag decides both whether a dialog is shown and whether the callbacks dismiss
     * it. The dialog is dismissed only when this call created it.
     */
    private void prepareData(final boolean isLoading)
    {
        if(Utility.isConnected(getActivity()))
        {
            if(isLoading)
             progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", true);

            // The request is enqueued asynchronously, and Retrofit on Android delivers both
            // callbacks on the main thread, so views can be changed here.
            Request.create().view_category().enqueue(new Callback<List<CategoryList>>() {
                @Override
                public void onResponse(Call<List<CategoryList>> call, Response<List<CategoryList>> response)
                {

                    if (isLoading) {
                        progressDialog.dismiss();
                    }
                    // The spinner is cleared on every response, whether or not a swipe started it.
                    swipe_refresh.setRefreshing(false);

                    // error responses carry no body
                    if (response.body() == null || response.body().size() == 0)
                    {
                        lnrEmpty.setVisibility(View.VISIBLE);
                        lnrNoInternet.setVisibility(View.GONE);
                        recycler_view.setVisibility(View.GONE);
                    } else
                    {
                        lnrEmpty.setVisibility(View.GONE);
                        lnrNoInternet.setVisibility(View.GONE);
                        recycler_view.setVisibility(View.VISIBLE);

                        // The body is copied into a fresh ArrayList, so the adapter holds its own
                        // list.
                        mAdapter.setData(new ArrayList<>(response.body()));
                    }

                }

                @Override
                public void onFailure(Call<List<CategoryList>> call, Throwable t)
                {
                    // A failure leaves the panels as they were and shows no message; it only stops
                    // the indicators.
                    if (isLoading)
                    {
                        progressDialog.dismiss();
                    }
                    swipe_refresh.setRefreshing(false);

                }
            });

        }
        else
        {
            // When offline, only the no-internet panel stays visible, and the request is never
            // sent.
            lnrNoInternet.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
            lnrEmpty.setVisibility(View.GONE);
            swipe_refresh.setRefreshing(false);

            Toast.makeText(getActivity(), "ઈન્ટરનેટ જોડાણ ઉપલબ્ધ નથી", Toast.LENGTH_SHORT).show();
        }



    }
}
