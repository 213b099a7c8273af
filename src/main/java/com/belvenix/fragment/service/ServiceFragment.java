/*
 * Shows the available services as a grid of titled covers. Loading first applies the
 * "cache_service" entry, then always refreshes from the network. An "ok" network reply replaces
 * the grid and is saved as JSON under the same key. Pull-to-refresh runs only the network step.
 * Tapping a service opens its link in a sharable browser. The entry named "游戏" first requires a
 * login and gets a signed query with user id, name and timestamp added to its link.
 */
package com.belvenix.fragment.service;

import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.belvenix.adapter.common.SimpleListAdapter;
import com.belvenix.adapter.common.ViewHolderHelper;
import com.belvenix.api.CacheLoader;
import com.belvenix.api.ApiRequests;
import com.belvenix.api.ResponseCallback;
import com.belvenix.base.BaseFragment;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.DebugLog;
import com.belvenix.util.PrefsHelper;
import com.belvenix.util.SessionStore;
import com.belvenix.util.SwipeRefreshHelper;
import com.belvenix.util.Validator;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.util.crypto.SignUtil;
import com.belvenix.entity.ServiceResponse;
import com.belvenix.weinan.R;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

public class ServiceFragment extends BaseFragment {

    /**
     * Package-private so the generated binder can assign it and clear it on unbind.
     */
    @Bind(R.id.gv_service)
    GridView gv_service;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private SimpleListAdapter<ServiceResponse.ServiceData> serviceAdapter;
    /**
     * Shared by the CacheLoader read and saveCache, so both use one entry.
     */
    private final String cacheKey = "cache_service";

    @Override
    protected void initViews() {
        super.initViews();
        setEnableLazyMode(false);
        serviceAdapter = new SimpleListAdapter<ServiceResponse.ServiceData>(getMyActivity(), R.layout.item_service) {
            @Override
            protected void convert(ViewHolderHelper helper, ServiceResponse.ServiceData item) {
                helper.setText(R.id.tv_title, item.name)
                        .loadImage(getFragment(), R.id.iv_cover, item.img);
            }
        };
        gv_service.setAdapter(serviceAdapter);
        SwipeRefreshHelper.setColorScheme(mSwipeRefreshLayout);
        // A swipe calls refreshService directly, skipping the cache read.
        mSwipeRefreshLayout.setOnRefreshListener(this::refreshService);
    }

    @Override
    public void initData() {
        super.initData();
        loadServiceData();
    }

    @OnItemClick(R.id.gv_service)
    void serviceItemClick(int position) {
        if (getMyActivity() == null) {
            return;
        }
        ServiceResponse.ServiceData service = serviceAdapter.getItem(position);
        if(service.name.equals("游戏")){
            if(!SessionStore.isLoggedIn()){
                ActivityLauncher.openLogin(getActivity());
                return;
            }
            // Keeps the link from the first tap, because the line below overwrites service.link;
            // without this base, a second tap would append a second query onto an already signed
            // link.
            if(Validator.isEmpty(gameLink)) {
                gameLink = service.link;
            }
            String userId = String.valueOf(SessionStore.getUser().uid);
            String timeStamp = String.valueOf(System.currentTimeMillis());
            // The signature covers the user id, the timestamp and a fixed suffix, in that order.
            String sign = SignUtil.sign(userId + timeStamp + "YOUR_SIGN_SALT");
            // For example user 42 at timestamp T gives gameLink + "?userId=42&userName=<encoded
            // name>&timestamp=T&sign=<sign>"; the user name is Uri-encoded.
            service.link = gameLink + String.format("?userId=%s&userName=%s&timestamp=%s&sign=%s"
                    , userId, Uri.encode(SessionStore.getUser().username), timeStamp, sign);
        }
        ActivityLauncher.openBrowserWithShare(getMyActivity(), service.name, service.img, service.link, true);
    }

    private void applyResponse(ServiceResponse serviceResponse){
        // Only an "ok" reply replaces the items; any other reply leaves the current grid as it is.
        if (serviceResponse != null && "ok".equals(serviceResponse.status)) {
            serviceAdapter.clear();
            serviceAdapter.addAll(serviceResponse.data);
        }
    }

    public void loadServiceData() {
        if (getMyActivity() == null) {
            return;
        }

        // The cached list is applied if present, and onFinish then calls refreshService either
        // way.
        CacheLoader.load(getMyActivity(),
                cacheKey,
                new ResponseCallback<ServiceResponse>(ServiceResponse.class){
                    @Override
                    public void onSuccess(ServiceResponse serviceResponse) {
                        super.onSuccess(serviceResponse);
                        applyResponse(serviceResponse);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        refreshService();
                    }
                });
    }

    /**
     * Empty until the first game tap, then holds that base link for the fragment's lifetime.
     */
    private String gameLink = "";

    public void refreshService() {
        if (getMyActivity() == null) {
            return;
        }
        ApiRequests.loadPeopleService(getMyActivity(), new JsonResponseHandler<ServiceResponse>(ServiceResponse.class) {
            @Override
            public void onParsed(ServiceResponse serviceResponse) {
                super.onParsed(serviceResponse);
                applyResponse(serviceResponse);
                // The cache is written only after a reply that was also applied to the grid.
                if (serviceResponse != null && "ok".equals(serviceResponse.status)) {
                    String jsonCache = NBSGsonInstrumentation.toJson(new Gson(), serviceResponse);
                    saveCache(jsonCache);
                    DebugLog.logInfo("******** 服务缓存 *******：" + jsonCache);
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                DebugLog.logInfo("服务返回数据：" + content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the spinner on every outcome; the null check covers views already cleared
                // by unbind.
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void saveCache(String data){
        // Uses the same "com.belvenix.weinan.PRE" preferences file as the news list cache.
        PrefsHelper.putString(getMyActivity(), "com.belvenix.weinan.PRE", cacheKey, data);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_service;
    }
}
