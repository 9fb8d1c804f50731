/*
 * Generic RecyclerView adapter base in which a subclass supplies only a layout id and a bindData
 * method. The base inflates one row view per holder, binds each item, and sends taps and long
 * presses on the whole row to one optional listener, together with the item and position captured
 * at bind time. setDataList replaces the backing list and redraws every row.
 */
package com.caltevia.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.BaseViewHolder> {

    protected Context mContext;
    protected List<T> mDataList = new ArrayList<>();
    private BaseViewHolder.OnItemClickListener<T> mOnItemClickListener;

    public BaseAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list by reference, so later changes to it appear only after another
     * notify; it must not be null, because getItemCount calls size on it.
     */
    public void setDataList(List<T> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(BaseViewHolder.OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    protected abstract int getLayoutId();

    protected abstract void bindData(BaseViewHolder holder, T bean, int position);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent so the layout params apply, but without attaching the view,
        // because RecyclerView attaches rows itself.
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // The listeners capture this bean and position, so a row that moves without being rebound
        // reports the values from its last bind.
        final T bean = mDataList.get(position);
        bindData(holder, bean, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder, bean, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemLongClick(holder, bean, position);
                }
                // Returning true consumes the long press even when no listener is set, so a long
                // press never also fires the click.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Both methods must be implemented, and each receives the same holder, item and position.
         */
        public interface OnItemClickListener<T> {
            void onItemClick(BaseViewHolder holder, T bean, int position);

            void onItemLongClick(BaseViewHolder holder, T bean, int position);
        }
    }
}
