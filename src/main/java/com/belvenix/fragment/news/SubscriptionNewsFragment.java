/*
 * Shows one subscription's detail page: a header with logo, background, name, summary, counts and
 * a subscribe button, followed by a paged list of the subscription's recent news. Each load fills
 * the header only for page 1 and retags two- and three-image items before handing the list to the
 * base class. The subscribed flag drives the button and is toggled by the collect and delete
 * endpoints. It is broadcast as a RefreshSubStateEvent after each attempt and passed to every
 * detail screen opened from a row. An incoming RefreshSubStateEvent resets the flag and the
 * button.
 */
package com.belvenix.fragment.news;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.NewsListAdapter;
import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.SessionStore;
import com.belvenix.util.image.ImageLoader2;
import com.belvenix.entity.NewsResponse;
import com.belvenix.entity.SubscriptionDetailResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.entity.event.RefreshSubStateEvent;
import com.belvenix.weinan.R;
import com.belvenix.widget.HeaderTitle;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubscriptionNewsFragment extends BaseRecyclerViewFragment<NewsResponse.NewsData> implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Current subscription state, as last set by a page 1 load, a successful toggle or an incoming
     * event; it decides which endpoint a button tap calls.
     */
    private boolean subscribed;
    private String catId;
    private String gid;

    /**
     * Subscription title from page 1, passed as the first title to detail screens opened from
     * rows; it is null until that load completes.
     */
    private String title;

    private TextView subCountView;
    private TextView clickCountView;
    private ImageView logoView;
    private ImageView headerBgView;
    private TextView nameView;
    private TextView subscribeButton;
    private TextView summaryView;

    public static SubscriptionNewsFragment newInstance(String catid, String gid) {
        SubscriptionNewsFragment fragment = new SubscriptionNewsFragment();
        Bundle args = new Bundle();
        args.putString("catid", catid);
        args.putString("gid", gid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        requestRegisterEvent();
        Bundle args = this.getArguments();
        catId = args.getString("catid");
        gid = args.getString("gid");

        // The header is inflated against the RecyclerView without attaching, so it gets that
        // parent's layout params, and is then added as the adapter header.
        View headerView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_subscription_header, mRecyclerView, false);
        logoView = (ImageView) headerView.findViewById(R.id.sub_logo);
        nameView = (TextView) headerView.findViewById(R.id.sub_name);
        subscribeButton = (TextView) headerView.findViewById(R.id.btn_sub);
        headerBgView = (ImageView) headerView.findViewById(R.id.header_bg);
        subscribeButton.setOnClickListener(v -> {
            if (subscribed) {
                unsubscribe();
            } else {
                subscribe();
            }
        });

        summaryView = (TextView) headerView.findViewById(R.id.sub_summary);
        final HeaderTitle titleBar = (HeaderTitle) headerView.findViewById(R.id.title_newest);
        titleBar.setTitle("最近更新");

        subCountView = (TextView) headerView.findViewById(R.id.sub_count);
        clickCountView = (TextView) headerView.findViewById(R.id.click_count);

        mAdapter = new NewsListAdapter(getActivity(), false);
        setAdapter();
        enableLoadMore();
        mAdapter.setHeaderView(headerView);
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * Both entry points go through loadSubscriptionDetail, which reads the inherited page counter.
     */
    @Override
    public void requestData() {
        loadSubscriptionDetail();
    }

    @Override
    public void initData() {
        super.initData();
        loadSubscriptionDetail();
    }

    /**
     * Loads one page of the subscription detail. A null or not-ok response, or one without
     * special, becomes an empty page. When sections is null, requestSuccess is not called at all
     * and only requestFinished in onFinish runs.
     */
    private void loadSubscriptionDetail() {
        ApiRequests.loadSubscriptionDetail(getActivity(), catId, gid, page, new JsonResponseHandler<SubscriptionDetailResponse>(SubscriptionDetailResponse.class) {
            @Override
            public void onParsed(SubscriptionDetailResponse response) {
                super.onParsed(response);

                if (response == null || !"ok".equals(response.status)) {
                    requestSuccess(new ArrayList<>());
                    return;
                }

                SubscriptionDetailResponse.SpecialBean data = response.special;
                if (data == null) {
                    requestSuccess(new ArrayList<>());
                    return;
                }

                // Header fields come only from page 1, so later pages leave the header and
                // subscribed untouched.
                if (SubscriptionNewsFragment.this.page == 1) {
                    ImageLoader2.load(getActivity(), data.banner_photo, logoView);
                    ImageLoader2.load(getActivity(), data.banner_bg, headerBgView);

                    title = data.title;
                    nameView.setText(data.title);
                    summaryView.setText(data.desc);
                    subCountView.setText(data.num_collect);
                    clickCountView.setText(String.valueOf(data.clickcount));
                    subscribed = response.special.is_collect != 0;
                    subscribeButton.setText(subscribed ? "取消订阅" : "订阅");
                    subscribeButton.setTextColor(subscribed ? Color.parseColor("#aaaaaa") : Color.WHITE);
                    subscribeButton.setSelected(subscribed);
                }

                //2图10000,3图10001
                if (response.special.sections != null){
                    for (NewsResponse.NewsData newsData:
                            response.special.sections) {
                        if (newsData.imglist == null) continue;
                        if (newsData.imglist.size() == 2) {
                            newsData.newstype = 10000;
                        } else if (newsData.imglist.size() == 3) {
                            newsData.newstype = 10001;
                        }
                    }
                    requestSuccess(response.special.sections);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                requestFinished();
            }

            @Override
            public void logError(String error) {
                super.logError(error);
                requestFailure();
            }
        });
    }

    /**
     * Needs a logged-in session; otherwise it opens the login screen. The button stays disabled
     * while the request is pending.
     */
    private void subscribe() {
        if (!SessionStore.isLoggedIn()) {
            ActivityLauncher.openLogin(getActivity());
            return;
        }
        ApiRequests.collectNews(getActivity(), gid, catId, 8, new JsonResponseHandler<BaseResponse>(BaseResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                subscribeButton.setEnabled(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                subscribeButton.setEnabled(true);
                // The event carries subscribed as it stands at finish. It changes only on an ok
                // response, so a failed request broadcasts the unchanged state.
                EventBus.getDefault().post(new RefreshSubStateEvent(subscribed));
            }

            @Override
            public void onParsed(BaseResponse response) {
                super.onParsed(response);
                if (response != null && "ok".equals(response.status)) {
                    subscribeButton.setText("取消订阅");
                    subscribeButton.setTextColor(Color.parseColor("#aaaaaa"));
                    subscribeButton.setSelected(true);
                    subscribed = true;
                }
            }
        });
    }

    /**
     * Follows the same flow as subscribe but calls the delete endpoint; an ok response clears
     * subscribed and restores the white subscribe label.
     */
    private void unsubscribe() {
        if (!SessionStore.isLoggedIn()) {
            ActivityLauncher.openLogin(getActivity());
            return;
        }

        ApiRequests.deleteCollectedNews(getActivity(), gid, new JsonResponseHandler<BaseResponse>(BaseResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                subscribeButton.setEnabled(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                subscribeButton.setEnabled(true);
                EventBus.getDefault().post(new RefreshSubStateEvent(subscribed));
            }

            @Override
            public void onParsed(BaseResponse response) {
                super.onParsed(response);

                if (response != null && "ok".equals(response.status)) {
                    subscribeButton.setText("订阅");
                    subscribeButton.setTextColor(Color.WHITE);
                    subscribeButton.setSelected(false);
                    subscribed = false;
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final NewsResponse.NewsData data = mAdapter.getItem(position);
        if (data == null) {
            return;
        }

        // Falls back to link_content when link_share is null or empty.
        String shareLink = TextUtils.isEmpty(data.link_share) ? data.link_content : data.link_share;
        int clicks = 0;
        int comments = 0;

        // comments is parsed from showcomment and clicks from commentcount. A missing or
        // non-numeric value throws NumberFormatException and leaves the value at 0.
        try {
            comments = Integer.parseInt(data.showcomment);
        } catch (NumberFormatException ignored) {}

        try {
            clicks = Integer.parseInt(data.commentcount);
        } catch (NumberFormatException ignored) {}

        // Types 0, 3, 10000 and 10001 open the video screen with type 5 and the first boolean
        // false. Type 2 passes its own type and true. Type 1 opens the image screen with
        // link_imglist. Any other type opens nothing.
        switch (data.newstype) {
            case 0:
            case 3:
                ActivityLauncher.openWebVideoSubscription(getMyActivity(), data.catid, data.tid, clicks, title, data.title, data.desc, data.img, data.link_content, shareLink, comments, 5, false, true, subscribed, catId, gid);
                break;
            case 1:
                ActivityLauncher.openNewsImageSubscription(getMyActivity(), data.title, data.desc, data.img, shareLink, data.link_imglist, data.catid, data.tid, clicks, comments, null, 5, false, true, subscribed, catId, gid);
                break;
            case 2:
                ActivityLauncher.openWebVideoSubscription(getMyActivity(), data.catid, data.tid, clicks, title, data.title, data.desc, data.img, data.link_content, shareLink, comments, data.newstype, true, true, subscribed, catId, gid);
                break;
            //3图跟2图两种样式
            case 10000:
            case 10001:
                ActivityLauncher.openWebVideoSubscription(getMyActivity(), data.catid, data.tid, clicks, title, data.title, data.desc, data.img, data.link_content, shareLink, comments, 5, false, true, subscribed, catId, gid);
                break;
        }
    }

    /**
     * Resets subscribed and restyles the header button from any RefreshSubStateEvent, on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRefreshList(RefreshSubStateEvent event) {
        subscribed = event.isSub;
        subscribeButton.setText(subscribed ? "取消订阅" : "订阅");
        subscribeButton.setTextColor(subscribed ? Color.parseColor("#aaaaaa") : Color.WHITE);
        subscribeButton.setSelected(subscribed);
    }
}
