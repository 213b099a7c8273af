/*
 * Lists posts for one forum id and list type, showing title, time, author name, like and comment
 * counts and an image; tapping a post opens a detail screen with all of its fields. newInstance
 * stores fid and listType in the arguments Bundle, and initViews reads them back before building
 * the adapter. requestData sends them with the page number to the presenter. The presenter reports
 * progress, results and errors through the MyShowListView callbacks, which map to the base
 * fragment's requestStart, requestSuccess, requestFailure and requestFinished.
 */
package com.belvenix.fragment.hudong;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.contract.MyShowListPresenter;
import com.belvenix.contract.MyShowListView;
import com.belvenix.entity.MyShowListResponse;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.mvp.presenter.MyShowListPresenterImpl;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.weinan.R;

public class MyShowListFragment extends BaseRecyclerViewFragment<MyShowListResponse.MyShowListData>
        implements BaseQuickAdapter.OnItemClickListener, MyShowListView {

    private int listType;
    private String fid;
    private MyShowListPresenter presenter;

    /**
     * The keys "fid" and "listtype" must match the ones read in initViews; a fragment built
     * without this factory has no arguments, and initViews would fail on the null Bundle.
     */
    public static MyShowListFragment newInstance(String fid, int listType) {
        MyShowListFragment fragment = new MyShowListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        bundle.putInt("listtype", listType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        Bundle bundle = getArguments();
        fid = bundle.getString("fid");
        listType = bundle.getInt("listtype");
        mAdapter = new BaseQuickAdapter<MyShowListResponse.MyShowListData, QuickAdapterHelper>(R.layout.myshowlist_item) {

            @Override
            protected void convert(QuickAdapterHelper helper, MyShowListResponse.MyShowListData item) {
                bindItem(helper, item);
            }

            protected void bindItem(QuickAdapterHelper helper, MyShowListResponse.MyShowListData item) {
                helper.setText(R.id.textViewTitle, item.subject)
                        .setText(R.id.textViewTime, item.dateline);
                // The author line prefers nickname and falls back to username when nickname is
                // null; onItemClick uses the same rule.
                if (item.nickname != null) {
                    helper.setText(R.id.textViewName, item.nickname);
                } else {
                    helper.setText(R.id.textViewName, item.username);
                }
                // Concatenating with an empty string turns each count into text before it is set
                // on the view.
                helper
                        .setText(R.id.textViewLikeCount, "" + item.likecount)
                        .setText(R.id.textViewCommentCount, "" + item.commentcount);
                helper.loadImage(getMyActivity(), R.id.imageViewPic, item.image);
            }
        };

        setAdapter();
        enableLoadMore();
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void requestData() {
        // listType and fid come from the arguments read in initViews, so this must not run before
        // initViews has.
        presenter.requestMyShowList(listType, page, fid);
    }

    @Override
    public void initData() {
        super.initData();
        requestData();
    }

    @Override
    public BasePresenter setPresenter() {
        return new MyShowListPresenterImpl(this, getMyActivity());
    }

    @Override
    public void showMyShowList(MyShowListResponse response) {
        // Unlike the system message list, a null response or null data here counts as a failure
        // rather than an empty page.
        if (response == null || response.data == null) {
            requestFailure();
        } else {
            requestSuccess(response.data);
        }
    }

    @Override
    public void showMyShowListError() {
        requestFailure();
    }

    @Override
    public void hideListLoading() {
        requestFinished();
    }

    @Override
    public void showListLoading() {
        requestStart();
    }

    @Override
    public void attachPresenter(MyShowListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MyShowListResponse.MyShowListData item = mAdapter.getItem(position);
        if (item == null) return;
        // The same nickname-then-username fallback as the list row, so the detail screen shows the
        // name the row showed.
        String nick = item.nickname != null ? item.nickname : item.username;
        ActivityLauncher.openMyShowDetail(getMyActivity(), item.tid, item.fid, item.message, item.subject, item.dateline, item.video, item.image, item.uid, item.headerimg, item.likecount, item.commentcount, nick);
    }
}
