/*
 * Shows a standard-format subscription detail page: a header with logo, background, name, summary
 * and a subscribe toggle, above a paged list of items shown nine per page. Every load refills the
 * header from the subscribed block and sets the hosting activity's title, then retags two- and
 * three-image items and hands the list to the base class. One endpoint both subscribes and
 * unsubscribes, chosen by the current flag, and each attempt ends by posting a
 * RefreshSubStateEvent. Row clicks open an image, video or web screen according to newstype.
 */
package com.belvenix.fragment.news;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.act.SubscriptionDetailActivityStandard;
import com.belvenix.adapter.SubscriptionDetailAdapter;
import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.SessionStore;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.image.ImageLoader2;
import com.belvenix.entity.SubscribeResponse;
import com.belvenix.entity.SubscriptionDetailResponseStandrad;
import com.belvenix.entity.event.RefreshSubStateEvent;
import com.belvenix.weinan.R;
import com.belvenix.widget.HeaderTitle;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SubscriptionStandardFragment extends BaseRecyclerViewFragment<SubscriptionDetailResponseStandrad.DataBean> implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Subscription state from the latest load or successful toggle; it selects the action value
     * that toggleSubscribe sends.
     */
    private boolean subscribed;
    private String catId;

    private TextView nameView;
    private ImageView logoView;
    private TextView subscribeButton;
    private TextView summaryView;
    private ImageView headerBgView;

    /**
     * Stores the category id under the argument key id, which initViews reads back.
     */
    public static SubscriptionStandardFragment newInstance(String catid) {
        SubscriptionStandardFragment fragment = new SubscriptionStandardFragment();
        Bundle args = new Bundle();
        args.putString("id", catid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        catId = this.getArguments().getString("id");
        View headerView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_subscription_header_standard, mRecyclerView, false);
        logoView = (ImageView) headerView.findViewById(R.id.sub_logo);
        nameView = (TextView) headerView.findViewById(R.id.sub_name);
        subscribeButton = (TextView) headerView.findViewById(R.id.btn_sub);
        headerBgView = (ImageView) headerView.findViewById(R.id.header_bg);
        subscribeButton.setOnClickListener(v -> onSubscribeClick(v));

        summaryView = (TextView) headerView.findViewById(R.id.sub_summary);
        final HeaderTitle titleBar = (HeaderTitle) headerView.findViewById(R.id.title_newest);
        titleBar.setTitle("最近更新");

        mAdapter = new SubscriptionDetailAdapter(getActivity(), false);
        setAdapter();
        enableLoadMore();
        mAdapter.setHeaderView(headerView);
        mAdapter.setOnItemClickListener(this);
        setPageSize(9);
    }

    private void onSubscribeClick(View view) {
        toggleSubscribe();
    }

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
     * Success here is judged by the state field rather than status. A null or not-ok response
     * becomes an empty page. A null data list delivers no page, leaving only requestFinished from
     * onFinish.
     */
    private void loadSubscriptionDetail() {
        ApiRequests.loadSubscriptionDetailStandard(getActivity(), catId, page, new JsonResponseHandler<SubscriptionDetailResponseStandrad>(SubscriptionDetailResponseStandrad.class) {
            @Override
            public void onParsed(SubscriptionDetailResponseStandrad serverResponse) {
                super.onParsed(serverResponse);

                if (serverResponse == null || !"ok".equals(serverResponse.state)) {
                    requestSuccess(new ArrayList<>());
                    return;
                }

                SubscriptionDetailResponseStandrad.SubscribedBean data = serverResponse.subscribed;
                // The header is refreshed on every page that includes the subscribed block, not
                // only the first.
                if (data != null) {
                    ImageLoader2.load(getActivity(), data.logo, logoView);
                    ImageLoader2.load(getActivity(), data.background, headerBgView);

                    nameView.setText(data.name);
                    summaryView.setText(data.describe);
                    subscribed = data.status != 0;
                    subscribeButton.setText(subscribed ? "取消订阅" : "订阅");
                    subscribeButton.setTextColor(subscribed ? Color.GRAY : Color.WHITE);
                    subscribeButton.setSelected(subscribed);
                    // The cast requires this fragment to be hosted by
                    // SubscriptionDetailActivityStandard; any other host throws ClassCastException
                    // here.
                    SubscriptionDetailActivityStandard activity = (SubscriptionDetailActivityStandard) getActivity();
                    activity.getTitleBar().setTitle(data.name);
                }


                //2图10000,3图10001
                if (serverResponse.data != null){
                    for (SubscriptionDetailResponseStandrad.DataBean newsData:
                            serverResponse.data) {
                        if (newsData.photo == null)  continue;
                        if (newsData.photo.size() == 2) {
                            newsData.newstype = 10000;
                        } else if (newsData.photo.size() == 3) {
                            newsData.newstype = 10001;
                        }
                    }
                    requestSuccess(serverResponse.data);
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
     * Sends 0 when currently subscribed and 1 otherwise. On ok, it shows the server's message,
     * flips subscribed and restyles the button; a null or not-ok response changes nothing. It
     * requires a login; otherwise it opens the login screen.
     */
    private void toggleSubscribe() {
        if (!SessionStore.isLoggedIn()) {
            ActivityLauncher.openLogin(getActivity());
            return;
        }

        ApiRequests.loadUserSubscription(getActivity(), catId, subscribed ? 0 : 1, new JsonResponseHandler<SubscribeResponse>(SubscribeResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                subscribeButton.setEnabled(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                subscribeButton.setEnabled(true);
                // Posts subscribed as it stands at finish, which is the flipped value only after
                // an ok response.
                EventBus.getDefault().post(new RefreshSubStateEvent(subscribed));
            }

            @Override
            public void onParsed(SubscribeResponse response) {
                super.onParsed(response);

                if (response == null || !"ok".equals(response.state)) {
                    return;
                }
                ToastUtils.showToast(getActivity(), response.message);
                subscribed = !subscribed;
                subscribeButton.setText(subscribed ? "取消订阅" : "订阅");
                subscribeButton.setTextColor(subscribed ? Color.GRAY : Color.WHITE);
                subscribeButton.setSelected(subscribed);
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final SubscriptionDetailResponseStandrad.DataBean data = mAdapter.getItem(position);
        if (data == null) {
            return;
        }

        // Every branch passes the first photo as the cover; an item with no photos passes an
        // empty string.
        final String cover = (data.photo == null || data.photo.isEmpty()) ? "" : data.photo.get(0);
        // Type 2 opens the image screen with data.images and type 4. Type 3 opens the video screen
        // with href and no share link. Every other type, including the retagged 10000 and 10001,
        // opens the web screen with url as both the content and the share link.
        switch (data.newstype) {
            case 2:
                ActivityLauncher.openNewsImageWithShare(getMyActivity(), data.title, data.summary, cover,data.url,"", "", "", 0, 0, data.images, 4, true, true);
                break;
            case 3:
                ActivityLauncher.openWebVideoWithShare(getMyActivity(), "", "", 0, data.title, data.title, data.summary, cover, data.href, null, 0, data.newstype, true, true);
                break;
            default:
                ActivityLauncher.openWebVideo(getMyActivity(), "", "", 0, data.title, data.title, data.summary, cover, data.url, data.url, 0, data.newstype, true);
                break;
        }
    }
}
