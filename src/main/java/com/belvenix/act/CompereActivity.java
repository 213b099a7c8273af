/*
 * Shows a paged grid of hosts, one page per ApiRequests.loadHostList request. initData loads the
 * first page. The scroll listener asks for the next page when the grid comes to rest on its last
 * item, and each response appends rows to the adapter. The fields page, loading and compereInfo
 * are shared between the listener and the response handler: loading blocks overlapping requests,
 * and compereInfo.info.num from the last ok response caps how high page can go. A loading footer
 * sits under the grid and is removed on the last page or an empty page.
 */
package com.belvenix.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.belvenix.adapter.common.SimpleListAdapter;
import com.belvenix.adapter.common.ViewHolderHelper;
import com.belvenix.api.ApiRequests;
import com.belvenix.config.AppConfig;
import com.belvenix.base.BaseActivity;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.entity.CompereInfoResponse;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.DensityUtils;
import com.belvenix.util.ToastUtils;
import com.belvenix.weinan.R;
import com.belvenix.widget.gridview.GridViewWithHeaderAndFooter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 主持人
 */
@NBSInstrumented
public class CompereActivity extends BaseActivity implements TraceFieldInterface {
    /**
     * Bound by annotation and also assigned by findViewById in initViews.
     */
    @Bind(R.id.gridViewCompere)
    GridViewWithHeaderAndFooter gridViewCompere;
    private SimpleListAdapter<CompereInfoResponse.CompereData_V1> compereAdapter;
    private CompereInfoResponse compereInfo;
    /**
     * 1-based number of the last requested page. It is incremented before each further request and
     * never reset.
     */
    private int page = 1;
    private View footerView;
    /**
     * True while a next-page request is pending; set by the scroll listener and cleared in
     * onParsed.
     */
    private boolean loading;

    @Override
    protected int getContentView() {
        return R.layout.activity_compere_v1;
    }

    @Override
    public void initViews() {
        loading = false;
        // Inflated with no parent so the grid can add and remove it as the paging state changes.
        footerView= LayoutInflater.from(this).inflate(R.layout.layout_pager_footer, null);
        setTitle("主持人名记者");
        // Each cell sizes its image to a square before setting the title text.
        compereAdapter = new SimpleListAdapter<CompereInfoResponse.CompereData_V1>(this, R.layout.item_compere_list) {
            @Override
            protected void convert(ViewHolderHelper helper, CompereInfoResponse.CompereData_V1 item) {
                helper.loadImageFromActivity(CompereActivity.this, R.id.imageViewpic, item.image_url);
                ImageView imageView = (ImageView) helper.getView(R.id.imageViewpic);
                // Side of the square image: AppConfig.screenWidth minus 30dp, halved. With
                // AppConfig.screenWidth at 1080 and 30dp at 90px, l = 495.
                int l = (AppConfig.screenWidth - DensityUtils.dpToPx(CompereActivity.this, 30.0F)) / 2;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(l, l);
                imageView.setLayoutParams(layoutParams);
                helper.setText2(R.id.textViewName, item.title);
            }
        };
        gridViewCompere = (GridViewWithHeaderAndFooter) findViewById(R.id.gridViewCompere);
        // Added before setAdapter and marked not selectable, so the footer shows during the first
        // load and ignores clicks.
        gridViewCompere.addFooterView(footerView,null,false);
        gridViewCompere.setAdapter(compereAdapter);
        gridViewCompere.setOnItemClickListener(itemClickListener);
        gridViewCompere.setOnScrollListener(scrollListener);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSEventTraceEngine.onItemClickEnter(view, position, this);
            CompereInfoResponse.CompereData_V1 data = compereAdapter.getItem(position);
            ActivityLauncher.openCommonFragmentWithFid(CompereActivity.this, data.title, data.fid);
            NBSEventTraceEngine.onItemClickExit();
        }
    };

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // All five conditions must hold: the last position is visible, scrolling has stopped,
            // no request is pending, an ok response has been stored, and page is below num.
            // Example: with num 3, idle scrolls at page 1 and at page 2 request pages 2 and 3; at
            // page 3, 3 < 3 fails and loading stops.
            if (view.getLastVisiblePosition() == view.getCount() - 1
                    && scrollState == SCROLL_STATE_IDLE && !loading
                    && compereInfo != null && compereInfo.info != null && page
                    < compereInfo.info.num) {
                page++;
                loading = true;
                // An earlier response may have removed the footer, so it is added back only when
                // absent.
                if(gridViewCompere.getFooterViewCount()==0)
                    gridViewCompere.addFooterView(footerView,null,false);
                loadCompereList();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {

        }
    };

    @Override
    protected void initData() {
        super.initData();
        loadCompereList();
    }

    private void loadCompereList() {
        ApiRequests.loadHostList(this, page, new JsonResponseHandler<CompereInfoResponse>(CompereInfoResponse.class) {
            @Override
            public void onParsed(CompereInfoResponse response) {
                // loading is cleared whenever onParsed runs, whatever the status, so the next
                // scroll can request again.
                super.onParsed(response);
                loading = false;
                if (response != null && "ok".equals(response.status)) {
                    compereInfo = response;
                    if (response.data != null && response.data.size() > 0) {
                        // Once the requested page reaches num, the footer is dropped, but the new
                        // rows are still appended.
                        if (page>=response.info.num)
                            gridViewCompere.removeFooterView(footerView);
                        compereAdapter.addAll(response.data);
                    } else {
                        // An ok response with no rows also removes the footer.
                        gridViewCompere.removeFooterView(footerView);
                    }
                } else if (response != null && "no".equals(response.status)) {
                    // A "no" status shows the server's message; any other status, or a null
                    // response, is ignored.
                    ToastUtils.showToast(CompereActivity.this, response.message);
                }
            }
        });
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
