/*
 * Binds recommended interaction items to a row layout, showing each item's title and cover image.
 * A click on a row is forwarded with its item to an optional OnRecommendClickListener.
 */
package com.belvenix.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.entity.HudongResponse;
import com.belvenix.weinan.R;

import java.util.List;

/**
 * 热门互动：横向列表，每项一张图片和标题，点击交给OnRecommendClickListener。
 */
public class HotHudongAdapter extends BaseQuickAdapter<HudongResponse.DataBean.RecommendsBean, QuickAdapterHelper> {

    private Activity activity;
    private OnRecommendClickListener onRecommendClickListener;

    public HotHudongAdapter(List<HudongResponse.DataBean.RecommendsBean> data, Activity activity) {
        super(R.layout.item_hot_hudong, data);
        this.activity = activity;
    }

    /**
     * Can be set or replaced after rows are bound, because each click handler reads the field when
     * the click happens.
     */
    public void setOnRecommendClickListener(OnRecommendClickListener listener) {
        this.onRecommendClickListener = listener;
    }

    @Override
    protected void convert(QuickAdapterHelper helper, final HudongResponse.DataBean.RecommendsBean item) {
        helper.setText(R.id.tv_title, item.title);
        helper.loadImage(activity, R.id.iv_cover, item.picture);
        helper.itemView.setOnClickListener(v -> {
            // With no listener set, clicks do nothing.
            if (onRecommendClickListener != null) {
                onRecommendClickListener.onRecommendClick(v, item);
            }
        });
    }

    public interface OnRecommendClickListener {
        void onRecommendClick(View view, HudongResponse.DataBean.RecommendsBean recommendsBean);
    }
}
