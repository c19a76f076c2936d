/*
 * Shows CategoryList names in a RecyclerView, one row_category row per entry. Data arrives through
 * setData, which swaps in the list and redraws all rows. Tapping a row starts BhajanListActivity
 * with that row's category id, as a String, in the "category_id" extra.
 */
package com.zalrirex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrirex.BaseViewHolder;
import com.zalrirex.R;
import com.zalrirex.activity.BhajanListActivity;
import com.zalrirex.model.CategoryList;

import java.util.ArrayList;
import java.util.List;

/**
 * Category names; a tap opens that category's bhajans with its id as the "category_id" extra.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private Context context;
    /**
     * Starts as an empty list, so getItemCount returns 0 before setData is called.
     */
    private List<CategoryList> data = new ArrayList<>();
    private BaseViewHolder.OnItemClickListener<CategoryAdapter> listener;

    public CategoryAdapter(Context context, BaseViewHolder.OnItemClickListener<CategoryAdapter> listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The given list is kept as is, not copied; passing null makes getItemCount throw.
     */
    public void setData(List<CategoryList> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_category_name.setText(data.get(position).getCategory_name());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends BaseViewHolder<CategoryAdapter> {
        TextView tv_category_name;

        ViewHolder(ViewGroup parent) {
            super(CategoryAdapter.this, parent, R.layout.row_category, listener);
            tv_category_name = itemView.findViewById(R.id.tv_category_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, BhajanListActivity.class);
            // String.valueOf turns the Integer id 8 into "8"; a null id becomes "null" instead of
            // throwing.
            intent.putExtra("category_id", String.valueOf(data.get(getAdapterPosition()).getCategory_id()));
            context.startActivity(intent);
            super.onClick(view);
        }
    }
}
