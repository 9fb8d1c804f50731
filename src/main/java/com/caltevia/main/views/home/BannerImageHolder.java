/*
 * One page of a convenientbanner carousel showing a single image: initView keeps the page's root
 * view as the ImageView, and updateUI loads the given image string into it through ImgLoader,
 * using the context saved by the constructor.
 */
package com.caltevia.main.views.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.caltevia.common.glide.ImgLoader;

/**
 * 轮播图的一页：一张图
 */
public class BannerImageHolder extends Holder<String> {

    private Context mContext;
    private ImageView mImageView;

    public BannerImageHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
    }

    @Override
    protected void initView(View itemView) {
        // The page's root view must itself be an ImageView; any other view makes this cast throw
        // ClassCastException.
        mImageView = (ImageView) itemView;
    }

    @Override
    public void updateUI(String data) {
        ImgLoader.display(mContext, data, mImageView);
    }
}
