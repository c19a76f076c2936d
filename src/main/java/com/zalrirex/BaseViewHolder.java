/*
 * Base RecyclerView holder that inflates its item layout and keeps a typed reference to its
 * adapter. A click reaches onClick, which forwards the adapter and current position to the
 * optional listener. The constructors never register the holder as a click listener on any view.
 */
package com.zalrirex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    public interface OnItemClickListener<T> {
        void onClick(T adapter, View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private T mAdapter;

    public T getAdapter() {
        return mAdapter;
    }


    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onClick(mAdapter, view, getAdapterPosition());
        }
    }


    /**
     * Same as the three-argument constructor, then stores the listener; a null listener turns
     * clicks into no-ops.
     */
    public BaseViewHolder(T adapter, ViewGroup parentView, int layoutId, OnItemClickListener<T> onItemClickListener) {
        this(adapter, parentView, layoutId);
        setOnItemClickListener(onItemClickListener);
    }


    public BaseViewHolder(T adapter, ViewGroup parentView, int layoutId) {
        // The attachToRoot argument is false because RecyclerView attaches item views itself; the
        // parent is passed only so layout params resolve.
        super(LayoutInflater.from(parentView.getContext()).inflate(layoutId, parentView, false));
        this.mAdapter = adapter;
    }
}
