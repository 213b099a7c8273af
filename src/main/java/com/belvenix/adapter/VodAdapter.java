/*
 * Binds on-demand categories as grouped sections: a header row shows the category name, and each
 * item under it shows one sub-category's cover and name.
 */
package com.belvenix.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.belvenix.entity.VodResponse;
import com.belvenix.weinan.R;

/**
 * 点播栏目：分类名作为分组标题，其下每个子栏目一格（封面和名称）。
 */
public class VodAdapter extends BaseSectionQuickAdapter<VodResponse.DataBean.ProgramBean, QuickAdapterHelper> {

    private Activity activity;

    public VodAdapter(int layoutResId, int sectionHeadResId, Activity activity) {
        // Layouts are given by the caller; the data starts empty.
        super(layoutResId, sectionHeadResId, null);
        this.activity = activity;
    }

    @Override
    protected void convertHead(QuickAdapterHelper helper, VodResponse.DataBean.ProgramBean item) {
        // Header rows carry their text in the header field.
        helper.setText(R.id.tv_header, item.header);
    }

    @Override
    protected void convert(QuickAdapterHelper helper, VodResponse.DataBean.ProgramBean item) {
        // Normal rows carry the sub-category in t.
        VodResponse.DataBean.ProgramBean.SubCat subCat = item.t;
        helper.setText(R.id.tv_title, subCat.catname);
        helper.loadImage(activity, R.id.iv_cover, subCat.thumb);
    }
}
