/*
 * Adapter for the home friend list, where position 0 is one header view inflated once in the
 * constructor and positions 1..n show mList entries 0..n-1. mStyle picks each row's layout through
 * view type mStyle + 1, and setData fills the fields that belong to that style. A row tap goes
 * first to the listener set with setMTFOnItemClickListener, which gets the bean, then to the
 * inherited mOnItemClickListener, which also gets the list index.
 */
package com.caltevia.main.views.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltevia.common.adapter.RefreshAdapter;
import com.caltevia.common.glide.ImgLoader;
import com.caltevia.main.R;
import com.caltevia.main.bean.FriendBean;

/**
 * 首页交友列表：第 0 行是头部，其余是用户；样式 0 网格，1 列表
 */
public class MainHomeFriend2Adapter extends RefreshAdapter<FriendBean> {

    /**
     * Row types start at 1, so they can never equal this header type.
     */
    private static final int HEAD = 0;
    private View mHeadView;
    /**
     * Style 0 binds the online marker and gender; any other value binds signature and distance.
     */
    private int mStyle;
    private OnItemClickListener mMTFOnItemClickListener;

    public MainHomeFriend2Adapter(Context context) {
        super(context);
        // Inflated with a null parent, so the layout root's own params are dropped; the next line
        // sets full width and wrapped height instead.
        mHeadView = mInflater.inflate(R.layout.item_home_friend2_head, null, false);
        mHeadView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public View getHeadView() {
        return mHeadView;
    }

    public void setStyle(int style) {
        mStyle = style;
        // A full change notice makes RecyclerView ask for view types again, so existing rows come
        // back with the other style's layout.
        notifyDataSetChanged();
    }

    public void setMTFOnItemClickListener(OnItemClickListener onItemClickListener) {
        mMTFOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // One more than the data for the header, so an empty list still reports 1.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // E.g. style 0 gives row type 1 and style 1 gives type 2, while position 0 is HEAD
        // whatever the style.
        return position == 0 ? HEAD : mStyle + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEAD) {
            // Every header holder wraps the same mHeadView instance; the header is never inflated
            // again.
            return new RecyclerView.ViewHolder(mHeadView) {
            };
        }
        // Type 1, from style 0, uses item_home_friend; every other row type uses
        // item_home_friend_line.
        return new Vh(mInflater.inflate(viewType == 1 ? R.layout.item_home_friend : R.layout.item_home_friend_line, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header has nothing to bind; other positions shift down by one into mList.
        if (position > 0) {
            ((Vh) holder).setData(mList.get(position - 1));
        }
    }

    /**
     * Holder for one user row; it looks up the fields of both layouts, and setData touches only
     * those of the current style.
     */
    class Vh extends RecyclerView.ViewHolder {

        ImageView mAvatar;
        View mOnline;
        TextView mName;
        TextView mInfo;
        TextView mGender;
        TextView mLabel;
        TextView mDistance;
        /**
         * The bean last bound, read by the click listener at tap time, so a recycled holder
         * reports its current row.
         */
        FriendBean mBean;

        public Vh(View itemView) {
            super(itemView);
            mAvatar = itemView.findViewById(R.id.imgv_avatar);
            mOnline = itemView.findViewById(R.id.txv_online);
            mName = itemView.findViewById(R.id.txv_nickname);
            mInfo = itemView.findViewById(R.id.txv_height_weight_age);
            mGender = itemView.findViewById(R.id.txv_gender);
            mLabel = itemView.findViewById(R.id.txv_label);
            mDistance = itemView.findViewById(R.id.txv_distance);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMTFOnItemClickListener != null) {
                        mMTFOnItemClickListener.onClick(mBean);
                    }
                    if (mOnItemClickListener != null) {
                        // The adapter position counts the header, so one is subtracted; e.g. the
                        // first user sits at position 1 and is reported as index 0.
                        mOnItemClickListener.onItemClick(mBean, getAdapterPosition() - 1);
                    }
                }
            });
        }

        void setData(FriendBean bean) {
            mBean = bean;
            ImgLoader.display(mContext, bean.getAvatar_thumb(), mAvatar);
            mName.setText(bean.getUser_nicename());
            // Height, weight and age joined by slashes, e.g. "170/60/25".
            mInfo.setText(bean.getHeight() + "/" + bean.getWeight() + "/" + bean.getAge());
            // mStyle is read at bind time, which matches the layout chosen for this holder's view
            // type.
            if (mStyle == 0) {
                // Only the exact string "1" shows the marker; anything else, null included, hides
                // it while keeping its space.
                mOnline.setVisibility("1".equals(bean.getIsonline()) ? View.VISIBLE : View.INVISIBLE);
                mGender.setText(bean.getSex());
            } else {
                mLabel.setText(bean.getSignature());
                mDistance.setText(bean.getDistance());
            }
        }
    }

    /**
     * Gets only the tapped bean, without a position.
     */
    public interface OnItemClickListener {
        void onClick(FriendBean bean);
    }
}
