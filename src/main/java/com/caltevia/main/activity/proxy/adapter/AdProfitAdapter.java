/*
 * Binds ProfitBean items to rows of item_proxy_profit_ad_list, showing each item's title, its
 * profit after a plus sign and its time. The items and the click listener come from
 * RefreshAdapter. Each row holder wires that listener when it is built and looks up the item by
 * the row's position when the row is tapped.
 */
package com.caltevia.main.activity.proxy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltevia.common.adapter.RefreshAdapter;
import com.caltevia.main.R;
import com.caltevia.main.bean.ProfitBean;

public class AdProfitAdapter extends RefreshAdapter<ProfitBean> {

    public AdProfitAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LineViewHolder(mInflater.inflate(R.layout.item_proxy_profit_ad_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ProfitBean bean = mList.get(position);
        LineViewHolder h = (LineViewHolder) vh;
        h.nameTxt.setText(bean.getTitle());
        // The profit is shown as text after a plus sign and a space, so a profit of 12.5 reads "+
        // 12.5".
        h.profitTxt.setText("+ " + bean.getProfit());
        h.dateTxt.setText(bean.getTime());
    }

    class LineViewHolder extends RecyclerView.ViewHolder {

        TextView profitTxt, nameTxt, dateTxt;

        public LineViewHolder(View view) {
            super(view);
            // The listener is read only once, when the holder is built, so rows created before a
            // listener is set get no click handler.
            if (mOnItemClickListener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than bind time, so the
                        // reported item matches where the row sits in the list now.
                        mOnItemClickListener.onItemClick(mList.get(getLayoutPosition()), getLayoutPosition());
                    }
                });
            }
            dateTxt = view.findViewById(R.id.txv_date);
            nameTxt = view.findViewById(R.id.txv_name);
            profitTxt = view.findViewById(R.id.txv_profit);
        }

    }
}
