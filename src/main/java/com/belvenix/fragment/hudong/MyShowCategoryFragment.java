/*
 * Shows the user's show categories as a four-column grid with a badge of today's post count, and
 * opens a category's list on tap. Refresh is turned off, and initData and requestData both ask the
 * presenter for the whole set at once, with no paging. The presenter answers through showMyShow,
 * which turns a null response or any status but "ok" into an empty list.
 */
package com.belvenix.fragment.hudong;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.entity.MyShowResponse;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.contract.MyShowPresenter;
import com.belvenix.contract.MyShowView;
import com.belvenix.presenter2.MyShowPresenterImpl;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.weinan.R;

import java.util.ArrayList;

public class MyShowCategoryFragment extends BaseRecyclerViewFragment<MyShowResponse.MyShowsData>
        implements BaseQuickAdapter.OnItemClickListener, MyShowView {
    private MyShowPresenter presenter;

    @Override
    protected void initViews() {
        super.initViews();
        mAdapter = new BaseQuickAdapter<MyShowResponse.MyShowsData, QuickAdapterHelper>(R.layout.item_myshow_category) {
            @Override
            protected void convert(QuickAdapterHelper helper, MyShowResponse.MyShowsData item) {
                helper.loadImage(getFragment(), R.id.imageViewDemand1, item.icon);
                helper.setText(R.id.textViewDemand1, item.name);
                // The badge reads "+" and the count, e.g. todayposts 3 gives "+3", and is visible
                // only when the count is above zero.
                helper.setText(R.id.textViewNum1, String.valueOf("+" + item.todayposts))
                        .setVisible(R.id.textViewNum1, item.todayposts > 0);
            }
        };
        setAdapter();
        setRefreshable(false);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Calls the presenter directly instead of through requestData; both lead to the same
        // request.
        presenter.requestMyShow();
    }

    @Override
    public void requestData() {
        presenter.requestMyShow();
    }

    @Override
    public BasePresenter setPresenter() {
        return new MyShowPresenterImpl(this, getMyActivity());
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Four cells per row.
        return new GridLayoutManager(getContext(), 4);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    public void showMyShow(MyShowResponse response) {
        // A null response or any status other than "ok" gives an empty list instead of a failure.
        if (response != null && "ok".equals(response.status)) {
            requestSuccess(response.data);
        } else {
            requestSuccess(new ArrayList());
        }
    }

    @Override
    public void showMyShowFailure() {
        requestFinished();
    }

    @Override
    public void hideMyShowProgress() {
        requestFailure();
    }

    @Override
    public void showMyShowEmptyState() {

    }

    @Override
    public void attachPresenter(MyShowPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MyShowResponse.MyShowsData item = mAdapter.getItem(position);
        if (item == null) return;
        // The list screen gets the category's fid and name.
        ActivityLauncher.openMyShowList(getMyActivity(), item.fid, item.name, 0);
    }
}
