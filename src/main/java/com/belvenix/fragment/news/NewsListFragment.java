/*
 * Shows the user's collected news as a paged list with load-more, where each row can be deleted or
 * opened. requestData fetches one page through ApiRequests.loadCollectedNews using the inherited
 * page counter, rewrites some newstype values, and reports back to the base class through
 * requestStart, requestSuccess or requestFailure, and requestFinished. Child clicks on a row go to
 * onItemChildClick, which either deletes the entry through removeNews or opens it in a screen
 * chosen by its newstype. initData sends the first request, and initViews must already have
 * created mAdapter by then.
 */
package com.belvenix.fragment.news;

import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.NewsListAdapter;
import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.entity.NewsResponse;
import com.belvenix.entity.VodListResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.Validator;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.weinan.R;

import java.util.ArrayList;

public class NewsListFragment extends BaseRecyclerViewFragment<NewsResponse.NewsData> implements BaseQuickAdapter.OnItemChildClickListener {


    /**
     * Creates and installs the news adapter. The fragment registers itself as the child click
     * listener, so taps on the delete button and on the row content both arrive in
     * onItemChildClick.
     */
    @Override
    protected void initViews() {
        super.initViews();
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new NewsListAdapter(getMyActivity(), true);
        enableLoadMore();
        setAdapter();
        mAdapter.setOnItemChildClickListener(this);

    }

    @Override
    public void requestData() {

        // page is inherited state, so the same call serves the first load and every load-more.
        ApiRequests.loadCollectedNews(getMyActivity(), page, new JsonResponseHandler<NewsResponse>(NewsResponse.class) {
            @Override
            public void onParsed(NewsResponse response) {
                super.onParsed(response);
                // A reply counts only when it is non-null, has status "ok" and has a non-null news
                // list. In every other case requestSuccess still runs, with an empty list.
                if (response != null && "ok".equals(response.status) && response.news != null) {
                    for (int i = 0; i < response.news.size(); i++) {
                        NewsResponse.NewsData newsData = response.news.get(i);
                        // Only items of newstype 0 are retagged, and they are changed in place:
                        // imgnum 2 becomes 10000 and imgnum 3 becomes 10001, while any other
                        // imgnum keeps 0. Because of this, retagged items fall to the default
                        // branch of the click switch later.
                        if (newsData != null && newsData.newstype == 0) {
                            if (newsData.imgnum == 2) {
                                //两图
                                newsData.newstype = 10000;
                            } else if (newsData.imgnum == 3) {
                                //3图
                                newsData.newstype = 10001;
                            }
                        }
                    }
                    requestSuccess(response.news);

                } else {
                    requestSuccess(new ArrayList<>());
                }
            }

            // Errors reported through logError end in requestFailure rather than in an empty page.
            @Override
            public void logError(String error) {
                super.logError(error);
                requestFailure();
            }

            // onStart and onFinish bracket the request with requestStart and requestFinished on
            // the base class.
            @Override
            public void onStart() {
                super.onStart();
                requestStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                requestFinished();
            }
        });
    }


    /**
     * The first page is requested as soon as data initialisation runs.
     */
    @Override
    public void initData() {
        super.initData();
        requestData();
    }

    /**
     * Deletes the collected entry tid on the server. The row object is captured before the
     * asynchronous call, so the reply handler can find it again by identity. position must be a
     * valid index into the adapter data, and onItemChildClick checks this before calling.
     */
    private void removeNews(String tid, int position) {
        final Object item = mAdapter.getData().get(position);
        ApiRequests.deleteCollectedNews(getMyActivity(), tid, new JsonResponseHandler<BaseResponse>(BaseResponse.class) {
            @Override
            public void onParsed(BaseResponse response) {
                super.onParsed(response);
                if (response != null && "ok".equals(response.status)) {
                    // The toast shows the message text sent back by the server.
                    ToastUtils.showToast(getMyActivity(), response.message);
                    // The entry tapped for deletion is looked up again, since the list may have changed.
                    int index = mAdapter.getData().indexOf(item);
                    // index is -1 when the captured item is no longer in the list. In that case
                    // nothing is removed and only the empty check runs.
                    if (index >= 0) {
                        mAdapter.getData().remove(index);
                        mAdapter.notifyItemRemoved(index);
                    }
                    // Once the last row is gone, the empty view is shown in place of the list.
                    if (getData().size() == 0) {
                        showEmptyView();
                    }
                }
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        // Positions at or beyond the data size are ignored, which keeps the cast and the delete
        // index in range.
        if (i >= mAdapter.getData().size()) return;
        NewsResponse.NewsData newsData = (NewsResponse.NewsData) mAdapter.getItem(i);
        if (newsData == null) return;

        // showcomment and commentcount arrive as strings. A null or non-numeric value such as
        // "12a" makes parseInt throw, which is caught, so the count stays 0.
        int commentCount = 0;
        int showcomment = 0;
        try {
            showcomment = Integer.parseInt(newsData.showcomment);
        } catch (NumberFormatException e) {
        }

        try {
            commentCount = Integer.parseInt(newsData.commentcount);
        } catch (NumberFormatException e) {
        }

        switch (view.getId()) {
            case R.id.btnDelete:
                removeNews(newsData.tid, i);
                break;
            case R.id.content:


                // newstype picks the screen: 1 opens the image viewer or a news detail, 6 opens
                // the live or audio player, 7 opens the VOD player, 4 opens openSpecial, and every
                // other value opens openWebVideo. That last group includes 0, 10000 and 10001.
                switch (newsData.newstype) {
                    case 1:
                        // The image gallery opens only when link_imglist is non-empty. Otherwise
                        // the item opens as a normal news detail with a fixed title string.
                        if (!Validator.isEmpty(newsData.link_imglist)) {
                            ActivityLauncher.openNewsImage(getMyActivity(), newsData.title, newsData.desc
                                    , newsData.img, newsData.link_share, newsData.link_imglist, newsData.catid, newsData.tid, commentCount,
                                    showcomment, null, 5, true);
                        } else {
                            ActivityLauncher.openNewsDetail(getMyActivity(), newsData.catid, newsData.tid, commentCount, "图集", newsData.title, newsData.desc,
                                    newsData.img, newsData.link_content, newsData.link_share, showcomment, newsData.newstype, 0, true);
                        }

                        break;

                    case 6:
                        // For newstype 6 the type string chooses the player: "tv" opens the live
                        // player, "radio" opens the audio player, and any other value opens
                        // nothing. Both players take catid parsed as an integer.
                        if (newsData.type.equals("tv")) {
                            ActivityLauncher.openLivePlayer(getMyActivity(), newsData.title, newsData.tid, Integer.parseInt(newsData.catid));
                        } else if (newsData.type.equals("radio")) {
                            ActivityLauncher.openAudioPlayer(getMyActivity(), newsData.tid, Integer.parseInt(newsData.catid), null, null);
                        }
                        break;
                    case 7:
                        // openVodPlayer takes a list, so a one-element list is built by copying
                        // the needed fields from the news item.
                        ArrayList<VodListResponse.DataBean.VodlistBean> vodlistBeans = new ArrayList<>();
                        VodListResponse.DataBean.VodlistBean vodlistBean = new VodListResponse.DataBean.VodlistBean();

                        vodlistBean.catid = newsData.catid;
                        vodlistBean.tid = newsData.tid;
                        vodlistBean.subject = newsData.subject;
                        vodlistBean.summary = newsData.summary;
                        vodlistBean.video_info = newsData.video_info;
                        vodlistBean.video_ad = newsData.video_ad;
                        vodlistBean.agreenum = newsData.agreenum;
                        vodlistBean.link_share = newsData.link_share;
                        vodlistBean.link = newsData.link;

                        vodlistBeans.add(vodlistBean);
                        ActivityLauncher.openVodPlayer(getMyActivity(), null, vodlistBeans, newsData.tid, newsData.catid, false);
                        break;
                    case 4:
                        ActivityLauncher.openSpecial(getMyActivity(), newsData.catid, newsData.tid, newsData.link_share, newsData.img, newsData.title, newsData.desc);

                        break;

                    default:
                        ActivityLauncher.openWebVideo(getMyActivity(), newsData.catid, newsData.tid, commentCount, "我的收藏详情", newsData.title, newsData.desc, newsData.img, newsData.link_content, newsData.link_share, showcomment, newsData.newstype, false);
                }

                break;
        }
    }


}
