/*
 * Binds a sectioned grid of module tiles. Header entries show item.header, and ordinary entries
 * load the picture of the DataBean in item.t into a square tile a quarter of the screen wide.
 * convert and convertHead forward to bindItem and bindHeader, which subclasses can override. The
 * first item bind caches the screen size in AppConfig if it hasn't been set yet.
 */
package com.belvenix.adapter;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.belvenix.config.AppConfig;
import com.belvenix.entity.HudongResponseShantou;
import com.belvenix.weinan.R;

public class ShantouHudongAdapter extends BaseSectionQuickAdapter<HudongResponseShantou.DataBeanX.ModularsBean, QuickAdapterHelper> {

    private Activity activity;

    public ShantouHudongAdapter(int layoutResId, int sectionHeadResId, Activity activity) {
        super(layoutResId, sectionHeadResId, null);
        this.activity = activity;
    }

    @Override
    protected void convert(QuickAdapterHelper baseViewHolder, HudongResponseShantou.DataBeanX.ModularsBean item) {
        QuickAdapterHelper helper = (QuickAdapterHelper) baseViewHolder;
        bindItem(helper, (HudongResponseShantou.DataBeanX.ModularsBean) item);
    }

    @Override
    protected void convertHead(QuickAdapterHelper helper, HudongResponseShantou.DataBeanX.ModularsBean item) {
        QuickAdapterHelper quickAdapterHelper = (QuickAdapterHelper) helper;
        bindHeader(quickAdapterHelper, (HudongResponseShantou.DataBeanX.ModularsBean) item);
    }

    protected void bindHeader(QuickAdapterHelper helper, HudongResponseShantou.DataBeanX.ModularsBean item) {
        helper.setText(R.id.tv_header, item.header);
    }

    protected void bindItem(QuickAdapterHelper helper, HudongResponseShantou.DataBeanX.ModularsBean item) {
        // screen size not cached yet: read it from the display metrics
        if (AppConfig.screenWidth <= 0) {
            // Both values are static and shared. NewsListAdapter reads screenWidth as the pixel
            // width when sizing its player and ad strip.
            AppConfig.screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            AppConfig.screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        }
        // Example: widthPixels 1080 gives 270 x 270 tiles. Integer division drops the remainder,
        // so 1081 also gives 270.
        int w = AppConfig.screenWidth / 4;
        ((ImageView) helper.getView(R.id.iv_hudong_module)).setLayoutParams(new FrameLayout.LayoutParams(w, w));
        // item.t is cast to DataBean; an entry holding any other type throws ClassCastException
        // here.
        helper.loadImage(activity, R.id.iv_hudong_module, ((HudongResponseShantou.DataBeanX.ModularsBean.DataBean) item.t).picture);
    }
}
