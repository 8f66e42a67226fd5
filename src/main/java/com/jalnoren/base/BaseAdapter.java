/*
 * RecyclerView adapter that holds its own copy of the items and inflates one layout for every row,
 * passing each row's holder and item to the subclass's convert. setData replaces the whole copy
 * and redraws every row.
 */
package com.jalnoren.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over one item layout: subclasses fill each row in {@link #convert}.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private final int layoutResId;
    /**
     * Filled by addAll, so later changes to the caller's list do not show until setData is called.
     */
    private final List<T> data = new ArrayList<>();

    public BaseAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        if (data != null) {
            this.data.addAll(data);
        }
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    public void setData(List<T> newData) {
        // A null newData leaves the adapter empty.
        data.clear();
        if (newData != null) {
            data.addAll(newData);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached to the parent: RecyclerView adds the row itself, and the parent only
        // supplies the layout params.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
