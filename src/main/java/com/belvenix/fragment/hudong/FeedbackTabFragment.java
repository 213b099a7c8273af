/*
 * Shows feedback categories as a four-column grid of image and title, and opens the list for a
 * category on tap. Refresh is turned off, and the host activity is kept as a FeedbackActivity so
 * reply results can change its right-hand icon. requestData and loadData lead only to the reply
 * presenter's requestMyReplies, and showMyReplies picks the icon from the newcomment value. The
 * grid itself is filled only by showFeedbackResult, from the first entry's program list.
 */
package com.belvenix.fragment.hudong;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.act.FeedbackActivity;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.entity.FeedbackResponse;
import com.belvenix.entity.MyReplyResponse;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.contract.ReplyPresenter;
import com.belvenix.contract.ReplyView;
import com.belvenix.mvp.presenter.ReplyPresenterImpl;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.ToastUtils;
import com.belvenix.weinan.R;

public class FeedbackTabFragment
        extends BaseRecyclerViewFragment<FeedbackResponse.FeedbackData.FeedbackTabInfo>
        implements BaseQuickAdapter.OnItemClickListener, ReplyView {
    /**
     * Set in initViews by casting the host activity, so this fragment must be hosted by a
     * FeedbackActivity or the cast throws ClassCastException.
     */
    private FeedbackActivity activity;
    private ReplyPresenter presenter;

    @Override
    protected void initViews() {
        super.initViews();
        setRefreshable(false);
        mAdapter = new BaseQuickAdapter<FeedbackResponse.FeedbackData.FeedbackTabInfo, QuickAdapterHelper>(R.layout.item_myshow_category) {
            @Override
            protected void convert(QuickAdapterHelper helper, FeedbackResponse.FeedbackData.FeedbackTabInfo item) {
                helper.loadImage(getFragment(), R.id.imageViewDemand1, item.image);
                helper.setText(R.id.textViewDemand1, item.title);
            }
        };
        setAdapter();
        mAdapter.setOnItemClickListener(this);
        activity = (FeedbackActivity) getMyActivity();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Four cells per row.
        return new GridLayoutManager(getContext(), 4);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // No divider is supplied for the grid.
        return null;
    }

    @Override
    public void showFeedbackResult(FeedbackResponse response) {
        // Each check guards the next: response, data list, non-empty list, then a non-null first
        // entry. Only that first entry's program list is shown; if any check fails, no base-class
        // callback runs.
        if (response != null && response.data != null && !response.data.isEmpty() && response.data.get(0) != null) {
            requestSuccess(response.data.get(0).program);
        }
    }

    @Override
    public BasePresenter setPresenter() {
        return new ReplyPresenterImpl(this, getMyActivity());
    }

    @Override
    public void requestData() {
        // Delegates to loadData, so loading asks for the user's replies rather than for the grid's
        // categories.
        loadData();
    }

    public void loadData() {
        presenter.requestMyReplies();
    }

    @Override
    public void showReplyEmpty() {
        requestFailure();
    }

    @Override
    public void showReplyError() {
        requestFinished();
    }

    @Override
    public void hideReplyProgress() {
    }

    @Override
    public void showMyReplies(MyReplyResponse response) {
        if (response != null && "ok".equals(response.status)) {
            // A newcomment of exactly "0" shows ic_user; any other value, or missing data, shows
            // myugc_p_off.
            if (response.data != null && "0".equals(response.data.newcomment)) {
                activity.setRightIcon(R.drawable.ic_user);
            } else {
                activity.setRightIcon(R.drawable.myugc_p_off);
            }
        } else if (response != null && "no".equals(response.status)) {
            ToastUtils.showToast(getMyActivity(), response.message);
        }
    }

    @Override
    public void attachPresenter(ReplyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FeedbackResponse.FeedbackData.FeedbackTabInfo feedback = mAdapter.getItem(position);
        if (null == feedback) {
            return;
        }
        // The list screen gets the tapped category's fid and its title.
        ActivityLauncher.openFeedbackList(getMyActivity(), feedback.fid, feedback.title);
    }
}
