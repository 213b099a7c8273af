/*
 * Shows one news category as a list with an optional recommendation banner header, first filling
 * it from a saved copy of page one and then from the network. initData calls loadCache, whose
 * onComplete calls loadNews; requestData calls loadNews directly, using the base fragment's page
 * counter. loadNews rewrites some item types, inserts an ad row on page one, reapplies read marks
 * from readIds and saves page one as JSON under a key built from the category id, the same key
 * loadCache reads. Clicks on banner slides and list rows are routed by news type to
 * ActivityLauncher screens, and a playing inline video moves to a floating window when its row
 * leaves the screen.
 */
package com.belvenix.fragment.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobstat.StatService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.NewsListAdapter;
import com.belvenix.api.ApiRequests;
import com.belvenix.api.CacheLoader;
import com.belvenix.api.ResponseCallback;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.entity.BannerItem;
import com.belvenix.entity.NewsResponse;
import com.belvenix.entity.NewsResponse.NewsData;
import com.belvenix.fragment.media.ListPlayServiceManager;
import com.belvenix.service.ListPlayService;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.DebugLog;
import com.belvenix.util.PrefsHelper;
import com.belvenix.util.UrlUtils;
import com.belvenix.util.Validator;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.weinan.R;
import com.belvenix.widget.banner.SimpleImageBanner;
import com.devlin_n.videoplayer.player.IjkVideoView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 新闻列表,页面初始化时，显示缓存，然后再去加载新的数据列表。
 */
public class NewsListFragment2 extends BaseRecyclerViewFragment<NewsData>
        implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Read from the arguments in onCreate; url is sent with every list request, and whether it is
     * non-empty decides the showAd flag passed to detail screens.
     */
    private String pageTitle, catid, url;
    private View headerView;
    private SimpleImageBanner banner;
    /**
     * Built by showRecommend from the recommended items and null until a response with
     * recommendations arrives, which is why the pause and resume hooks check it for null.
     */
    private ArrayList<BannerItem> bannerItems;
    /**
     * Prefix of the storage key; the category id is appended so each category keeps its own cached
     * first page, e.g. catid 12 gives cache_news12.
     */
    private final String cacheKey = "cache_news";
    /**
     * Ids (tid) of rows clicked in this fragment instance, kept only in memory; markRead reapplies
     * them to each later page so reloaded rows still show as read.
     */
    private Set<String> readIds = new HashSet<String>();

    /**
     * Arguments go into a Bundle so they survive the system recreating the fragment; onCreate
     * reads them back under the same three keys.
     */
    public static Fragment newInstance(String catId, String pageTitle, String url) {
        NewsListFragment2 fragment = new NewsListFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("catid", catId);
        bundle.putString("page_title", pageTitle);
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields stay null and creation carries on.
        if (getArguments() == null) {
            return;
        }
        catid = getArguments().getString("catid");
        url = getArguments().getString("url");
        pageTitle = getArguments().getString("page_title");
    }

    @Override
    protected void initViews() {
        super.initViews();
        setEnableLazyMode(true);
        // Inflated against the list's parent only for layout parameters and not attached;
        // showRecommend attaches it as the adapter header once recommendations exist.
        headerView = LayoutInflater.from(getMyActivity()).inflate(R.layout.include_banner,
                (ViewGroup) mRecyclerView.getParent(), false);
        banner = (SimpleImageBanner) headerView.findViewById(R.id.banner);
        banner.setSelectAnimClass(com.flyco.banner.anim.select.ZoomInEnter.class);
        // Banner clicks report the slide index, which onBannerClick looks up in bannerItems.
        banner.setOnItemClickL(this::onBannerClick);

        mAdapter = new NewsListAdapter(getMyActivity(), false);
        setAdapter();
        enableLoadMore();
        mAdapter.setOnItemClickListener(this);
        setEmptyMessage(getString(R.string.empty_news));

        // For each detached view, an inline player that is not full screen is released; a
        // full-screen player is left alone. A video still playing goes on in the list video
        // floating window (ListPlayService).
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Rows without a player view give null here and are skipped.
                IjkVideoView player = (IjkVideoView) view.findViewById(R.id.player);
                if (player != null && !player.isFullScreen()) {
                    ListPlayService service = ListPlayServiceManager.getListPlayService();
                    if (service != null && player.isPlaying()) {
                        // The URL and title are copied from the inline player before it is
                        // released below, so the floating player gets the same video.
                        service.getVideoView().setUrl(player.getCurrentUrl()).setTitle(player.getTitle());
                        service.addFloatView();
                        service.getVideoView().start();
                    }
                    DebugLog.logInfo("release");
                    // Release happens whether or not a hand-off took place, so an inline video
                    // that is not playing is simply stopped.
                    player.release();
                }
            }
        });
    }

    /**
     * Same type routing as onItemClick but reading the BannerItem fields built in showRecommend;
     * an index outside bannerItems is ignored.
     */
    private void onBannerClick(int pos) {
        if (pos >= 0 && pos < bannerItems.size()) {
            BannerItem item = bannerItems.get(pos);
            // Falls back to the content URL when the item has no separate share link.
            String shareUrl = TextUtils.isEmpty(item.shareUrl) ? item.url : item.shareUrl;
            String title = pageTitle + "详情";
            boolean showAd = !Validator.isEmpty(url);
            int showComment = 0;

            // A missing or non-numeric showcomment leaves 0.
            try {
                showComment = Integer.parseInt(item.showcomment);
            } catch (NumberFormatException ignored) {

            }

            // Types 0, 2 and 3, and type 1 without an image list, open the web view; type 4 opens
            // the special page; 99 passes the id query parameter taken from the URL; any other
            // type opens nothing.
            switch (item.newsType) {
                case 0:
                    ActivityLauncher.openWebVideo(getMyActivity(), item.catid, item.gid, item.commentcount, title,
                            item.title, item.content, item.imgUrl, item.url, shareUrl, showComment, item.newsType, showAd);
                    break;
                case 1:
                    if (!Validator.isEmpty(item.linkImglist)) {
                        ActivityLauncher.openNewsImage(getMyActivity(), item.title, item.content, item.imgUrl,
                                shareUrl, item.linkImglist, item.catid, item.gid, item.commentcount, showComment, null,
                                item.newsType, false);
                    } else {
                        ActivityLauncher.openWebVideo(getMyActivity(), item.catid, item.gid, item.commentcount, title,
                                item.title, item.content, item.imgUrl, item.url, shareUrl, showComment, item.newsType,
                                showAd);
                    }
                    break;
                case 2:
                    ActivityLauncher.openWebVideo(getMyActivity(), item.catid, item.gid, item.commentcount, title,
                            item.title, item.content, item.imgUrl, item.url, shareUrl, showComment, item.newsType,
                            showAd);
                    break;
                case 3:
                    ActivityLauncher.openWebVideo(getMyActivity(), item.catid, item.gid, item.commentcount, title,
                            item.title, item.content, item.imgUrl, item.url, shareUrl, showComment, item.newsType,
                            showAd);
                    break;
                case 4:
                    ActivityLauncher.openSpecial(getMyActivity(), item.catid, item.gid, shareUrl,
                            item.imgUrl, item.title, item.content);
                    break;
                case 99:
                    ActivityLauncher.openMudu(getActivity(), item.title, item.url,
                            UrlUtils.getQueryParam(item.url, "id"), item.imgUrl, item.content);
                    break;
            }
        }
    }

    @Override
    public void requestData() {
        loadNews();
    }

    @Override
    public void initData() {
        super.initData();
        loadCache();
        StatService.onEvent(getActivity(), pageTitle, "点击" + pageTitle, 1);
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        if (banner != null && bannerItems != null && bannerItems.size() > 1) {
            banner.pauseScroll();
        }
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        if (banner != null && bannerItems != null && bannerItems.size() > 1) {
            banner.goOnScroll();
        }
    }

    /**
     * Fills the list from the stored copy of page one, then chains to loadNews in onComplete so
     * the network result follows; the isAdded check stops it once the fragment has no activity.
     */
    private void loadCache() {
        if (!isAdded()) {
            return;
        }
        String key = cacheKey + catid;
        CacheLoader.load(getMyActivity(), key, new ResponseCallback<NewsResponse>(NewsResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                requestStart();
            }

            @Override
            public void onResult(NewsResponse response) {
                // A null result leaves the list as it is; onComplete still starts the network
                // load.
                if (response != null) {
                    showRecommend(response.recommend_news);
                    requestSuccess(response.news);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                requestFinished();
                loadNews();
            }
        });
    }

    public void loadNews() {
        // Requests the current page for this category; the page counter and the requestStart,
        // requestSuccess, requestFailure and requestFinished hooks come from the base fragment.
        ApiRequests.loadNewsList(getMyActivity(), catid, page, url, new JsonResponseHandler<NewsResponse>(NewsResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                requestStart();
            }

            @Override
            public void onParsed(NewsResponse response) {
                // Any status other than ok is shown as an empty page rather than as an error.
                if (response != null && response.status.equals("ok")) {
                    // Recommendations apply only to the first page, so loading further pages keeps
                    // the current banner.
                    if (1 == page) {
                        showRecommend(response.recommend_news);
                    }

                    if (response.news != null) {
                        // 改变图片的类型
                        for (int i = 0; i < response.news.size(); i++) {
                            NewsData data = response.news.get(i);
                            // Type 0 items get a type by image count: 2 images become 10000, 3
                            // become 10001, any other count stays 0; onItemClick handles 10000 and
                            // 10001 like 0.
                            if (data != null && data.newstype == 0) {
                                if (data.imgnum == 2) {
                                    data.newstype = 10000;
                                } else if (data.imgnum == 3) {
                                    data.newstype = 10001;
                                }
                            }
                        }

                        // 广告,只有第一也插入广告
                        if (page == 1 && response.ad_data != null) {
                            // The ad object itself becomes a list row typed 10002; ad_role_num
                            // gives its 1-based row, defaulting to 2 when it is missing or not a
                            // number.
                            if (response.ad_data.ad_data != null && response.ad_data.ad_data.size() > 0) {
                                int ad_pos = 2;
                                try {
                                    ad_pos = Integer.parseInt(response.ad_data.ad_role_num);
                                } catch (NumberFormatException ignored) {

                                }
                                response.ad_data.newstype = 10002;
                                // Example: position 3 with 10 news items inserts at index 2, the
                                // third row; with only 2 items, 2 < 3, so the ad is appended as
                                // the last row.
                                if (response.news.size() < ad_pos) {
                                    response.news.add(response.ad_data);
                                } else {
                                    response.news.add(ad_pos - 1, response.ad_data);
                                }
                            }
                        }

                        // Read marks are reapplied before the page is handed to the adapter.
                        requestSuccess(markRead(response.news));
                    } else {
                        requestSuccess(new ArrayList<>());
                    }

                    // 缓存第一页
                    if (page == 1) {
                        Gson gson = new Gson();
                        String json = !(gson instanceof Gson) ? gson.toJson(response) : NBSGsonInstrumentation.toJson(gson, response);
                        saveCache(json);
                    }
                } else {
                    requestSuccess(new ArrayList<>());
                }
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
     * Returns the same list after setting isRead on each item whose tid is in readIds, stopping
     * the scan of the set at the first match.
     */
    private List<NewsData> markRead(List<NewsData> data) {
        for (NewsData item : data) {
            for (String id : readIds) {
                if (item.tid.equals(id)) {
                    item.isRead = true;
                    break;
                }
            }
        }
        return data;
    }

    /**
     * A null or empty recommendation list leaves the current header and banner untouched;
     * otherwise the header is attached and bannerItems is rebuilt, mapping tid to gid and
     * link_content to url.
     */
    private void showRecommend(List<NewsData> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        mAdapter.setHeaderView(headerView);
        bannerItems = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            NewsData item = data.get(i);
            BannerItem bannerItem = new BannerItem();
            bannerItem.imgUrl = item.img;
            bannerItem.title = item.title;
            bannerItem.url = item.link_content;
            bannerItem.content = item.desc;
            bannerItem.shareUrl = item.link_share;
            bannerItem.catid = item.catid;
            bannerItem.gid = item.tid;
            try {
                // A missing or non-numeric comment count becomes 0.
                bannerItem.commentcount = Integer.parseInt(item.commentcount);
            } catch (NumberFormatException e) {
                bannerItem.commentcount = 0;
            }
            bannerItem.newsType = item.newstype;
            bannerItem.linkImglist = item.link_imglist;
            bannerItem.showcomment = item.showcomment;
            bannerItems.add(bannerItem);
        }
        // Lists with fewer than two items get setAutoScrollEnable(false) before the items are set,
        // longer lists get setAutoScrollEnable(true). The pause and resume hooks skip the short
        // lists too.
        banner.setAutoScrollEnable(bannerItems.size() >= 2);
        banner.setSource(bannerItems).startScroll();
    }

    /**
     * Stores the JSON in the app preferences under cacheKey plus catid, the key loadCache reads;
     * skipped once the fragment is no longer attached.
     */
    private void saveCache(String data) {
        if (!isAdded()) {
            return;
        }
        PrefsHelper.putString(getMyActivity(), "com.belvenix.weinan.PRE", cacheKey + catid, data);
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
        NewsData item = mAdapter.getItem(position);
        if (item == null) {
            return;
        }
        // Type 11 rows are not marked read; any other row is marked at once and its tid kept so
        // later pages show it as read.
        if (item.newstype != 11) {
            item.isRead = true;
            // position counts data rows only, while adapter positions include the banner header,
            // so the header count is added before notifying.
            mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount());
            readIds.add(item.tid);
        }
        String linkUrl = item.link_content;
        String shareUrl = TextUtils.isEmpty(item.link_share) ? linkUrl : item.link_share;
        String title = pageTitle + "详情";
        int showComment = 0, commentcount = 0;
        boolean showAd = !Validator.isEmpty(url);

        // Both numbers fall back to 0 when the text is missing or not numeric.
        try {
            showComment = Integer.parseInt(item.showcomment);
        } catch (NumberFormatException ignored) {

        }
        try {
            commentcount = Integer.parseInt(item.commentcount);
        } catch (NumberFormatException ignored) {

        }

        // Types 0, 10000, 10001, 3 and 11 open the web view with showAd taken from url; type 2
        // always passes true for showAd; the inserted ad row (10002) and any unlisted type open
        // nothing here.
        switch (item.newstype) {
            case 0:
            case 10000:
            case 10001:
                ActivityLauncher.openWebVideo(getMyActivity(), item.catid, item.tid, commentcount, title,
                        item.title, item.desc, item.img, item.link_content, shareUrl, showComment, item.newstype, showAd);
                break;
            case 1:
                if (!Validator.isEmpty(item.link_imglist)) {
                    ActivityLauncher.openNewsImage(getMyActivity(), item.title, item.desc, item.img,
                            shareUrl, item.link_imglist, item.catid, item.tid, commentcount, showComment, null,
                            item.newstype, false);
                } else {
                    // Items of type 1 with no image list open on the article detail page with
                    // comment type 0.
                    ActivityLauncher.openNewsDetail(getMyActivity(), item.catid, item.tid, commentcount, title,
                            item.title, item.desc, item.img, item.link_content, shareUrl, showComment, item.newstype,
                            0, showAd);
                }
                break;
            case 2:
                ActivityLauncher.openWebVideo(getMyActivity(), item.catid, item.tid, commentcount, title,
                        item.title, item.desc, item.img, item.link_content, shareUrl, showComment, item.newstype, true);
                break;
            case 3:
                ActivityLauncher.openWebVideo(getMyActivity(), item.catid, item.tid, commentcount, title,
                        item.title, item.desc, item.img, item.link_content, shareUrl, showComment, item.newstype, showAd);
                break;
            case 4:
                ActivityLauncher.openSpecial(getMyActivity(), item.catid, item.tid, shareUrl,
                        item.img, item.title, item.desc);
                break;
            case 11:
                ActivityLauncher.openWebVideo(getMyActivity(), item.catid, item.tid, commentcount, title,
                        item.title, item.desc, item.img, item.link_content, shareUrl, showComment, item.newstype, showAd);
                break;
            case 99:
                ActivityLauncher.openMudu(getActivity(), item.title, item.link_content,
                        UrlUtils.getQueryParam(item.link_content, "id"), item.img, item.desc);
                break;
        }
    }

}
