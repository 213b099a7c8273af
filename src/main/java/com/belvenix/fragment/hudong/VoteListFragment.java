/*
 * Shows a paged list of vote titles fetched directly through ApiRequests rather than through a
 * presenter, and opens a vote detail screen on tap. loadVotes passes each "ok" response to
 * requestSuccess, using an empty list when data is null, and shows the server message on "no". It
 * calls requestFailure on failure and requestFinished from onFinished. openVoteLink adds a user
 * parameter to the link when a session exists, then launches the detail screen.
 */
package com.belvenix.fragment.hudong;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.entity.VoteResponse;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.RequestUrls;
import com.belvenix.util.SessionStore;
import com.belvenix.util.ToastUtils;
import com.belvenix.weinan.R;

import java.util.ArrayList;

public class VoteListFragment extends BaseRecyclerViewFragment<VoteResponse.DataEntity> {

    @Override
    protected void initViews() {
        super.initViews();
        mAdapter = new BaseQuickAdapter<VoteResponse.DataEntity, QuickAdapterHelper>(R.layout.vote_list_item) {

            @Override
            protected void convert(QuickAdapterHelper helper, VoteResponse.DataEntity item) {
                bindItem(helper, item);
            }

            protected void bindItem(QuickAdapterHelper helper, VoteResponse.DataEntity item) {
                helper.setText(R.id.textViewTitle, item.title);
            }
        };
        setAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions at or beyond the current data size are ignored, and an item missing
                // its title or link opens nothing.
                if(position < getData().size()) {
                    VoteResponse.DataEntity item = getData().get(position);
                    if(item != null && item.title != null && item.link_content != null){
                        openVoteLink(item.title, item.link_content, item.fid, item.tid);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        requestData();
    }
    @Override
    public void requestData() {
        loadVotes();
    }

    public void loadVotes(){
        ApiRequests.loadVote(getMyActivity(), page, new JsonResponseHandler<VoteResponse>(VoteResponse.class) {
            @Override
            public void onSuccess(VoteResponse voteResponse) {
                // A null parsed response adds nothing to the list, and a status other than "ok" or
                // "no" is ignored.
                if (voteResponse == null) return;
                if ("ok".equals(voteResponse.status)) {
                    if (voteResponse.data != null) {
                        requestSuccess(voteResponse.data);
                    } else {
                        requestSuccess(new ArrayList<VoteResponse.DataEntity>());
                    }
                } else if ("no".equals(voteResponse.status)) {
                    ToastUtils.showToast(getMyActivity(), voteResponse.message);
                }
            }

            @Override
            public void onFailure(String message) {
                requestFailure();
            }

            @Override
            public void onFinished() {
                requestFinished();
            }
        });
    }

    /**
     * When the user is logged in and the parameter string is non-null, it is appended as "&q="
     * with every '+' replaced by "_cutv_"; for example, "ab+cd" becomes "&q=ab_cutv_cd". The "&"
     * joins correctly only if the link already has a query part. Logged-out users get the link
     * unchanged.
     */
    public void openVoteLink(String title, String link, int fid, String tid) {
        if (SessionStore.isLoggedIn()) {
            String params = RequestUrls.buildUsernameTimeParams();
            if(params != null) {
                link += "&q=" + params.replace("+", "_cutv_");
            }
        }
        ActivityLauncher.openVoteDetailByFid(getMyActivity(), fid, tid, title, link);
    }
}
