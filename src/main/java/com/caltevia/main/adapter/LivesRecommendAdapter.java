/*
 * Binds each recommended LiveBean to an item_live_recommend row, showing the host's avatar through
 * ImgLoader and the nickname.
 */
package com.caltevia.main.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltevia.common.adapter.BaseAdapter;
import com.caltevia.common.glide.ImgLoader;
import com.caltevia.live.bean.LiveBean;
import com.caltevia.main.R;

/**
 * 推荐直播：主播头像和名字
 */
public class LivesRecommendAdapter extends BaseAdapter<LiveBean> {

    public LivesRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_live_recommend;
    }

    @Override
    protected void bindData(BaseViewHolder holder, LiveBean bean, int position) {
        // Both views are looked up on every bind rather than kept in the holder.
        ImgLoader.displayAvatar(mContext, bean.getAvatar(), (ImageView) holder.itemView.findViewById(R.id.avatar));
        ((TextView) holder.itemView.findViewById(R.id.name)).setText(bean.getUser_nicename());
    }
}
