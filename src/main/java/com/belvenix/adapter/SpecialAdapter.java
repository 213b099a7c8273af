/*
 * Binds a NewsSpecialResponse news list whose rows take one of five registered layouts, chosen by
 * each item's type. convert forwards to bindItem, which switches on the holder's view type. Text
 * rows, picture sets and ads fill titles, dates, covers and marks, and type 11 is a section title
 * showing catname. Unlike NewsListAdapter, it sets no read colour or source text and has no video
 * rows.
 */
package com.belvenix.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvenix.entity.NewsSpecialResponse;
import com.belvenix.util.Validator;
import com.belvenix.weinan.R;

import java.util.List;

public class SpecialAdapter extends BaseMultiItemQuickAdapter<NewsSpecialResponse.NewsData, QuickAdapterHelper> {
    private Activity activity;

    public SpecialAdapter(Activity activity) {
        // No initial data is passed; rows appear only after data is set on the adapter.
        super((List) null);
        this.activity = activity;
        this.addItemType(0, R.layout.item_news_normal);
        this.addItemType(1, R.layout.item_news_image);
        this.addItemType(3, R.layout.item_news_image);
        this.addItemType(2, R.layout.item_news_ads);
        // Here code 11 means a title row, while NewsListAdapter uses 11 for video rows. Entities
        // must use this adapter's meaning.
        this.addItemType(11, R.layout.item_news_special_title);
    }

    @Override
    protected void convert(QuickAdapterHelper baseViewHolder, NewsSpecialResponse.NewsData item) {
        QuickAdapterHelper helper = (QuickAdapterHelper) baseViewHolder;
        bindItem(helper, (NewsSpecialResponse.NewsData) item);
    }

    protected void bindItem(QuickAdapterHelper helper, NewsSpecialResponse.NewsData item) {
        // A null item leaves the recycled row showing its previous content.
        if (item == null) {
            return;
        }
        switch (helper.getItemViewType()) {
            case 0:
            case 3:
                helper.setText(R.id.item_tv_title, item.title)
                        .setText(R.id.item_tv_time, item.date);
                helper.loadImage(activity, R.id.item_iv_cover, item.img);
                helper.setGone(R.id.tv_hot_mark, item.ishotnews == 1);
                helper.setText(R.id.tv_mark, TextUtils.isEmpty(item.subscript) ? "" : item.subscript);
                // Mark visibility is set twice, and the second call decides it: the mark shows
                // when subscript is non-empty or newstype is 4. Example: subscript "" with
                // newstype 4 shows the mark with empty text.
                helper.setGone(R.id.tv_mark, !TextUtils.isEmpty(item.subscript));
                helper.setGone(R.id.tv_mark, !TextUtils.isEmpty(item.subscript) || item.newstype == 4);
                break;
            case 1:
                helper.setGone(R.id.tv_hot_mark, item.ishotnews == 1);
                // Picture-set rows fall back to "图集" when Validator finds the subscript empty.
                helper.setText(R.id.tv_mark, Validator.isEmpty(item.subscript) ? "图集" : item.subscript);
                helper.setText(R.id.item_tv_title, item.title)
                        .setText(R.id.item_tv_time, item.date);
                // Null or empty imgdata returns early. At most three images are bound; the slots
                // past imgdata's size are cleared.
                int imgCount = item.imgdata == null ? 0 : item.imgdata.size();
                if (imgCount < 1) helper.loadImage(activity, R.id.item_iv_01, null);
                if (imgCount < 2) helper.loadImage(activity, R.id.item_iv_02, null);
                if (imgCount < 3) helper.loadImage(activity, R.id.item_iv_03, null);
                if (item.imgdata == null || item.imgdata.size() == 0) return;
                if (item.imgdata.size() > 0) {
                    // Each imgdata entry supplies its image field, in list order, to slots 01 to
                    // 03.
                    helper.loadImage(activity, R.id.item_iv_01, item.imgdata.get(0).image);
                }
                if (item.imgdata.size() > 1) {
                    helper.loadImage(activity, R.id.item_iv_02, item.imgdata.get(1).image);
                }
                if (item.imgdata.size() > 2) {
                    helper.loadImage(activity, R.id.item_iv_03, item.imgdata.get(2).image);
                }

                break;
            case 2:
                helper.setText(R.id.item_tv_title, item.title)
                        .setText(R.id.item_tv_time, item.date);
                // Ad rows set no mark, hot mark or read colour, only title, date and cover.
                helper.loadImage(activity, R.id.item_iv_cover, item.img);
                break;
            case 11:
                // Section title rows show catname, not title.
                helper.setText(R.id.tv_title, item.catname);
                break;
            // Any other view type binds nothing.
            default :

        }

    }
}
