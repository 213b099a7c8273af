/*
 * Shows the user's own comments as a paged RecyclerView list. initViews builds a quick adapter
 * that fills item_my_comments with each comment's title and content, registers it with the base
 * fragment and turns on load-more. initData and requestData both call loadComments, which requests
 * the current page and reports the outcome through the base class's requestSuccess,
 * requestFinished and requestFailure hooks.
 */
package com.belvenix.fragment.me;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.entity.MyCommentsResponse;
import com.belvenix.weinan.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * 我的评论
 */

public class MyCommentsFragment extends BaseRecyclerViewFragment<MyCommentsResponse.CommentsBean> {
    @Override
    protected void initViews() {
        super.initViews();
        mAdapter = new BaseQuickAdapter<MyCommentsResponse.CommentsBean, QuickAdapterHelper>(R.layout.item_my_comments) {
            @Override
            protected void convert(QuickAdapterHelper holder, MyCommentsResponse.CommentsBean item) {
                bindComment((QuickAdapterHelper) holder, (MyCommentsResponse.CommentsBean) item);
            }
        protected void bindComment(QuickAdapterHelper holder,MyCommentsResponse.CommentsBean item) {
            // 解码处理
            String decodeContent;
            try {
                // Only content containing "%E" is URL-decoded as UTF-8. That marker begins a
                // percent-escaped three-byte UTF-8 character, which covers most CJK text. Plain
                // text is passed through untouched, so a literal '+' in it is not turned into a
                // space.
                if (item.content.contains("%E")) {
                    decodeContent = URLDecoder.decode(item.content, "UTF-8");
                } else {
                    decodeContent = item.content;
                }
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                decodeContent = item.content;
            }
            holder.setText(R.id.tv_title, item.Title)
                  .setText(R.id.tv_content, String.format("我评论了：%s", decodeContent));
        }
        };
        setAdapter();
        enableLoadMore();
    }

    @Override
    public void requestData() {
        loadComments();
    }

    @Override
    public void initData() {
        super.initData();
        loadComments();
    }

    private void loadComments() {
        ApiRequests.loadMyComments(getActivity(), page, new JsonResponseHandler<MyCommentsResponse>(MyCommentsResponse.class) {
            @Override
            public void onParsed(MyCommentsResponse response) {
                super.onParsed(response);
                // A null response, a non-"ok" status and a missing list are all reported as an
                // empty page rather than as a failure, so paging completes normally.
                if (response != null && "ok".equals(response.status) && response.comments != null)
                    requestSuccess(response.comments);
                else {
                    requestSuccess(new ArrayList<MyCommentsResponse.CommentsBean>());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs in onFinish, so the base fragment's end-of-request handling happens on both
                // the success path and the error path.
                requestFinished();
            }

            @Override
            public void logError(String errMsg) {
                super.logError(errMsg);
                // Errors from the handler go to requestFailure. onParsed does not run for them.
                requestFailure();
            }
        });
    }
}
