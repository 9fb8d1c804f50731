/*
 * Shows ProxyUserBean entries as rows of item_proxy_user_list, with the user's avatar thumbnail,
 * nickname and creation time. The items come from RefreshAdapter's list. onCreateViewHolder
 * inflates a row, and the holder finds its views and hooks the shared item click listener.
 * onBindViewHolder fills those views for a position, reloading the avatar each time so that
 * recycled rows show the right user.
 */
package com.caltevia.main.activity.proxy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltevia.common.adapter.RefreshAdapter;
import com.caltevia.common.glide.ImgLoader;
import com.caltevia.main.R;
import com.caltevia.main.bean.ProxyUserBean;
import com.makeramen.roundedimageview.RoundedImageView;

public class UserListAdapter extends RefreshAdapter<ProxyUserBean> {

    public UserListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LineViewHolder(mInflater.inflate(R.layout.item_proxy_user_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ProxyUserBean bean = mList.get(position);
        LineViewHolder h = (LineViewHolder) vh;
        ImgLoader.displayAvatar(mContext, bean.getAvatar_thumb(), h.avatarImg);
        h.nameTxt.setText(bean.getUser_nicename());
        // The creation time is shown exactly as the bean holds it; no formatting is applied here.
        h.dateTxt.setText(bean.getCreate_time());
    }

    class LineViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView avatarImg;
        TextView nameTxt, dateTxt;

        public LineViewHolder(View view) {
            super(view);
            // The listener is captured at holder creation, so it must be set on the adapter before
            // rows are built to take effect.
            if (mOnItemClickListener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The layout position at tap time picks the user, so the item passed out
                        // matches the row the user actually touched.
                        mOnItemClickListener.onItemClick(mList.get(getLayoutPosition()), getLayoutPosition());
                    }
                });
            }
            avatarImg = view.findViewById(R.id.img_avatar);
            nameTxt = view.findViewById(R.id.txv_name);
            dateTxt = view.findViewById(R.id.txv_date);
        }

    }
}
