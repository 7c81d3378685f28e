/*
 * Generic RecyclerView adapter holding the row list and an inflater made once from the given
 * Context; the item count follows the list, and view creation and binding are left to subclasses.
 */
package com.syrotro.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据和 LayoutInflater，子类只管建行和绑行
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    protected LayoutInflater mLayoutInflater;
    protected List<T> data = new ArrayList<T>();

    public RecyclerAdapter(Context context) {
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list object itself and does not notify the adapter.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so setData(null) empties the view instead of crashing.
        return data == null ? 0 : data.size();
    }
}
