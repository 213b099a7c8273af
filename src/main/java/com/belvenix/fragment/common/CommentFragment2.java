/*
 * Shows a paged list of comments for one content item, with a comment input bar below it, and lets
 * a logged-in user agree with a comment. initContentView builds the views, initViews reads the
 * fragment arguments and wires the adapter, and loadComments fetches a page. The page is then
 * handed to the base class through requestSuccess, requestFailure and requestFinished. Each
 * top-level comment is followed in the list by its replies, so adapter data positions mix comments
 * and replies.
 */
package com.belvenix.fragment.common;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.CommentListAdapter;
import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.entity.CommentListResponse3;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.SessionStore;
import com.belvenix.util.ToastUtils;
import com.belvenix.weinan.R;
import com.belvenix.widget.CommentLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论
 */
public class CommentFragment2 extends BaseRecyclerViewFragment<CommentListResponse3.CommentsEntity> implements BaseQuickAdapter.OnItemChildClickListener {
    private String contentId;
    private View headerView;
    private CommentLayout commentLayout;

    /**
     * Packs the ids and type under the keys that initViews reads back; "gid" becomes contentId,
     * the id every page request and the comment bar use.
     */
    public static CommentFragment2 newInstance(String catId, String gid, int type) {
        CommentFragment2 fragment = new CommentFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("catid", catId);
        bundle.putString("gid", gid);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        // Relies on initContentView having run before this, since commentLayout is only assigned
        // there and is used below without a null check.
        super.initViews();

        Bundle arg = getArguments();
        // With no arguments contentId stays null, and the comment bar gets no content info or
        // type.
        if (arg != null) {
            contentId = arg.getString("gid");
            String catId = arg.getString("catid");
            int type = arg.getInt("type");

            commentLayout.setContentInfo(catId, contentId);
            commentLayout.setCommentType(type);
        }

        // Inflated once and attached as the adapter header only after a non-empty page loads, so
        // an empty result shows the empty message without the "latest" title.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_header_title, mRecyclerView, false);
        TextView head_title = (TextView) headerView.findViewById(R.id.tv_header_title);
        head_title.setText(getString(R.string.latest_comment));

        mAdapter = new CommentListAdapter(getMyActivity());
        mAdapter.setOnItemChildClickListener(this);
        setAdapter();
        enableLoadMore();
        setEmptyMessage(getString(R.string.empty_comment));
    }

    @Override
    protected View initContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_comment_content, content, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv);
        //禁止modify动画
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        commentLayout = (CommentLayout) view.findViewById(R.id.comment);
        commentLayout.hideFontButton();
        commentLayout.hideCommentCount();
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        loadComments();
    }

    private void loadComments() {
        // Uses the base class page counter, so requestData for the next page goes through the same
        // parsing as the first load.
        ApiRequests.loadCommentPage(getActivity(), contentId, page, new JsonResponseHandler<CommentListResponse3>(CommentListResponse3.class) {
            @Override
            public void onParsed(CommentListResponse3 response) {
                super.onParsed(response);
                // A missing response, a status other than "ok", or no comments all count as a
                // successful empty page rather than a failure.
                if (response != null && "ok".equals(response.status) && response.comments != null && response.comments.size() > 0) {
                    List<CommentListResponse3.CommentsEntity> comments_data = new ArrayList<>();
                    // Flattens the tree: for comment A with replies a1 and a2, then comment B with
                    // none, the list becomes [A, a1, a2, B].
                    for (CommentListResponse3.CommentsEntity comments : response.comments) {
                        comments_data.add(comments);

                        for (CommentListResponse3.CommentsEntity repley : comments.replys) {
                            //重新复制user
                            repley.user = comments.user;
                            // Type 1 marks the entry as a reply so the adapter can tell it from a
                            // top-level comment.
                            repley.type = 1;
                            comments_data.add(repley);
                        }
                    }
                    mAdapter.setHeaderView(headerView);
                    requestSuccess(comments_data);
                } else {
                    requestSuccess(new ArrayList<>());
                }
            }

            @Override
            public void logError(String msg) {
                super.logError(msg);
                // Failure and success both end in onFinish, so requestFinished runs after either
                // one.
                requestFailure();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                requestFinished();
            }
        });
    }

    @Override
    public void requestData() {
        loadComments();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Every child click on a row is treated as an agree. A position with no item does nothing.
        CommentListResponse3.CommentsEntity item = mAdapter.getItem(position);
        if (item == null) return;
        agreeComment(item.id, position);
    }

    private void agreeComment(String id, int position) {
        // Without a session the user is sent to login and no request is made.
        if (!SessionStore.isLoggedIn()) {
            ActivityLauncher.openLogin(getMyActivity());
            return;
        }
        ApiRequests.loadNewsContent(getMyActivity(), id, new JsonResponseHandler<BaseResponse>(BaseResponse.class) {
            @Override
            public void onParsed(BaseResponse response) {
                super.onParsed(response);

                // Any non-null status marks the item as agreed and shows the server message. The
                // count rises only for "ok" (case-insensitive), so a repeat agree flips the flag
                // without inflating the number.
                if (response != null && response.status != null) {
                    ToastUtils.showToast(getMyActivity(), response.message);
                    CommentListResponse3.CommentsEntity item = mAdapter.getItem(position);

                    if (item != null) {
                        item.isAgree = 1;
                        if (response.status.equalsIgnoreCase("ok")) {
                            item.agreenum++;
                        }
                        // getItem takes a data index but notifyItemChanged takes an adapter row.
                        // With one header, data index 2 is row 3.
                        mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount());
                    }
                }
            }
        });
    }

}
