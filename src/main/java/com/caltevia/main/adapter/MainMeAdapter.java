/*
 * Lists the me-page menu items supplied by the caller, each row showing a thumbnail and a name.
 * One item id also gets a status text derived from a certification status that the caller sets,
 * while other rows show a blank status. Both setters replace state and redraw every row; a click
 * passes the bound bean and its adapter position to the item listener.
 */
package com.caltevia.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltevia.common.adapter.RefreshAdapter;
import com.caltevia.common.bean.UserItemBean;
import com.caltevia.common.glide.ImgLoader;
import com.caltevia.main.R;

import java.util.List;

/**
 * 我的页面的菜单，实名认证一行显示认证状态
 */
public class MainMeAdapter extends RefreshAdapter<UserItemBean> {

    /**
     * Menu item id whose row shows the certification status text.
     */
    private static final int CERTIFICATION = 11;
    /**
     * 1 means verified, 2 under review, and any other value, including the default 0, unverified.
     */
    private int mCertificationStatus;

    public MainMeAdapter(Context context, List<UserItemBean> list) {
        super(context);
        // Uses the given list as the backing data without making a new one.
        mList = list;
    }

    public void setCertificationStatus(int certificationStatus) {
        mCertificationStatus = certificationStatus;
        notifyDataSetChanged();
    }

    public void setList(List<UserItemBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_main_me, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Vh) holder).setData(mList.get(position));
    }

    class Vh extends RecyclerView.ViewHolder {

        ImageView mThumb;
        TextView mName;
        TextView mStatus;
        /**
         * Set in setData so the click listener reports the row's current bean after the view is
         * recycled.
         */
        UserItemBean mBean;

        public Vh(View itemView) {
            super(itemView);
            mThumb = itemView.findViewById(R.id.thumb);
            mName = itemView.findViewById(R.id.name);
            mStatus = itemView.findViewById(R.id.status);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // Example: a tap on the third row passes that row's bean and position 2.
                        mOnItemClickListener.onItemClick(mBean, getAdapterPosition());
                    }
                }
            });
        }

        void setData(UserItemBean bean) {
            mBean = bean;
            ImgLoader.display(mContext, bean.getThumb(), mThumb);
            mName.setText(bean.getName());
            // Cleared explicitly because a recycled view may still hold another row's status; e.g.
            // id 11 with status 2 shows 审核中.
            if (bean.getId() != CERTIFICATION) {
                mStatus.setText("");
            } else if (mCertificationStatus == 1) {
                mStatus.setText("已认证");
            } else if (mCertificationStatus == 2) {
                mStatus.setText("审核中");
            } else {
                mStatus.setText("未认证");
            }
        }
    }
}
