/*
 * Binds a list of BhajanList rows to a RecyclerView, where a null element is drawn as a progress
 * row instead of a title. A scroll listener fires the load-more callback once the last visible
 * position reaches the list's end. The loading flag then blocks further calls until the caller
 * runs setLoaded. Tapping a title serializes that bhajan to JSON with Gson and starts
 * BhajanDetailActivity with it.
 */
package com.zalrirex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zalrirex.BaseViewHolder;
import com.zalrirex.OnLoadMoreListener;
import com.zalrirex.R;
import com.zalrirex.activity.BhajanDetailActivity;
import com.zalrirex.model.BhajanList;

import java.util.List;

/**
 * Bhajan titles; a null entry is the progress row. With a RecyclerView, reaching its last row calls
 * the load-more listener once, until setLoaded. A tap opens the bhajan as the "objbhajan" extra.
 */
public class BhajanAdapter extends RecyclerView.Adapter<BaseViewHolder<BhajanAdapter>> {
    private static final int VIEW_ITEM = 0;
    private static final int VIEW_PROGRESS = 1;

    private Context context;
    private List<BhajanList> data;
    private BaseViewHolder.OnItemClickListener<BhajanAdapter> listener;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * True from firing onLoadMore until setLoaded; while set, scroll events do not ask for another
     * page.
     */
    private boolean loading;

    public BhajanAdapter(Context context, List<BhajanList> data,
                         BaseViewHolder.OnItemClickListener<BhajanAdapter> listener, RecyclerView recyclerView) {
        this.context = context;
        this.data = data;
        this.listener = listener;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // The cast requires a LinearLayoutManager on the view; any other manager
                    // throws ClassCastException on the first scroll.
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // With 30 rows, getItemCount() - 1 is 29, so the callback fires once position
                    // 29 is visible.
                    if (!loading && onLoadMoreListener != null
                            && manager.findLastVisibleItemPosition() >= getItemCount() - 1) {
                        // Set before calling out, so scroll events that arrive during the load
                        // cannot fire the listener a second time.
                        loading = true;
                        onLoadMoreListener.onLoadMore();
                    }
                }
            });
        }
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws every row; the loading flag is left
     * as it was.
     */
    public void setDataClear(List<BhajanList> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry maps to VIEW_PROGRESS, so onBindViewHolder never reads it as a bhajan.
        return data.get(position) == null ? VIEW_PROGRESS : VIEW_ITEM;
    }

    @Override
    public BaseViewHolder<BhajanAdapter> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_PROGRESS) {
            // An empty anonymous BaseViewHolder for the row_progress layout, built without the
            // click listener.
            return new BaseViewHolder<BhajanAdapter>(this, parent, R.layout.row_progress) {
            };
        }
        return new ItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<BhajanAdapter> holder, int position) {
        // Only item holders bind text; progress rows have nothing to fill.
        if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).tv_bhajan_title.setText(data.get(position).getBhajan_title());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ItemHolder extends BaseViewHolder<BhajanAdapter> {
        TextView tv_bhajan_title;

        ItemHolder(ViewGroup parent) {
            super(BhajanAdapter.this, parent, R.layout.row_bhajan, listener);
            tv_bhajan_title = itemView.findViewById(R.id.tv_bhajan_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, BhajanDetailActivity.class);
            // getAdapterPosition gives the row's current index, so the bhajan sent is the one at
            // that place now.
            intent.putExtra("objbhajan", new Gson().toJson(data.get(getAdapterPosition())));
            context.startActivity(intent);
            super.onClick(view);
        }
    }
}
