/*
 * Binds the news feed, where each NewsData's item type picks the row layout. The constructor
 * registers either swipe layouts or plain ones, and the same type codes drive the switch in
 * bindItem. Text, picture-set, two- and three-image and ad rows share title, read colour, hot mark
 * and corner mark handling. Video rows build a player and controller on each bind and share one
 * listener that calls ListPlayServiceManager.bind. Tapping a video thumbnail goes through
 * openComments to ActivityLauncher.openWebVideo.
 */
package com.belvenix.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvenix.config.AppConfig;
import com.belvenix.entity.NewsResponse;
import com.belvenix.fragment.media.ListPlayServiceManager;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.BuildFlavor;
import com.belvenix.util.Validator;
import com.belvenix.util.image.ImageLoader2;
import com.belvenix.weinan.R;
import com.belvenix.widget.AdSwitcherView;
import com.belvenix.widget.SwipeMenuLayout;
import com.devlin_n.videoplayer.controller.StandardVideoController;
import com.devlin_n.videoplayer.listener.MyVideoListener;
import com.devlin_n.videoplayer.player.IjkVideoView;

import java.util.List;

public class NewsListAdapter extends BaseMultiItemQuickAdapter<NewsResponse.NewsData, QuickAdapterHelper> {
    private Activity activity;
    /**
     * When true, every row's itemView is cast to SwipeMenuLayout in bindItem, so each swipe layout
     * must have that view as its root.
     */
    private boolean swipeEnabled;

    /**
     * 列表视频开始播放时绑定列表视频悬浮窗服务，视频滑出列表后在悬浮窗中继续播放
     */
    private MyVideoListener playListener = new MyVideoListener() {
        // One listener instance is shared by every video row. bind runs on each URL change, not
        // only the first, with the adapter's activity.
        @Override
        public void onChangeUrl(String url) {
            super.onChangeUrl(url);
            ListPlayServiceManager.bind(activity);
        }
    };

    public NewsListAdapter(Activity activity, boolean swipeEnabled) {
        super((List) null);
        this.swipeEnabled = swipeEnabled;
        this.activity = activity;
        // Codes 0, 3, 4 and 99 share the normal layout, and 10000 and 10001 are the two- and
        // three-image rows. Swipe mode registers 6 and 7 but not 10002; plain mode registers 10002
        // but not 6 or 7. Those rows therefore have a layout in only one mode.
        if (swipeEnabled) {
            this.addItemType(0, R.layout.item_news_normal_swipe);
            this.addItemType(99, R.layout.item_news_normal_swipe);
            this.addItemType(4, R.layout.item_news_normal_swipe);
            this.addItemType(3, R.layout.item_news_normal_swipe);
            this.addItemType(1, R.layout.item_news_image_swipe);
            this.addItemType(2, R.layout.item_news_ads_swipe);
            this.addItemType(10000, R.layout.item_news_two_image_swipe);
            this.addItemType(10001, R.layout.item_news_three_image_swipe);
            this.addItemType(6, R.layout.item_fav_live_swipe);
            this.addItemType(7, R.layout.item_vod_list_swipe);
            this.addItemType(11, R.layout.item_news_video_swipe);

        } else {
            this.addItemType(0, R.layout.item_news_normal);
            this.addItemType(99, R.layout.item_news_normal);
            this.addItemType(4, R.layout.item_news_normal);
            this.addItemType(3, R.layout.item_news_normal);
            this.addItemType(1, R.layout.item_news_image);
            this.addItemType(2, R.layout.item_news_ads);
            this.addItemType(10000, R.layout.item_news_two_image);
            this.addItemType(10001, R.layout.item_news_three_image);
            this.addItemType(10002, R.layout.item_news_ad_list);
            this.addItemType(11, R.layout.item_news_video);
        }

    }

    @Override
    protected void convert(QuickAdapterHelper baseViewHolder, NewsResponse.NewsData item) {
        QuickAdapterHelper helper = (QuickAdapterHelper) baseViewHolder;
        bindItem(helper, (NewsResponse.NewsData) item);
    }


    protected void bindItem(QuickAdapterHelper helper, final NewsResponse.NewsData item) {
        // A null item returns before anything is set, so the recycled row keeps its previous
        // content.
        if (item==null){
            return;
        }
        // In swipe mode both the row body and the delete button report to the child-click
        // listener, which tells them apart by view id.
        if (swipeEnabled) {
            ((SwipeMenuLayout) helper.itemView).setStyleFlag(false).setSwipeEnable(swipeEnabled);
            helper.addOnClickListener(R.id.content);
            helper.addOnClickListener(R.id.btnDelete);
        }
        switch (helper.getItemViewType()) {
            case 0:
            case 3:
            case 4:
            case 99:
                helper.setText(R.id.item_tv_title, item.title)
                        .setText(R.id.item_tv_time, item.date);
                helper.loadImage(activity, R.id.item_iv_cover, item.img);
                // Read items turn grey and unread ones use tv_title_color. Because both branches
                // set a colour, recycled rows don't carry the old one.
                helper.setTextColor(R.id.item_tv_title, item.isRead ? Color.GRAY : ContextCompat.getColor(activity, R.color.tv_title_color));
                // setGone's flag means visible, so the hot mark is shown only when ishotnews == 1.
                helper.setGone(R.id.tv_hot_mark, item.ishotnews == 1);
                // In the Weinan flavour: an empty subscript with newstype 4 shows "专题"; an empty
                // subscript with any other type hides the mark; a non-empty subscript is shown as
                // given. Other flavours never set the mark text here and show the mark only for
                // newstype 4.
                if (BuildFlavor.isWeinanFlavor()) {
                    helper.setText(R.id.tv_mark, TextUtils.isEmpty(item.subscript)?item.newstype==4?"专题":"":item.subscript);
                    helper.setGone(R.id.tv_mark, !TextUtils.isEmpty(item.subscript) || item.newstype == 4);
                } else {
                    helper.setGone(R.id.tv_mark, item.newstype == 4);
                }
                // A null or empty newsfrom becomes "", which clears any source text left on a
                // recycled row.
                helper.setText(R.id.tv_source, TextUtils.isEmpty(item.newsfrom) ? "" : item.newsfrom);

                break;

            case 1:
                helper.setGone(R.id.tv_hot_mark, item.ishotnews == 1);
                // Picture-set rows fall back to "图集" when Validator finds the subscript empty.
                helper.setText(R.id.tv_mark, Validator.isEmpty(item.subscript) ? "图集" : item.subscript);
                helper.setText(R.id.tv_source, TextUtils.isEmpty(item.newsfrom) ? "" : item.newsfrom);

                helper.setText(R.id.item_tv_title, item.title)
                        .setText(R.id.item_tv_time, item.date);
                helper.setTextColor(R.id.item_tv_title, item.isRead ? Color.GRAY : ContextCompat.getColor(activity, R.color.tv_title_color));
                // Up to three images are bound and extra entries are ignored. Slots without an
                // entry are cleared, so a recycled row shows no earlier item's pictures.
                int imgCount = item.imgdata == null ? 0 : item.imgdata.size();
                if (imgCount < 1) helper.loadImage(activity, R.id.item_iv_01, null);
                if (imgCount < 2) helper.loadImage(activity, R.id.item_iv_02, null);
                if (imgCount < 3) helper.loadImage(activity, R.id.item_iv_03, null);
                // Returning here instead of breaking skips nothing, since no code follows the
                // switch.
                if (item.imgdata == null) return;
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
                helper.loadImage(activity, R.id.item_iv_cover, item.img);
                helper.setTextColor(R.id.item_tv_title, item.isRead ? Color.GRAY : ContextCompat.getColor(activity, R.color.tv_title_color));
                // Ad rows fall back to "广告" for the mark and leave the hot mark and source
                // untouched.
                helper.setText(R.id.tv_mark, Validator.isEmpty(item.subscript) ? "广告" : item.subscript);
                break;
            case 10000:
                helper.setText(R.id.item_tv_title, item.title)
                        .setText(R.id.item_tv_time, item.date);
                helper.setTextColor(R.id.item_tv_title, item.isRead ? Color.GRAY : ContextCompat.getColor(activity, R.color.tv_title_color));
                helper.setGone(R.id.tv_hot_mark, item.ishotnews == 1);
                helper.setText(R.id.tv_mark, TextUtils.isEmpty(item.subscript) ? "" : item.subscript);
                helper.setGone(R.id.tv_mark, !TextUtils.isEmpty(item.subscript));
                helper.setText(R.id.tv_source, TextUtils.isEmpty(item.newsfrom) ? "" : item.newsfrom);
                // Only a list of exactly two URLs is loaded. A null list or any other count, such
                // as 3, returns without loading either image view.
                if (item.imglist == null || item.imglist.size() != 2) return;
                helper.loadImage(activity, R.id.item_iv_01, item.imglist.get(0));
                helper.loadImage(activity, R.id.item_iv_02, item.imglist.get(1));
                break;
            case 10001:
                helper.setText(R.id.item_tv_title, item.title)
                        .setText(R.id.item_tv_time, item.date);
                helper.setTextColor(R.id.item_tv_title, item.isRead ? Color.GRAY : ContextCompat.getColor(activity, R.color.tv_title_color));
                helper.setGone(R.id.tv_hot_mark, item.ishotnews == 1);
                helper.setText(R.id.tv_mark, TextUtils.isEmpty(item.subscript) ? "" : item.subscript);
                helper.setGone(R.id.tv_mark, !TextUtils.isEmpty(item.subscript));
                helper.setText(R.id.tv_source, TextUtils.isEmpty(item.newsfrom) ? "" : item.newsfrom);
                // Same rule for three: only a list of exactly three entries loads images; any
                // other count returns before any load.
                if (item.imglist == null || item.imglist.size() != 3) return;
                helper.loadImage(activity, R.id.item_iv_01, item.imglist.get(0));
                helper.loadImage(activity, R.id.item_iv_02, item.imglist.get(1));
                helper.loadImage(activity, R.id.item_iv_03, item.imglist.get(2));
                break;
            case 11:
                helper.setText(R.id.tv_mark, TextUtils.isEmpty(item.subscript) ? "" : item.subscript);
                helper.setGone(R.id.tv_mark, !TextUtils.isEmpty(item.subscript));
                helper.setText(R.id.tv_source, item.newsfrom)
                        .setText(R.id.tv_time, item.date);

                // The video view is captured by the thumbnail lambda below, which is why it is a
                // local.
                IjkVideoView videoView = helper.getView(R.id.player);
                // screenWidth is the screen width in pixels. If it is still 0, the player
                // gets height 0.
                int width = AppConfig.screenWidth;
                // 16:9 player across the full screen width
                int height = width * 9 / 16;
                // Example: screenWidth 1080 gives 1080 * 9 / 16 = 9720 / 16 = 607 px after integer
                // division.
                videoView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                // A new controller is created on every bind and replaces the one set on this view
                // by the previous bind. Its thumbnail shows item.img.
                StandardVideoController controller = new StandardVideoController(activity);
                ImageLoader2.load(activity, item.img, controller.getThumb());
                // Tapping the thumbnail opens the web video page through openComments; that call
                // is ignored while the player is full screen.
                controller.getThumb().setOnClickListener(v -> {
                    openComments(videoView, item, v);
                });
                controller.getTitleTextView().setText(item.title);
                // The title goes both to the controller's text view and to the player, and the
                // shared playListener is attached here.
                videoView.setUrl(item.videopath)
                        .setTitle(item.title)
                        .setVideoController(controller)
                        .setVideoListener(playListener)
                        .addToPlayerManager();
                break;
            case 10002:
                AdSwitcherView switcherView = helper.getView(R.id.ad_switcher);
                switcherView.setAdData(item);
                int w = AppConfig.screenWidth;
                // The ad strip is a fixed 5:1 box, so screenWidth 1080 gives 1080 x 216, and a
                // width of 0 gives a 0 x 0 strip.
                int h = w / 5;
                switcherView.setLayoutParams(new LinearLayout.LayoutParams(w, h));
                break;
            case 6:
                helper.setText(R.id.tv_title, item.title);
                helper.loadImage(activity, R.id.iv_logo, item.thumburl);
                break;
            case 7:
                // Type 7 rows dereference video_info, so it must be non-null for them.
                helper.loadImage(activity, R.id.iv_cover, item.video_info.i);
                helper.setText(R.id.item_tv_title, item.title)
                        .setText(R.id.tv_cat, "");
                break;
        }

    }

    /**
     * Launches the web video page for a tapped video row. showcomment and commentcount arrive as
     * strings and are parsed independently; either falls back to 0 on NumberFormatException, which
     * also covers null. For example, "12" gives 12, while "abc" or null gives 0.
     */
    private void openComments(IjkVideoView videoView, NewsResponse.NewsData item, View v) {
        if (videoView.isFullScreen()) return;
        int showCommentInt = 0;
        try {
            showCommentInt = Integer.parseInt(item.showcomment);
        } catch (NumberFormatException ignore) {
        }
        int commentCountInt = 0;
        try {
            commentCountInt = Integer.parseInt(item.commentcount);
        } catch (NumberFormatException ignore) {
        }
        // Arguments are positional and must follow openWebVideo's order; item.title fills two
        // consecutive slots, and the last argument is false.
        ActivityLauncher.openWebVideo(
                activity,
                item.catid,
                item.tid,
                commentCountInt,
                item.title,
                item.title,
                item.desc,
                item.img,
                item.link_content,
                item.link_share,
                showCommentInt,
                item.newstype,
                false
        );
    }
}
