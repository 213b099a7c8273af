/*
 * Shows a paged list of subscription sources for one category, each row with a subscribe or
 * unsubscribe button. initData first renders the first page saved in shared preferences, and that
 * load's finish callback then starts the network request; later pages come through requestData and
 * the inherited page counter. A successful first page from the network is written back under the
 * same cache key. Row buttons call the collect and delete endpoints and update the row in place,
 * and a RefreshSubStateEvent updates the row last opened in the detail screen.
 */
package com.belvenix.fragment.news;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.api.ApiRequests;
import com.belvenix.api.CacheLoader;
import com.belvenix.api.ResponseCallback;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.SessionStore;
import com.belvenix.util.PrefsHelper;
import com.belvenix.entity.SubListResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.entity.event.RefreshSubStateEvent;
import com.belvenix.weinan.R;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class SubscriptionListFragment3 extends BaseRecyclerViewFragment<SubListResponse.NewsBean> {
    /**
     * Endpoint URL from the arguments, with page and uid placeholders appended in initViews; it is
     * passed with the current page to ApiRequests.loadFormattedSubList.
     */
    private String urlTemplate;
    /**
     * Category id; it also forms the key cache_sub_<catId>, which both loadCachedList and
     * cacheResponse use.
     */
    private String catId;

    /**
     * Adapter position of the row last opened by onNewsItemClick; onMessageRefreshList applies
     * incoming state to this row. It stays 0 until a row is clicked.
     */
    private int selectedPosition;

    public static SubscriptionListFragment3 newInstance(String apiUrl, String catid) {
        SubscriptionListFragment3 fragment = new SubscriptionListFragment3();
        Bundle args = new Bundle();
        args.putString("url", apiUrl);
        args.putString("catid", catid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        requestRegisterEvent();
        Bundle args = this.getArguments();
        // For example, an argument of api?c=1 becomes api?c=1&page=%s&uid=%s.
        urlTemplate = args.getString("url") + "&page=%s&uid=%s";
        catId = args.getString("catid");

        ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mAdapter = new BaseQuickAdapter<SubListResponse.NewsBean, QuickAdapterHelper>(R.layout.item_subscription) {
            @Override
            protected void convert(QuickAdapterHelper helper, SubListResponse.NewsBean item) {
                bindItem((QuickAdapterHelper) helper, (SubListResponse.NewsBean) item);
            }

            // Binds one row: the title, the source name after the administrator label, the summary
            // and the logo, then the button state from is_collect. Any nonzero is_collect shows
            // the unsubscribe label in gray, but only exactly 1 marks the button selected and
            // sends a click to unsubscribe; every other value sends the click to subscribe.
            protected void bindItem(QuickAdapterHelper helper, SubListResponse.NewsBean bean) {
                helper.setText(R.id.sub_name, bean.title)
                        .setText(R.id.sub_admin, "管理员：" + bean.newsfrom)
                        .setText(R.id.sub_summary, bean.desc);

                helper.loadImage(getActivity(), R.id.sub_logo, bean.img);

                TextView button = (TextView) helper.getView(R.id.btn_sub);
                button.setText(bean.is_collect == 0 ? "订阅" : "取消订阅");
                button.setTextColor(bean.is_collect == 0 ? Color.WHITE : Color.parseColor("#aaaaaa"));
                button.setSelected(bean.is_collect == 1);
                // The position is read when the button is tapped, not when the row was bound, so
                // it reflects any moves since binding.
                button.setOnClickListener(v -> {
                    if (bean.is_collect == 1) {
                        unsubscribe(button, bean.tid, helper.getAdapterPosition());
                    } else {
                        subscribe(button, bean.tid, bean.catid, helper.getAdapterPosition());
                    }
                });
            }
        };

        setAdapter();

        enableLoadMore();

        mAdapter.setOnItemClickListener((adapter, view, position) -> onNewsItemClick(adapter, view, position));
    }

    /**
     * Opens the detail screen for the tapped row, remembers the position for later state events
     * and reports a view for the item. A null item ends the method without action.
     */
    private void onNewsItemClick(BaseQuickAdapter adapter, View view, int position) {
        final SubListResponse.NewsBean data = mAdapter.getItem(position);
        if (data == null) {
            return;
        }
        ActivityLauncher.openSubscriptionDetail(getActivity(), data.title, data.catid, data.tid, data.link_share, data.img, data.desc);
        selectedPosition = position;
        ApiRequests.recordViewCount(data.catid, data.tid);
    }

    @Override
    public void initData() {
        super.initData();
        // Only the cache is requested here; loadCachedList's onFinish starts the network load, so
        // that request begins after the cache attempt completes, whether or not the cache had
        // anything.
        loadCachedList();
    }

    @Override
    public void requestData() {
        loadNewsList();
    }

    /**
     * Reads the saved first page for this category. onSuccess shows it only when parsing produced
     * a response. onFinish always ends the loading state and then requests the live list, so an
     * empty or missing cache still leads to a network load.
     */
    private void loadCachedList() {
        CacheLoader.load(getActivity(), "cache_sub_" + catId, new ResponseCallback<SubListResponse>(SubListResponse.class) {
            @Override
            public void onSuccess(SubListResponse serverResponse) {
                super.onSuccess(serverResponse);
                if (serverResponse != null) {
                    requestSuccess(serverResponse.news);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                SubscriptionListFragment3.this.requestFinished();
                loadNewsList();
            }
        });
    }

    /**
     * Fetches the current page. A response that is null, not ok, or has no news is passed on as an
     * empty page rather than as a failure; only logError calls requestFailure.
     */
    private void loadNewsList() {
         ApiRequests.loadFormattedSubList(getActivity(), page, urlTemplate, new JsonResponseHandler<SubListResponse>(SubListResponse.class) {
             @Override
             public void onParsed(SubListResponse response) {
                 super.onParsed(response);

                 if (response != null && "ok".equals(response.status) && response.news != null) {
                     requestSuccess(response.news);
                     // Only page 1 is cached, which matches what loadCachedList shows first on the
                     // next start.
                     if (page == 1) {
                         cacheResponse(response);
                     }
                 } else {
                     requestSuccess(new ArrayList<>());
                 }
             }

             @Override
             public void logError(String error) {
                 super.logError(error);
                 requestFailure();
             }

             @Override
             public void onFinish() {
                 super.onFinish();
                 requestFinished();
             }
         });
    }

    /**
     * Serialises the whole response with Gson into the preferences file under this category's key.
     * The isAdded check skips the write when the fragment is detached, because getActivity would
     * then give no context.
     */
    private void cacheResponse(SubListResponse response) {
        if (isAdded()) {
            PrefsHelper.putString(getActivity(), "com.belvenix.weinan.PRE", "cache_sub_" + catId, NBSGsonInstrumentation.toJson(new Gson(), response));
        }
    }

    /**
     * Requires a logged-in session; otherwise it opens the login screen and sends nothing. The
     * button is disabled from onStart to onFinish, so repeated taps cannot send duplicate requests
     * while one is pending.
     */
    private void subscribe(TextView button, String gid, String catid, int position) {
       if (!SessionStore.isLoggedIn()) {
           ActivityLauncher.openLogin(getActivity());
           return;
       }
       ApiRequests.collectNews(getActivity(), gid, catid, 8, new JsonResponseHandler<BaseResponse>(BaseResponse.class) {
           @Override
           public void onStart() {
               super.onStart();
               button.setEnabled(false);
           }

           @Override
           public void onFinish() {
               super.onFinish();
               button.setEnabled(true);
           }

           @Override
           public void onParsed(BaseResponse response) {
               super.onParsed(response);
               // On an ok response the tapped button changes at once. The row model is updated
               // only if the item now at that position still has the same tid, so a list reloaded
               // during the request is not given the wrong state; notifyItemChanged then rebinds
               // the row.
               if (response != null && "ok".equals(response.status)) {
                   button.setText("取消订阅");
                   button.setTextColor(Color.parseColor("#aaaaaa"));
                   button.setSelected(true);
                   SubListResponse.NewsBean bean = mAdapter.getItem(position);
                   if (bean != null && TextUtils.equals(bean.tid, gid)) {
                       bean.is_collect = 1;
                       mAdapter.notifyItemChanged(position);
                   }
               }
           }
       });
    }

    /**
     * Works like subscribe but removes the subscription: the same login check and button disabling
     * apply. On ok, the button shows the subscribe label in white and the matching row gets
     * is_collect 0.
     */
    private void unsubscribe(TextView button, String gid, int position) {
        if (!SessionStore.isLoggedIn()) {
            ActivityLauncher.openLogin(getActivity());
            return;
        }

        ApiRequests.deleteCollectedNews(getActivity(), gid, new JsonResponseHandler<BaseResponse>(BaseResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                button.setEnabled(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                button.setEnabled(true);
            }

            @Override
            public void onParsed(BaseResponse response) {
                super.onParsed(response);

                if (response != null && "ok".equals(response.status)) {
                    button.setText("订阅");
                    button.setTextColor(Color.WHITE);
                    button.setSelected(false);
                    SubListResponse.NewsBean bean = mAdapter.getItem(position);
                    if (bean != null && TextUtils.equals(bean.tid, gid)) {
                        bean.is_collect = 0;
                        mAdapter.notifyItemChanged(position);
                    }
                }
            }
        });
    }

    /**
     * Runs on the main thread when a detail screen reports its subscription state. It rewrites
     * is_collect for the row at selectedPosition and rebinds it; if no item exists at that
     * position, nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRefreshList(RefreshSubStateEvent event) {
        SubListResponse.NewsBean bean = mAdapter.getItem(selectedPosition);
        if (bean == null) {
            return;
        }
        bean.is_collect = event.isSub ? 1 : 0;
        mAdapter.notifyItemChanged(selectedPosition);
    }
}
