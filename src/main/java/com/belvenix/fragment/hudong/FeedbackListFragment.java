/*
 * Lists paged feedback entries for one fid in a ListView-based base fragment. initViews reads fid,
 * builds the row adapter and asks for data at once. requestData lets the base class run first,
 * then passes its pageindex to loadFeedback. Reply callbacks feed requestSuccess, requestFailure
 * and requestFinished, and an empty first page shows a dedicated empty message. A tapped row opens
 * the post named by its tid and fid.
 */
package com.belvenix.fragment.hudong;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.adapter.common.SimpleListAdapter;
import com.belvenix.adapter.common.ViewHolderHelper;
import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseListFragment;
import com.belvenix.entity.FeedbackListResponse;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FeedbackListFragment extends BaseListFragment<FeedbackListResponse.FeedbackListData> implements AdapterView.OnItemClickListener {

    private String fid;

    /**
     * The id is stored under "fid", the key initViews reads back.
     */
    public static FeedbackListFragment newInstance(String id) {
        FeedbackListFragment f = new FeedbackListFragment();
        Bundle args = new Bundle();
        args.putString("fid", id);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void initViews() {
        super.initViews();
        fid = getArguments().getString("fid");

        adapter = new SimpleListAdapter<FeedbackListResponse.FeedbackListData>(getMyActivity(),
                R.layout.feedback_list_item) {

            @Override
            protected void convert(ViewHolderHelper helper, FeedbackListResponse.FeedbackListData item) {
                helper.setText2(R.id.textViewTitle, item.title)
                        .setText2(R.id.textViewTime, item.dateline);
                // nickname wins whenever it is non-null, even if empty. username is shown only
                // when nickname is null.
                if(item.nickname!=null){
                    helper.setText2(R.id.textViewName,item.nickname);
                }
                else{
                    helper.setText2(R.id.textViewName,item.username);
                }

            }

        };
        setAdapter();
        mListView.setOnItemClickListener(this);
        // The first page is requested here during view setup rather than in a separate data hook.
        requestData();
    }

    @Override
    public void requestData() {
        // super.requestData runs first, so any paging state it sets is already in pageindex when
        // that value is passed on.
        super.requestData();
        loadFeedback(fid,pageindex);
    }

    /**
     * page is final so the callback can check whether this reply belongs to the first page.
     */
    public void loadFeedback(String id, final int page) {
        ApiRequests.loadHostChat(getMyActivity(), id, page, new JsonResponseHandler<FeedbackListResponse>(FeedbackListResponse.class) {

            @Override
            public void onParsed(FeedbackListResponse result) {
                super.onParsed(result);
                // Any non-null data list counts as success, including an empty one.
                if(result!=null&&result.data!=null){
                    requestSuccess(result.data);
                }
                else{
                    requestFailure();
                }

                // The empty message appears only for page 1. Example: page 1 with an empty list
                // calls requestSuccess with no rows and then sets the message. Page 3 with an
                // empty list adds nothing and sets no message.
                if(page==1&&(result==null||result.data==null||result.data.size()==0)){
                    setEmptyMessage(R.string.empty_feedback);
                }

            }

            @Override
            public void logError(String msg) {
                super.logError(msg);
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The enter and exit trace calls bracket the whole handler, so the exit call comes after
        // the navigation.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        FeedbackListResponse.FeedbackListData item = adapter.getItem(position);
        ActivityLauncher.openCompereTieDetail(getMyActivity(),item.tid,item.fid);
        NBSEventTraceEngine.onItemClickExit();
    }
}
