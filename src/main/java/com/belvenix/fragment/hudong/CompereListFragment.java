/*
 * Shows a paged list of items, each with a title and an image, loaded through a
 * SysMessagePresenter; tapping an item opens its link in a browser screen. initViews builds the
 * adapter and turns on load-more, and initData then asks for the current page. The presenter
 * answers through the show callbacks, which feed the base fragment's requestSuccess,
 * requestFailure or requestFinished. The presenter field is filled only by attachPresenter, so
 * that call has to happen before requestData runs.
 */
package com.belvenix.fragment.hudong;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.contract.SysMessagePresenter;
import com.belvenix.contract.SysMessageView;
import com.belvenix.entity.SysMSGResponse;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.mvp.presenter.SysMessagePresenterImpl;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.weinan.R;

import java.util.ArrayList;

public class CompereListFragment extends BaseRecyclerViewFragment<SysMSGResponse.CompereData>
        implements BaseQuickAdapter.OnItemClickListener, SysMessageView {

    private SysMessagePresenter presenter;

    @Override
    protected void initViews() {
        super.initViews();
        // The anonymous adapter binds only the title text and the image URL from img, taken
        // straight from the item with no null checks here.
        mAdapter = new BaseQuickAdapter<SysMSGResponse.CompereData, QuickAdapterHelper>(R.layout.compere_list_item) {

            @Override
            protected void convert(QuickAdapterHelper helper, SysMSGResponse.CompereData item) {
                bindItem(helper, item);
            }

            protected void bindItem(QuickAdapterHelper helper, SysMSGResponse.CompereData item) {
                helper.setText(R.id.textViewName, item.title);
                helper.loadImage(getFragment(), R.id.imageViewpic, item.img);
            }
        };
        setAdapter();
        mAdapter.setOnItemClickListener(this);
        enableLoadMore();
        setEmptyMessage(getString(R.string.empty_sys_msg));
    }

    @Override
    public void initData() {
        super.initData();
        requestData();
    }

    @Override
    public void requestData() {
        // page is the base fragment's current page counter; if attachPresenter has not run yet,
        // this call throws a NullPointerException.
        presenter.requestSysMessages(page);
    }

    @Override
    public BasePresenter setPresenter() {
        return new SysMessagePresenterImpl(this, getMyActivity());
    }

    @Override
    public void showSysMessages(SysMSGResponse response) {
        // A null response or a null data list is passed on as an empty list, not as a failure, so
        // the base fragment sees a successful but empty page.
        if (response == null || response.data == null) {
            requestSuccess(new ArrayList<SysMSGResponse.CompereData>());

        } else {
            requestSuccess(response.data);

        }
    }

    @Override
    public void showSysMessageError() {
        requestFailure();
    }

    @Override
    public void showSysMessageEmpty() {
        requestFinished();
    }

    @Override
    public void attachPresenter(SysMessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item, such as one for a position outside the list, is ignored; otherwise the
        // item's img and link_content go to the browser launcher with a fixed title.
        SysMSGResponse.CompereData item = mAdapter.getItem(position);
        if (item == null) return;
        ActivityLauncher.openBrowserNewTask(getMyActivity(), "活动公告", item.img, item.link_content);
    }
}
