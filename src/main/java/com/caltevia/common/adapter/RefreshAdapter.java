/*
 * Base adapter that owns its own item list for paged loading, where refreshData replaces the
 * contents, insertList appends a page, both redraw every row, and subclasses supply the view
 * holders and decide how to use mOnItemClickListener.
 */
package com.caltevia.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.caltevia.common.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class RefreshAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mList;
    protected OnItemClickListener<T> mOnItemClickListener;

    public RefreshAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void refreshData(List<T> list) {
        // Clears first and then delegates, so a null list leaves the adapter empty but still
        // notified.
        mList.clear();
        insertList(list);
    }

    public void insertList(List<T> list) {
        if (list != null) {
            // The elements are added to the adapter's own list, so later changes to the caller's
            // list do not affect it.
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
