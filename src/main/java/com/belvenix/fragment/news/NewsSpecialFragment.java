/*
 * Shows one news special: a header with its title, summary and image banner above a list that
 * flattens the special's sections, each led by a section-title row. initData and requestData both
 * call loadData, which always sends the same catid and gid, and showSpecial turns the parsed
 * response into list rows and, on the first page, into the header. A sideways drag on the banner
 * turns off pull-to-refresh until the finger lifts. Row clicks open the image viewer for type 1
 * items with an image list and the web view for the rest.
 */
package com.belvenix.fragment.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.SpecialAdapter;
import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.entity.BannerItem;
import com.belvenix.entity.NewsSpecialResponse;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.BuildFlavor;
import com.belvenix.util.Validator;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.weinan.R;
import com.belvenix.widget.banner.SimpleImageBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻专题列表
 */
public class NewsSpecialFragment extends BaseRecyclerViewFragment<NewsSpecialResponse.NewsData>
        implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Read from the arguments in initViews; every load sends both.
     */
    private String catid, gid;
    private TextView titleView, descView;
    private View headerView;
    private SimpleImageBanner banner;
    private ArrayList<BannerItem> bannerItems;

    /**
     * Puts the ids in the arguments Bundle; initViews reads them with no null check, so the
     * fragment must be created through this method.
     */
    public static NewsSpecialFragment newInstance(String catid, String gid) {
        NewsSpecialFragment fragment = new NewsSpecialFragment();
        Bundle bundle = new Bundle();
        bundle.putString("catid", catid);
        bundle.putString("gid", gid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        catid = getArguments().getString("catid");
        gid = getArguments().getString("gid");
        mAdapter = new SpecialAdapter(getMyActivity());
        setAdapter();
        mAdapter.setOnItemClickListener(this);

        // The flavor only picks which header layout is inflated; the title, description and banner
        // views looked up next come from whichever one it is.
        if (BuildFlavor.isCustomFlavor()) {
            headerView = LayoutInflater.from(getMyActivity()).inflate(R.layout.item_news_special_header_weinan,
                    mRecyclerView, false);
        } else {
            headerView = LayoutInflater.from(getMyActivity()).inflate(R.layout.item_news_special_header,
                    mRecyclerView, false);
        }

        titleView = (TextView) headerView.findViewById(R.id.tv_title);
        descView = (TextView) headerView.findViewById(R.id.tv_desc);
        banner = (SimpleImageBanner) headerView.findViewById(R.id.banner);
        banner.setSelectAnimClass(com.flyco.banner.anim.select.ZoomInEnter.class);
        // While the banner is dragged (ACTION_MOVE) pull-to-refresh is disabled so the refresh
        // layout does not take the gesture, and ACTION_UP or ACTION_CANCEL enables it again;
        // returning false leaves the event to the pager.
        banner.getViewPager().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mSwipeRefreshLayout.setEnabled(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        mSwipeRefreshLayout.setEnabled(true);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        loadData();
    }

    @Override
    public void requestData() {
        loadData();
    }

    private void showSpecial(NewsSpecialResponse response) {
        // status is only checked for null, not compared to any value.
        if (response == null || response.status == null || response.special == null) {
            return;
        }
        if (titleView != null) {
            titleView.setText(response.special.title);
        }

        // Passed on so showBanner can leave out the header when both the summary and the images
        // are missing.
        boolean isEmptyDesc = false;
        if (Validator.isEmpty(response.special.summary)) {
            descView.setVisibility(View.GONE);
            isEmptyDesc = true;
        } else {
            descView.setVisibility(View.VISIBLE);
            descView.setText(response.special.summary);
        }

        // Each section adds a row of type 11 holding only catname, then the section's items;
        // sections of 3 and 2 items give 7 rows. With no sections the list is not updated.
        if (response.special.sections != null) {
            List<NewsSpecialResponse.NewsData> specData = new ArrayList<>();
            for (NewsSpecialResponse.SectionEntity sectionEntity : response.special.sections) {
                NewsSpecialResponse.NewsData newsData = new NewsSpecialResponse.NewsData();
                newsData.catname = sectionEntity.catname;
                newsData.newstype = 11;
                specData.add(newsData);
                specData.addAll(sectionEntity.list);
            }
            requestSuccess(specData);
        }
        // page comes from the base fragment; the header is built only on the first page.
        if (page == 1) {
            showBanner(response.special.imgdata, isEmptyDesc);
        }
    }

    public void loadData() {
        ApiRequests.loadNewsSpecial(getMyActivity(), catid,
                gid, new JsonResponseHandler<NewsSpecialResponse>(NewsSpecialResponse.class) {

                    @Override
                    public void onParsed(NewsSpecialResponse response) {
                        showSpecial(response);
                    }

                    @Override
                    public void logError(String error) {
                        requestFailure();
                    }

                    @Override
                    public void onFinish() {
                        requestFinished();
                    }
                });
    }

    /**
     * With no images the banner is hidden; if the summary is also empty the header is never
     * attached, so the title is not shown either. Otherwise each image becomes a slide captioned
     * with its text.
     */
    private void showBanner(List<NewsSpecialResponse.ImgDataEntity> data, boolean isEmptyDesc) {
        boolean gone = false;
        if (data != null && data.size() > 0) {
            banner.setVisibility(View.VISIBLE);
        } else {
            gone = true;
            banner.setVisibility(View.GONE);
        }
        if (gone && isEmptyDesc) {
            return;
        }

        mAdapter.setHeaderView(headerView);
        bannerItems = new ArrayList<>();
        // The null check in the loop condition lets a header that has only a summary go through
        // with an empty slide list.
        for (int i = 0; data != null && i < data.size(); i++) {
            NewsSpecialResponse.ImgDataEntity item = data.get(i);
            BannerItem bannerItem = new BannerItem();
            bannerItem.imgUrl = item.image;
            bannerItem.title = item.text;
            bannerItems.add(bannerItem);
        }
        // Fewer than two images get setAutoScrollEnable(false); onPause and onResume skip these too.
        banner.setAutoScrollEnable(bannerItems.size() >= 2);
        banner.setSource(bannerItems).startScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null && bannerItems != null && bannerItems.size() > 1) {
            banner.pauseScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null && bannerItems != null && bannerItems.size() > 1) {
            banner.goOnScroll();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        NewsSpecialResponse.NewsData item = mAdapter.getItem(position);
        if (item == null) {
            return;
        }
        String linkUrl = item.link_content;
        // The share link falls back to the content link when empty.
        String shareUrl = TextUtils.isEmpty(item.link_share) ? linkUrl : item.link_share;
        // Each branch passes an empty page title, type 5 and false for showAd whatever the row's
        // own type; only a type 1 row with a non-empty image list opens the image viewer.
        switch (item.newstype) {
            case 0:
                ActivityLauncher.openWebVideo(getMyActivity(), item.catid, item.tid, item.commentcount, "",
                        item.title, item.desc, item.img, item.link_content, shareUrl, item.showcomment, 5, false);
                break;
            case 1:
                if (!Validator.isEmpty(item.link_imglist)) {
                    ActivityLauncher.openNewsImage(getMyActivity(), item.title, item.desc, item.img,
                            shareUrl, item.link_imglist, item.catid, item.tid, item.commentcount, item.showcomment,
                            null, 5, false);
                } else {
                    ActivityLauncher.openWebVideo(getMyActivity(), item.catid, item.tid, item.commentcount, "",
                            item.title, item.desc, item.img, item.link_content, shareUrl, item.showcomment, 5, false);
                }
                break;
            case 2:
                ActivityLauncher.openWebVideo(getMyActivity(), item.catid, item.tid, item.commentcount, "",
                        item.title, item.desc, item.img, item.link_content, shareUrl, item.showcomment, 5, false);
                break;
            default:
                ActivityLauncher.openWebVideo(getMyActivity(), item.catid, item.tid, item.commentcount, "",
                        item.title, item.desc, item.img, item.link_content, shareUrl, item.showcomment, 5, false);
                break;
        }
    }
}
