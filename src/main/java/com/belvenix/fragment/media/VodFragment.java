/*
 * Shows on-demand categories in a three-column grid loaded through a presenter. initData asks the
 * presenter for the programme list and requestData asks it to refresh; results come back through
 * showVod or showVodEmpty. showVod flattens each programme's subcategories into one list and puts
 * a header item before every group that has a category name. Tapping a subcategory opens its video
 * list, or a service page at its URL when its videotype is 2.
 */
package com.belvenix.fragment.media;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.VodAdapter;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.entity.VodResponse;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.contract.VodPresenter;
import com.belvenix.contract.VodView;
import com.belvenix.mvp.presenter.VodPresenterImpl;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.DensityUtils;
import com.belvenix.util.Validator;
import com.belvenix.weinan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 点播Fragment
 */

public class VodFragment extends BaseRecyclerViewFragment<VodResponse.DataBean.ProgramBean>
        implements BaseQuickAdapter.OnItemClickListener, VodView {

    /**
     * Assigned only in attachPresenter; initData and requestData call it, so it must be set before
     * either of them runs.
     */
    private VodPresenter presenter;

    @Override
    protected void initViews() {
        super.initViews();
        setEnableLazyMode(true);
        mAdapter = new VodAdapter(R.layout.item_video_gv, R.layout.item_vod_header, getMyActivity());
        mAdapter.setOnItemClickListener(this);

        // Adds 5dp of padding on the left and right of the grid only, with no top or bottom
        // padding.
        int padding = DensityUtils.dp2px(getContext(), 5);
        mRecyclerView.setPadding(padding, 0, padding, 0);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        setAdapter();

        View searchView = LayoutInflater.from(getMyActivity()).inflate(R.layout.layout_search_view, mRecyclerView, false);
        // 搜索头部当前未启用
        switch (0) {
            case 1:
                mAdapter.addHeaderView(searchView);
                searchView.setOnClickListener(this::onSearchClick);
                break;
            default:
                break;
        }
    }

    /**
     * 搜索
     *
     * @param view 搜索按钮
     */
    private void onSearchClick(final View view) {
        ActivityLauncher.openVodSearch(getMyActivity());
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getContext(), 3);
    }

    @Override
    public void initData() {
        super.initData();
        presenter.requestVod();
    }

    @Override
    public void requestData() {
        presenter.refreshVod();
    }

    @Override
    public BasePresenter setPresenter() {
        return new VodPresenterImpl(this, getMyActivity());
    }

    @Override
    public void showVod(VodResponse response) {
        if (response != null && response.data != null) {
            List<VodResponse.DataBean.ProgramBean> vodList = new ArrayList<>();
            // Each programme adds a header bean built from true and its catname when that name is
            // not empty, then one bean per subcategory. A named programme with two subcategories
            // gives three items.
            for (VodResponse.DataBean.ProgramBean dataBean : response.data.program) {
                if (!Validator.isEmpty(dataBean.catname)) {
                    vodList.add(new VodResponse.DataBean.ProgramBean(true, dataBean.catname));
                }
                for (VodResponse.DataBean.ProgramBean.SubCat subCat : dataBean.subcategory) {
                    vodList.add(new VodResponse.DataBean.ProgramBean(subCat));
                }
            }
            // A reply with data is shown as success; a null reply or null data calls
            // requestFailure instead.
            requestSuccess(vodList);
        } else {
            requestFailure();
        }
    }

    @Override
    public void showVodEmpty() {
        requestFinished();
    }

    @Override
    public void attachPresenter(VodPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null subcategory, or one with an empty catid, ends the click without opening anything.
        VodResponse.DataBean.ProgramBean.SubCat subCat = getData().get(position).t;
        if (subCat == null || Validator.isEmpty(subCat.catid)) {
            return;
        }
        // A videotype of 2 opens the service page with the subcategory's url; any other value
        // opens the video list with its catid, name, type, share URL and thumbnail.
        if (subCat.videotype != 2) {
            ActivityLauncher.openVodList(getMyActivity(), subCat.catid, subCat.catname, subCat.videotype, subCat.share_url, subCat.thumb);
        } else {
            ActivityLauncher.openService(getMyActivity(), subCat.url, subCat.catname);
        }
    }
}
