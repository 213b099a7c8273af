/*
 * Lists admin replies to the user's comments, greys rows already read and opens the related
 * article from a link in each row. loadReplies pages replies in through the base class. Tapping
 * the article link marks that reply read on the server and locally before navigating. When the
 * fragment is destroyed, every reply still unread in the adapter is marked read and a
 * HideUnreadDotEvent is posted on the default EventBus.
 */
package com.belvenix.fragment.me;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.entity.MyMsgResponse;
import com.belvenix.entity.event.HideUnreadDotEvent;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.weinan.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论回复
 */

public class MyReplyFragment extends BaseRecyclerViewFragment<MyMsgResponse.ReplysBean>
        implements BaseQuickAdapter.OnItemChildClickListener{

    @Override
    protected void initViews() {
        super.initViews();
        mAdapter = new BaseQuickAdapter<MyMsgResponse.ReplysBean, QuickAdapterHelper>(R.layout.item_my_comment_admin) {
            @Override
            protected void convert(QuickAdapterHelper holder, MyMsgResponse.ReplysBean item) {
                bindReply((QuickAdapterHelper) holder, (MyMsgResponse.ReplysBean) item);
            }
            protected void bindReply(QuickAdapterHelper holder,MyMsgResponse.ReplysBean item) {
                // Each row shows the user's own comment in quotes, followed by the admin's reply.
                holder.setText(R.id.tv_date, item.date)
                      .setText(R.id.tv_me, "“ " + item.comments.content + " ”")
                      .setText(R.id.tv_admin, "管理员回复：" + item.content);
                // isRead 1 shows grey text; any other value shows black.
                holder.setTextColor(R.id.tv_me,item.isRead==1? Color.GRAY:Color.BLACK);
                holder.setTextColor(R.id.tv_admin,item.isRead==1? Color.GRAY:Color.BLACK);
                // Registers tv_article as a clickable child, so its clicks reach onItemChildClick.
                holder.addOnClickListener(R.id.tv_article);
            }
        };
        mAdapter.setOnItemChildClickListener(this);
        setAdapter();
        enableLoadMore();
        setEmptyMessage(getString(R.string.empty_msg));
    }

    @Override
    public void requestData() {
        loadReplies();
    }

    @Override
    public void initData() {
        super.initData();
        loadReplies();
    }

    private void loadReplies() {
        ApiRequests.loadMyMessages(getActivity(), page, new JsonResponseHandler<MyMsgResponse>(MyMsgResponse.class) {
            @Override
            public void onParsed(MyMsgResponse jsonResp) {
                super.onParsed(jsonResp);
                // Anything other than an "ok" response carrying a list is reported as an empty
                // page.
                if (jsonResp != null && "ok".equals(jsonResp.status) && jsonResp.replys != null) {
                    requestSuccess(jsonResp.replys);
                } else {
                    requestSuccess(new ArrayList<MyMsgResponse.ReplysBean>());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                requestFinished();
            }

            @Override
            public void logError(String errMsg) {
                super.logError(errMsg);
                requestFailure();
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_article) {
            MyMsgResponse.ReplysBean item = mAdapter.getItem(position);
            if(item==null) return;
            // The server call is made only for unread replies. The local flag and the redraw
            // happen every time, so the row turns grey at once.
            if (item.isRead == 0) markRead(String.valueOf(item.id));
            item.isRead=1;
            mAdapter.notifyItemChanged(position);
            // Passes the reply id, its news id, the comment's title and link_content. The
            // remaining arguments are fixed values.
            ActivityLauncher.openNewsDetail(getActivity(), String.valueOf(item.id), String.valueOf(item.newsId), 0, "", item.comments.Title, "", "", item.comments.link_content,"",0,0,0,false);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // This covers rows the user never tapped, so leaving the page marks every loaded reply
        // read. Replies that were never loaded into the adapter are not included.
        for (MyMsgResponse.ReplysBean bean : mAdapter.getData()) {
            if (bean.isRead == 0) {
                markRead(String.valueOf(bean.id));
            }
        }
        //发送消息，隐藏“我”页面中的小红点
        EventBus.getDefault().post(new HideUnreadDotEvent());
    }

    private void markRead(String id) {
        // No response handler is given, so the outcome of the call is not observed here.
        ApiRequests.markCommentRead(getActivity(), id);
    }
}
