/*
 * Runs a search screen for Vod items, with a search box in the title bar, a pageable result list,
 * a voice input button and a no-results message. Editing the box updates the keyword. Enter, a
 * voice result or scrolling to the end of the list asks the presenter to search, and page tracks
 * which page is requested. The presenter answers through the VodSearchView callbacks, which
 * replace the list on page 1, append on later pages and turn paging off once a page comes back
 * short. searchItems and the adapter are filled and cleared together, and item clicks are checked
 * against searchItems.
 */
package com.belvenix.act;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.belvenix.adapter.common.ViewHolderHelper;
import com.belvenix.adapter.common.MultiItemTypeSupport;
import com.belvenix.adapter.common.SimpleListAdapter;
import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseActivity;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.mvp.presenter.VodSearchPresenterImpl;
import com.belvenix.contract.VodSearchView;
import com.belvenix.contract.VodSearchPresenter;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.Validator;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.KeyboardUtil;
import com.belvenix.e.permission.PermissionCallback;
import com.belvenix.e.permission.PermissionRequest;
import com.belvenix.entity.VodListResponse;
import com.belvenix.entity.VodSearchResponse;
import com.belvenix.weinan.R;
import com.belvenix.widget.AudioRecorderButton;
import com.belvenix.widget.TitleBar;
import com.belvenix.widget.listview.PageableListView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 点播搜索
 *
 */
@NBSInstrumented
public class VodSearchActivity extends BaseActivity implements VodSearchView, TraceFieldInterface {

    @Bind(R.id.titlebar)
    TitleBar titlebar;
    @Bind(R.id.search_lv)
    PageableListView searchLv;
    @Bind(R.id.search_progress)
    ProgressBar searchProgress;
    @Bind(R.id.btn_voice)
    AudioRecorderButton btnVoice;

    @Bind(R.id.tv_result_empty)
    TextView tvEmpty;

    private EditText searchInput;
    /**
     * Trimmed text of the search box, refreshed on every edit. Next-page loads and the no-results
     * message use it.
     */
    private String keyword;

    /**
     * Page of the latest request. 1 means a fresh search whose results replace the list.
     */
    private int page = 1;
    /**
     * Only assigned in setVodSearchPresenter. Every search in this class goes through it.
     */
    private VodSearchPresenter presenter;
    private SimpleListAdapter<VodSearchResponse.DataBean.VodSearchData> searchAdapter;
    /**
     * Rows behind the list, kept in step with the adapter. Click handling uses its size to tell
     * data rows from the footer.
     */
    private ArrayList<VodSearchResponse.DataBean.VodSearchData> searchItems = new ArrayList<>();

    @Override
    protected void initViews() {
        super.initViews();

        hideActionBarBack();

        searchLv.setPageEnable(true);

        // The search bar layout is inflated without a parent and handed to the title bar through
        // setCustomView, so its cancel, clear and input views are reached through customView.
        View customView = LayoutInflater.from(this).inflate(R.layout.search_media_vod, null, false);
        customView.findViewById(R.id.tv_cancel).setOnClickListener(v -> onCancelClick(v));
        customView.findViewById(R.id.iv_clear).setOnClickListener(v -> onClearClick(v));

        searchInput = (EditText) customView.findViewById(R.id.editTextSearch);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Keeps keyword in step with the box on every change. It never sends a search itself;
            // it only resets state.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString().trim();
                keyword = text;
                // The no-results text hides as soon as the box is emptied, so an old message does
                // not stay under an empty query.
                if (keyword.equals("")) {
                    tvEmpty.setVisibility(View.GONE);
                }
                // An empty query (or "0") clears the current results
                if (text.equals("") || text.equals("0")) {
                    searchItems.clear();
                    searchAdapter.clear();
                    searchLv.reset();
                } else {
                    // A non-empty edit resets to page 1, so the next search starts from the first
                    // page.
                    page = 1;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setCustomView(customView);

        // Picks the row layout from each item's type. Type 1 uses item_search_video, and type 2 or
        // any other value uses item_vod_list.
        MultiItemTypeSupport<VodSearchResponse.DataBean.VodSearchData> support = new MultiItemTypeSupport<VodSearchResponse.DataBean.VodSearchData>() {
            @Override
            public int getItemViewType(int position, VodSearchResponse.DataBean.VodSearchData data) {
                return data.type;
            }

            @Override
            public int getLayoutId(int itemType, VodSearchResponse.DataBean.VodSearchData data) {
                // getItemViewType returns data.type whatever its first argument is, so this switch
                // runs on the item's own type.
                switch (getItemViewType(itemType, data)) {
                    case 1:
                        return R.layout.item_search_video;
                    case 2:
                        return R.layout.item_vod_list;
                }
                return R.layout.item_vod_list;
            }

            @Override
            public int getViewTypeCount() {
                return 3;
            }
        };


        searchAdapter = new SimpleListAdapter<VodSearchResponse.DataBean.VodSearchData>(this, searchItems, support) {
            @Override
            protected void convert(ViewHolderHelper helper, VodSearchResponse.DataBean.VodSearchData data) {
                if (data == null) {
                    return;
                }

                // The branch follows the layout the holder was built with, so each layout fills
                // only the views it contains.
                switch (helper.layoutId) {
                    case R.layout.item_search_video:
                        helper.setText(R.id.tv_name, data.catname)
                                .setText(R.id.tv_show_time, data.showtime)
                                .loadImageFromActivity(VodSearchActivity.this, R.id.iv_logo, data.thumb);
                        break;
                    case R.layout.item_vod_list:
                        helper.loadImageFromActivity(VodSearchActivity.this, R.id.iv_cover, data.thumb)
                                .setText(R.id.item_tv_title, data.subject)
                                .setText(R.id.tv_cat, data.catname);
                        break;
                }
            }
        };

        // The footer makes the list one row longer than searchItems, which onResultItemClick
        // guards against.
        searchLv.addFooter();
        searchLv.setAdapter(searchAdapter);
        searchLv.updateFooter();
        searchLv.setOnItemClickListener((parent, view, position, id) -> onResultItemClick(parent, view, position, id));
        // Reaching the end of the list requests the next page for the current keyword.
        searchLv.setOnScrollPageListener(() -> loadNextPage());

        btnVoice.setAudioResultListener(new AudioRecorderButton.AudioResultListener() {
            @Override
            public void onResult(String text) {
                // Setting the text runs the text watcher, which updates keyword before the search
                // is sent.
                searchInput.setText(text);
                presenter.searchVod(searchInput.getText().toString(), page);
            }

            @Override
            public void onRecordStart() {
                // Without RECORD_AUDIO, the permission is requested, and a grant only initializes
                // the button. Recording starts at once only when the permission was already held.
                if (ContextCompat.checkSelfPermission(VodSearchActivity.this, Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {

                    PermissionRequest.with(VodSearchActivity.this)
                            .permissions(Manifest.permission.RECORD_AUDIO)
                            .setCallback(new PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    btnVoice.init(VodSearchActivity.this);
                                }

                                @Override
                                public void onDenied() {
                                    ToastUtils.showToast(VodSearchActivity.this, "授权失败，你将不能使用语音搜索");
                                }

                            }).request();
                } else {
                    btnVoice.init(VodSearchActivity.this);
                    btnVoice.startRecording();
                }
            }
        });
    }

    private void onCancelClick(View v) {
        finish();
    }

    private void onClearClick(View v) {
        searchInput.setText("");
    }

    /**
     * Positions at or past searchItems.size() belong to the footer row and are ignored.
     */
    private void onResultItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= searchItems.size()) {
            return;
        }
        VodSearchResponse.DataBean.VodSearchData item = searchAdapter.getItem(position);
        // Type 1 rows open the Vod list for their category and need a catid. Type 2 rows record a
        // view and open the player. Other types do nothing on click.
        switch (item.type) {
            case 1:
                if (Validator.isEmpty(item.catid)) {
                    return;
                }

                ActivityLauncher.openVodList(getMyActivity(), item.catid, item.catname, 0, null, null);
                break;
            case 2:
                if (position < searchItems.size()) {
                    ApiRequests.recordViewCount(item.catid, item.tid);
                    // The player takes a list of entries, so the search hit is copied into a
                    // one-item list with its video info, subject and ad. A CatInfo carrying only
                    // the category name goes with it.
                    VodListResponse.DataBean.VodlistBean data = new VodListResponse.DataBean.VodlistBean();
                    data.video_info = item.videoInfo;
                    data.subject = item.subject;
                    data.video_ad = item.videoAd;

                    ArrayList<VodListResponse.DataBean.VodlistBean> items = new ArrayList<>();
                    items.add(data);

                    VodListResponse.DataBean.CatInfo catInfo = new VodListResponse.DataBean.CatInfo();
                    catInfo.catname = item.catname;

                    ActivityLauncher.openVodPlayer(getMyActivity(), catInfo, items, item.tid, item.catid, false);
                }
                break;
        }
    }

    /**
     * page is advanced before the call, so the presenter receives the new number, for example 2
     * after the first page.
     */
    private void loadNextPage() {
        page++;
        presenter.searchVod(keyword, page);
    }

    /**
     * Builds the presenter with this activity as both arguments.
     */
    @Override
    public BasePresenter setPresenter() {
        return new VodSearchPresenterImpl(this, this);
    }

    /**
     * Fewer than 10 rows is taken as the last page and turns paging off. A full first page turns
     * paging back on after an earlier short search. Example: page 1 returns 10 rows and paging
     * stays on, then scrolling asks for page 2, which returns 4 rows, so they are appended and
     * paging stops.
     */
    @Override
    public void showVodSearchResults(List<VodSearchResponse.DataBean.VodSearchData> results) {
        searchLv.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.GONE);
        if (results.size() < 10) {
            searchLv.setPageEnable(false);
            searchLv.updateFooter();
        } else if (page == 1) {
            searchLv.setPageEnable(true);
            searchLv.updateFooter();
        }
        // Page 1 clears the old rows first, so a new search replaces the list rather than
        // extending it.
        if (page == 1) {
            searchAdapter.clear();
            searchItems.clear();
        }
        searchItems.addAll(results);
        searchAdapter.addAll(results);
    }

    /**
     * The spinner and the hiding of the no-results text apply only to the first page. Later pages
     * load without them.
     */
    @Override
    public void showVodSearchProgress() {
        if (page == 1) {
            searchProgress.setVisibility(View.VISIBLE);

            tvEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideVodSearchProgress() {
        searchProgress.setVisibility(View.GONE);
    }

    /**
     * Only an empty first page clears the list and shows the no-results text with the keyword. An
     * empty later page leaves the rows already shown.
     */
    @Override
    public void showVodSearchEmpty() {
        if (page == 1) {
            searchAdapter.clear();
            searchItems.clear();
            searchProgress.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText(getString(R.string.empty_search_result, keyword));
        }
    }

    @Override
    public void setVodSearchPresenter(VodSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter anywhere in the activity is consumed here. On release it hides the keyboard and
        // searches the current input from the first page.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // Key down is consumed but ignored, so one Enter press triggers a single search.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                KeyboardUtil.hideKeyboard(this);
                page = 1;
                presenter.searchVod(searchInput.getText().toString(), page);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_media_search;
    }

    /**
     * Each lifecycle hook below reports to the trace engine or the state monitor by class name
     * before handing over to the superclass.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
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
