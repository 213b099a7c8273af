/*
 * Runs a news keyword search. A search box in the screen's custom view records the keyword, and
 * Enter or a voice result triggers requestSearch. The parsed rows fill a paged list whose item
 * layout depends on each row's newstype. The shared state is the keyword, the 1-based page counter
 * and the results list behind the adapter. Editing the text resets page to 1, scrolling to the end
 * raises it, and the response handler clears old rows only when page is 1. Tapping a row opens a
 * detail screen, again chosen by newstype.
 */
package com.belvenix.act;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.belvenix.adapter.common.MultiItemTypeSupport;
import com.belvenix.adapter.common.SimpleListAdapter;
import com.belvenix.adapter.common.ViewHolderHelper;
import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseActivity;
import com.belvenix.entity.NewsSearchResponse;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.KeyboardUtil;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.Validator;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.e.permission.PermissionCallback;
import com.belvenix.e.permission.PermissionRequest;
import com.belvenix.weinan.R;
import com.belvenix.widget.AudioRecorderButton;
import com.belvenix.widget.listview.PageableListView;

import java.util.ArrayList;

/**
 * 新闻搜索页面
 */
public class NewsSearchActivity extends BaseActivity{

    @Bind(R.id.search_lv)
    PageableListView searchLv;
    @Bind(R.id.search_progress)
    ProgressBar searchProgress;
    @Bind(R.id.tv_result_empty)
    TextView tvEmpty;
    @Bind(R.id.btn_voice)
    AudioRecorderButton btnVoice;

    /**
     * Backing list handed to the adapter; the text watcher and requestSearch clear or extend it
     * together with the adapter.
     */
    private ArrayList<NewsSearchResponse.DataBean.ListBean> results = new ArrayList<>();
    private SimpleListAdapter<NewsSearchResponse.DataBean.ListBean> adapter;
    /**
     * Trimmed text of the search box, refreshed on every edit and also shown in the empty-result
     * message.
     */
    private String keyword;
    /**
     * 1-based page sent with each request. Any non-empty edit resets it to 1, and each
     * scroll-triggered load raises it by one. showLoading, showEmpty and onParsed treat page 1 as
     * a fresh search.
     */
    private int page = 1;
    private EditText searchInput;

    @Override
    protected int getContentView() {
        return R.layout.activity_media_search;
    }

    @Override
    protected void initViews() {
        super.initViews();
        hideActionBarBack();
        searchLv.setPageEnable(true);

        // The search bar is inflated without a parent and installed as the custom view below, so
        // its cancel, clear and input widgets are found through this view rather than the activity
        // layout.
        View view = LayoutInflater.from(this).inflate(R.layout.search_media_vod, null, false);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this::onCancel);
        view.findViewById(R.id.iv_clear).setOnClickListener(this::clearInput);
        searchInput = (EditText) view.findViewById(R.id.editTextSearch);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                keyword = s.toString().trim();
                if(keyword.equals("")){
                    tvEmpty.setVisibility(View.GONE);
                }
                // An empty keyword, or the single character "0", wipes the list and resets paging
                // instead of preparing a search. Any other text only rearms paging on page 1; no
                // request is sent until Enter or a voice result.
                if (keyword.equals("") || keyword.equals("0")) {
                    results.clear();
                    adapter.clear();
                    searchLv.resetPage();
                } else {
                    page=1;
                    searchLv.setPageEnable(true);
                    searchLv.refreshFooter();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        setCustomView(view);

        MultiItemTypeSupport<NewsSearchResponse.DataBean.ListBean> support = new MultiItemTypeSupport<NewsSearchResponse.DataBean.ListBean>() {

            @Override
            public int getLayoutId(int position, NewsSearchResponse.DataBean.ListBean item) {
                // Type 1 uses the image layout and type 2 the ads layout. Every other value uses
                // the normal layout, including 0, which getItemViewType turns into 3.
                switch (getItemViewType(position, item)) {
                    case 1:
                        return R.layout.item_news_image;
                    case 2:
                        return R.layout.item_news_ads;
                    case 3:
                        return R.layout.item_news_normal;
                    case 4:
                        return R.layout.item_news_normal;
                    default:
                        return R.layout.item_news_normal;
                }
            }

            @Override
            public int getViewTypeCount() {
                return 11;
            }

            @Override
            public int getItemViewType(int position, NewsSearchResponse.DataBean.ListBean item) {
                // Type 0 is reported as 3, so both end on the normal layout; any other newstype
                // passes through unchanged.
                if (item.newstype == 0) {
                    return 3;
                }
                return item.newstype;
            }
        };

        adapter = new SimpleListAdapter<NewsSearchResponse.DataBean.ListBean>(NewsSearchActivity.this, results, support) {

            @Override
            protected void convert(ViewHolderHelper helper, NewsSearchResponse.DataBean.ListBean item) {
                if (item == null) {
                    return;
                }
                // The layout picked by getLayoutId decides which views are filled, so types 3, 4
                // and the default all land in the first case.
                switch (helper.layoutId) {
                    case R.layout.item_news_normal:
                        helper.setText(R.id.item_tv_title, item.title)
                                .setText(R.id.item_tv_time, item.date)
                                .loadImageFromActivity(NewsSearchActivity.this, R.id.item_iv_cover, item.img);
                        // The mark shows only for type 4 rows whose is_gov is not 1; for example,
                        // newstype 4 with is_gov 0 shows it, and with is_gov 1 hides it.
                        helper.setVisible(R.id.tv_mark,item.newstype ==4&&item.is_gov!=1);
                        break;
                    case R.layout.item_news_image:
                        helper.setText(R.id.item_tv_title, item.title)
                                .setText(R.id.item_tv_time, item.date);
                        // Without imgdata the row keeps title and time only. Up to three images
                        // are loaded, and slots past imgdata's size are cleared.
                        int imgCount = item.imgdata == null ? 0 : item.imgdata.size();
                        if (imgCount < 1) helper.loadImageFromActivity(NewsSearchActivity.this, R.id.item_iv_01, null);
                        if (imgCount < 2) helper.loadImageFromActivity(NewsSearchActivity.this, R.id.item_iv_02, null);
                        if (imgCount < 3) helper.loadImageFromActivity(NewsSearchActivity.this, R.id.item_iv_03, null);
                        // Returning here ends convert just as break would, since nothing follows
                        // the switch.
                        if (item.imgdata == null || item.imgdata.size() == 0) {
                            return;
                        }
                        else {
                            if (item.imgdata.size() > 0) {
                                helper.loadImageFromActivity(NewsSearchActivity.this, R.id.item_iv_01, item.imgdata.get(0).image);
                            }
                            if (item.imgdata.size() > 1) {
                                helper.loadImageFromActivity(NewsSearchActivity.this, R.id.item_iv_02, item.imgdata.get(1).image);
                            }
                            if (item.imgdata.size() > 2) {
                                helper.loadImageFromActivity(NewsSearchActivity.this, R.id.item_iv_03, item.imgdata.get(2).image);
                            }
                        }
                        break;
                    case R.layout.item_news_ads:
                        helper.setText(R.id.item_tv_title, item.title)
                                .setText(R.id.item_tv_time, item.date)
                                .loadImageFromActivity(NewsSearchActivity.this, R.id.item_iv_cover, item.img);
                        break;
                }
            }
        };

        searchLv.addLoadingFooter();
        searchLv.setAdapter(adapter);
        searchLv.refreshFooter();
        searchLv.setOnItemClickListener(this::onItemClick);
        // Reaching the end of the list calls loadNextPage, which asks for the next page of the
        // current keyword.
        searchLv.setOnScrollPageListener(this::loadNextPage);

        btnVoice.setAudioResultListener(new AudioRecorderButton.AudioResultListener() {
            @Override
            public void onResult(String result) {
                // setText runs the text watcher synchronously, so keyword and page are updated
                // before requestSearch reads them; for example, a result of " rain " searches
                // "rain" on page 1.
                searchInput.setText(result);
                requestSearch();
            }

            @Override
            public void onRecordStart() {
                // Without the record permission, a grant only initialises the button and does not
                // start recording, so the user must press again. With the permission, the button
                // is initialised and recording starts at once.
                int permission = ContextCompat.checkSelfPermission(NewsSearchActivity.this, Manifest.permission.RECORD_AUDIO);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    PermissionRequest.with(NewsSearchActivity.this).permissions(Manifest.permission.RECORD_AUDIO).callback(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            btnVoice.init(NewsSearchActivity.this);
                        }

                        @Override
                        public void onDenied() {
                            ToastUtils.showToast(NewsSearchActivity.this, "授权失败，你将不能使用语音搜索");
                        }
                    }).request();
                }else {
                    btnVoice.init(NewsSearchActivity.this);
                    btnVoice.startRecording();
                }
            }
        });
    }

    private void onCancel(View view) {
        finish();
    }

    private void clearInput(View view) {
        searchInput.setText("");
    }

    private void onItemClick(AdapterView parent, View view, int position, long id) {
        NewsSearchResponse.DataBean.ListBean item = adapter.getItem(position);
        if (item != null) {
            // The share link falls back to the content link when link_share is empty; type 4 rows
            // below pass link_share directly and skip this fallback.
            String share = TextUtils.isEmpty(item.link_share)?item.link_content:item.link_share;
            // Types 0, 2 and 3 open the web video page, 1 opens an image gallery or article
            // detail, and 4 opens a subscription or special page. Any other value does nothing.
            switch (item.newstype){
                case 0:
                    ActivityLauncher.openWebVideo(
                            getMyActivity(),
                            item.catid,
                            item.tid,
                            item.commentcount,
                            item.catName + "详情",
                            item.title,
                            item.desc,
                            item.img,
                            item.link_content,
                            share,
                            item.showcomment,
                            item.newstype,
                            false);
                    break;
                case 1:
                    //样式1 图片新闻
                    if (!Validator.isEmpty(item.link_imglist)) {
                        ActivityLauncher.openNewsImage(getMyActivity(),
                                item.title,
                                item.desc,
                                item.img,
                                share,
                                item.link_imglist,
                                item.catid,
                                item.tid,
                                item.commentcount,
                                item.showcomment,
                                null,
                                4,
                                false);
                    } else {
                        ActivityLauncher.openNewsDetail(getMyActivity(),
                                item.catid,
                                item.tid,
                                item.commentcount,
                                item.catName + "详情",
                                item.title,
                                item.desc,
                                item.img,
                                item.link_content,
                                share,
                                item.showcomment,
                                item.newstype,
                                0,
                                false);
                    }
                    break;
                case 4:
                    // is_gov equal to 1 opens the subscription detail; any other value opens the
                    // special page.
                    if (item.is_gov==1){
                        ActivityLauncher.openSubscriptionDetail(this, item.title, item.catid, item.tid, item.link_share, item.img, item.desc);
                    }else {
                        ActivityLauncher.openSpecial(getMyActivity(), item.catid, item.tid, item.link_share, item.img, item.title, item.desc);
                    }
                    break;
                case 2:
                case 3:
                    ActivityLauncher.openWebVideo(
                            getMyActivity(),
                            item.catid,
                            item.tid,
                            item.commentcount,
                            item.catName + "详情",
                            item.title,
                            item.desc,
                            item.img,
                            item.link_content,
                            share,
                            item.showcomment,
                            item.newstype,
                            false);
                    break;
            }
        }
    }

    private void loadNextPage() {
        // The counter is raised before the request that reads it, so the response handler appends
        // to the list instead of replacing it.
        page += 1;
        requestSearch();
    }

    public void showLoading() {
        // Only a first-page load shows the central progress bar and hides the empty message; later
        // pages load while the existing rows stay visible.
        if (page==1){
            searchProgress.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
        }
    }


    public void hideLoading() {
        searchProgress.setVisibility(View.GONE);
    }

    public void showEmpty() {
        // An empty first page clears the list and shows the keyword in the empty message, while an
        // empty later page keeps the rows already loaded.
        if (page==1){
            adapter.clear();
            results.clear();
            searchProgress.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText(getString(R.string.empty_search_result, keyword));
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter is consumed on both key down and key up, so it never reaches the focused view, but
        // the search fires only once, on key up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                //隐藏软键盘
                KeyboardUtil.hideSoftInput(this);
                //发送请求
                requestSearch();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    private void requestSearch() {
        // Loading is shown from onStart and hidden in onFinish, bracketing the request.
        ApiRequests.searchNews(this, keyword, page, new JsonResponseHandler<NewsSearchResponse>(NewsSearchResponse.class){
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onParsed(NewsSearchResponse response) {
                super.onParsed(response);
                // Only a non-null response with status "ok" changes the list; any other reply
                // leaves it as it was.
                if (response !=null && "ok".equals(response.status)){
                    if (response.data==null || response.data.list==null || response.data.list.size()==0){
                        showEmpty();
                    }else {
                        // A page shorter than 10 rows is taken as the last one and paging is
                        // switched off. For example, 7 rows turns paging off, while exactly 10
                        // keeps it on, so the next scroll asks for another page.
                        if (response.data.list.size()<10){
                            searchLv.setPageEnable(false);
                            searchLv.refreshFooter();
                        }
                        // A first page replaces the old rows; later pages are appended after them.
                        if (page==1){
                            adapter.clear();
                            results.clear();
                        }
                        // Both the backing list and the adapter receive the new rows, matching the
                        // paired clears above.
                        results.addAll(response.data.list);
                        adapter.addAll(response.data.list);
                    }
                }
            }
        });
    }
}
