/*
 * Binds standalone-column news items to news list rows, choosing the row layout by the item's
 * numeric type. With swipe enabled, each type uses its swipe variant and the row exposes content
 * and delete click targets. convert fills the title and time, then the images that type's layout
 * has: up to three gallery images, two or three photos, or one cover.
 */
package com.belvenix.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.belvenix.entity.SubscriptionDetailResponseStandrad;
import com.belvenix.weinan.R;
import com.belvenix.widget.SwipeMenuLayout;

/**
 * 独立标准栏目的新闻列表，用新闻列表的条目布局。类型即newstype：2为图集，10000/10001为两图/三图，
 * 其余为普通条目。
 */
public class SubscriptionDetailAdapter extends BaseMultiItemQuickAdapter<SubscriptionDetailResponseStandrad.DataBean, QuickAdapterHelper> {
    private Activity activity;
    private boolean swipeEnabled;

    public SubscriptionDetailAdapter(Activity activity, boolean swipeEnabled) {
        // Starts with no data; items are supplied later through the base adapter.
        super(null);
        this.activity = activity;
        this.swipeEnabled = swipeEnabled;
        int normal = swipeEnabled ? R.layout.item_news_normal_swipe : R.layout.item_news_normal;
        // Types 0, 1, 3, 4 and 99 all share the single-cover layout and go to the default case in
        // convert.
        addItemType(0, normal);
        addItemType(1, normal);
        addItemType(3, normal);
        addItemType(4, normal);
        addItemType(99, normal);
        // Type 2 uses the image-set layout with three image slots.
        addItemType(2, swipeEnabled ? R.layout.item_news_image_swipe : R.layout.item_news_image);
        addItemType(10000, swipeEnabled ? R.layout.item_news_two_image_swipe : R.layout.item_news_two_image);
        addItemType(10001, swipeEnabled ? R.layout.item_news_three_image_swipe : R.layout.item_news_three_image);
    }

    @Override
    protected void convert(QuickAdapterHelper helper, SubscriptionDetailResponseStandrad.DataBean item) {
        if (swipeEnabled) {
            ((SwipeMenuLayout) helper.itemView).setStyleFlag(false).setSwipeEnable(swipeEnabled);
            // Registers the row body and the delete button as child click targets, so the list's
            // child-click listener handles open and delete separately.
            helper.addOnClickListener(R.id.content);
            helper.addOnClickListener(R.id.btnDelete);
        }
        helper.setText(R.id.item_tv_title, item.title)
                .setText(R.id.item_tv_time, item.created);
        switch (helper.getItemViewType()) {
            case 2:
                helper.setText(R.id.tv_mark, "图集");
                // 最多显示前三张，多出的空位清空
                int imgCount = item.images == null ? 0 : item.images.size();
                if (imgCount < 1) helper.loadImage(activity, R.id.item_iv_01, null);
                if (imgCount < 2) helper.loadImage(activity, R.id.item_iv_02, null);
                if (imgCount < 3) helper.loadImage(activity, R.id.item_iv_03, null);
                // With no image list, all three slots were already cleared above, and this ends
                // convert.
                if (item.images == null) return;
                if (item.images.size() > 0) {
                    helper.loadImage(activity, R.id.item_iv_01, item.images.get(0).image);
                }
                if (item.images.size() > 1) {
                    helper.loadImage(activity, R.id.item_iv_02, item.images.get(1).image);
                }
                if (item.images.size() > 2) {
                    helper.loadImage(activity, R.id.item_iv_03, item.images.get(2).image);
                }
                break;
            case 10000:
                // This type reads two photo entries with no size check, so the list must hold at
                // least two.
                helper.loadImage(activity, R.id.item_iv_01, item.photo.get(0));
                helper.loadImage(activity, R.id.item_iv_02, item.photo.get(1));
                break;
            case 10001:
                // This type reads three photo entries, so the list must hold at least three.
                helper.loadImage(activity, R.id.item_iv_01, item.photo.get(0));
                helper.loadImage(activity, R.id.item_iv_02, item.photo.get(1));
                helper.loadImage(activity, R.id.item_iv_03, item.photo.get(2));
                break;
            default:
                // Hides the image-set mark for the normal layouts.
                helper.setGone(R.id.tv_mark, false);
                // Uses the first photo as the cover; a null or empty list passes null.
                helper.loadImage(activity, R.id.item_iv_cover, item.photo != null && item.photo.size() > 0 ? item.photo.get(0) : null);
                break;
        }
    }
}
