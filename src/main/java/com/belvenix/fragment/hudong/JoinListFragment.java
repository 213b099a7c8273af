/*
 * Lists activities the user can join, each with subject, formatted start time and image, and opens
 * the detail of a tapped one. initViews builds the adapter, sets the click listener and requests
 * the data at once. The list is not paged, since requestJoin receives no page. The presenter
 * answers through showJoinResult, showJoinEmpty or showJoinError.
 */
package com.belvenix.fragment.hudong;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.entity.JoinResponse;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.contract.JoinPresenter;
import com.belvenix.contract.JoinView;
import com.belvenix.mvp.presenter.JoinPresenterImpl;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.weinan.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class JoinListFragment extends BaseRecyclerViewFragment<JoinResponse.JoinData>
        implements BaseQuickAdapter.OnItemClickListener, JoinView {
    private JoinPresenter presenter;
    /**
     * Built once in initViews with pattern yyyy-MM-dd HH:mm and the China locale, then shared by
     * every row binding.
     */
    private SimpleDateFormat dateFormat;

    @Override
    protected void initViews() {
        super.initViews();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        mAdapter = new BaseQuickAdapter<JoinResponse.JoinData, QuickAdapterHelper>(R.layout.join_listitem) {
            @Override
            protected void convert(QuickAdapterHelper helper, JoinResponse.JoinData item) {
                helper.setText(R.id.textViewName, item.Subject);
                // StartTime is given in seconds; appending "000" turns it into milliseconds
                helper.setText(R.id.textViewTime, dateFormat.format(Long.valueOf(item.StartTime + "000")));
                helper.loadImage(getFragment(), R.id.imageViewpic, item.ImgUrl);
            }
        };
        setAdapter();
        mAdapter.setOnItemClickListener(this);
        // requestData dereferences presenter, so it must be attached before initViews runs.
        requestData();
        setEmptyMessage(getString(R.string.empty_activity));
    }

    @Override
    public void requestData() {
        presenter.requestJoin();
    }

    @Override
    public BasePresenter setPresenter() {
        return new JoinPresenterImpl(getMyActivity(), this);
    }

    @Override
    public void attachPresenter(JoinPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showJoinResult(JoinResponse response) {
        // A null data list is sent to requestFailure rather than shown as an empty list.
        if (response.data != null) {
            requestSuccess(response.data);
        } else {
            requestFailure();
        }
    }

    @Override
    public void showJoinEmpty() {
        requestFailure();
    }

    @Override
    public void showJoinError() {
        requestFinished();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        JoinResponse.JoinData join = mAdapter.getItem(position);
        if (null == join) {
            return;
        }
        // The detail screen receives the item's Id together with its ImgUrl.
        ActivityLauncher.openJoinDetail(getMyActivity(), join.Id, join.ImgUrl);
    }
}
