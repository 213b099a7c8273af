/*
 * Shows the comment list for the item given by catId and gid, with an optional ad banner header,
 * and treats a tap on a row's child view as a like. Loading is chained through response callbacks:
 * initData asks for ads, the ad request's onFinish starts the hot-comment request (mode 1), and
 * that request's onFinish starts the latest-comment request (mode 0). Only mode 0 hands rows to
 * the base class through requestSuccess and ends the load with requestFinished. Hot rows and
 * first-page latest rows share the comments list, and each group starts with a header row. The
 * input layout at the bottom gets catId and gid and runs location tracking between onStart and
 * onStop.
 */
package com.belvenix.fragment.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.CommentAdapter;
import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.entity.BannerItem;
import com.belvenix.entity.CommentAdsResponse;
import com.belvenix.entity.CommentAdsResponse.AdsBean;
import com.belvenix.entity.CommentListResponse;
import com.belvenix.entity.CommentListResponse.Comments;
import com.belvenix.entity.CommentListResponse.CommentsEntity;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.entity.event.SendCommentResultEvent;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.SessionStore;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.Validator;
import com.belvenix.weinan.R;
import com.belvenix.widget.CommentLayout;
import com.belvenix.widget.banner.SimpleImageBanner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentFragment extends BaseRecyclerViewFragment<CommentListResponse.Comments>
        implements BaseQuickAdapter.OnItemChildClickListener {

    private SimpleImageBanner bannerView;

    /**
     * Hot rows and page-1 latest rows build up here, and mode 1 clears it first; later pages put
     * their rows in a fresh list instead.
     */
    private List<Comments> comments = new ArrayList<>();
    private View headerView;
    private String catId;
    private String gid;
    /**
     * Null until an ad response with at least one ad arrives; the banner click handler and the
     * pause/resume checks read it.
     */
    private ArrayList<BannerItem> adItems;
    private CommentLayout commentLayout;

    /**
     * catid and gid are read back in initViews and passed unchanged to every request.
     */
    public static CommentFragment newInstance(String catid, String gid) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putString("catid", catid);
        args.putString("gid", gid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        requestRegisterEvent();
        // The header is inflated here but is attached to the adapter only after loadAds sees at
        // least one ad.
        headerView = LayoutInflater.from(getMyActivity()).inflate(R.layout.layout_comment_ads, mRecyclerView, false);
        bannerView = (SimpleImageBanner) headerView.findViewById(R.id.banner);
        bannerView.setSelectAnimClass(com.flyco.banner.anim.select.ZoomInEnter.class);
        bannerView.setOnItemClickL(new com.flyco.banner.widget.Banner.base.BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                // position indexes adItems, which loadAds builds in the same order it hands to
                // setSource. Empty or non-http links are ignored, and the prefix test also accepts
                // https.
                BannerItem item = adItems.get(position);
                if (Validator.isEmpty(item.url) || !item.url.trim().startsWith("http")) {
                    return;
                }
                ActivityLauncher.openBrowser(getMyActivity(), item.title, item.imgUrl, item.url);
            }
        });

        mAdapter = new CommentAdapter(R.layout.item_comment, R.layout.layout_header_title, getMyActivity());
        enableLoadMore();
        setAdapter();

        catId = getArguments().getString("catid");
        gid = getArguments().getString("gid");

        // commentLayout must already have been set by initContentView before this call.
        commentLayout.setContentInfo(catId, gid);

        // A click on any child view in a row is handled as a like; see onItemChildClick.
        mAdapter.setOnItemChildClickListener(this);
        setEmptyMessage(getString(R.string.empty_comment));
    }

    @Override
    protected View initContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_comment_content, content, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        commentLayout = (CommentLayout) view.findViewById(R.id.comment);
        commentLayout.hideFontButton();
        commentLayout.hideCommentCount();
        return view;
    }

    @Override
    public void requestData() {
        // Page 1 reloads both sections, because mode 1 starts mode 0 when it finishes; any later
        // page fetches only more latest comments.
        if (page == 1) {
            loadComments(1);
        } else {
            loadComments(0);
        }
    }

    @Override
    public void initData() {
        super.initData();
        loadAds();
    }

    private void likeComment(String id, final int position) {
        // Logged-out users are sent to login, and no request is made.
        if (!SessionStore.isLoggedIn()) {
            ActivityLauncher.openLogin(getMyActivity());
            return;
        }

        // The comment id is sent through loadNewsContent, and the row at position is updated in
        // place once the response parses.
        ApiRequests.loadNewsContent(getMyActivity(), id, new JsonResponseHandler<BaseResponse>(BaseResponse.class) {
            @Override
            public void onParsed(BaseResponse response) {
                super.onParsed(response);
                if (response == null || response.status == null) {
                    return;
                }

                ToastUtils.showToast(getMyActivity(), response.message);

                Comments local = mAdapter.getItem(position);
                if (local == null) {
                    return;
                }
                // The row is marked as agreed whenever a status comes back, but the count rises
                // only on an ok status: agreenum 5 becomes 6 on ok and stays 5 otherwise.
                local.t.isAgree = 1;

                if (response.status.equalsIgnoreCase("ok")) {
                    local.t.agreenum += 1;
                }

                mAdapter.notifyItemChanged(position);
            }
        });
    }

    private void loadComments(final int mode) {
        // mode 1 fetches the hot section and mode 0 the latest section. Both send the same catId,
        // gid and current page.
        ApiRequests.loadCommentList(getMyActivity(), catId, gid, page, mode, new JsonResponseHandler<CommentListResponse>(CommentListResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onParsed(CommentListResponse resp) {
                if (resp == null || resp.status == null) {
                    return;
                }

                // A hot response replaces the shared list but does not publish it; publishing
                // waits for the mode 0 request that onFinish starts.
                if (mode == 1) {
                    comments.clear();
                    if (resp.comments != null && resp.comments.size() > 0) {
                        comments.add(new Comments(true, "热门评论"));

                        for (CommentsEntity entity : resp.comments) {
                            comments.add(new Comments(entity));
                        }
                    }
                } else if (resp.comments != null) {
                    List<Comments> dataList;
                    // On page 1 the latest rows go after the hot rows. Example: 3 hot and 10
                    // latest comments give header, 3 rows, header, 10 rows, so 15 items reach
                    // requestSuccess.
                    if (page == 1) {
                        dataList = comments;

                        if (resp.comments.size() > 0) {
                            dataList.add(new CommentListResponse.Comments(true, "最新评论"));
                            for (CommentsEntity entity : resp.comments) {
                                dataList.add(new Comments(entity));
                            }
                        }
                    } else {
                        // Later pages pass only their new rows, with no header.
                        dataList = new ArrayList<>();
                        for (CommentsEntity entity : resp.comments) {
                            dataList.add(new Comments(entity));
                        }
                    }

                    requestSuccess(dataList);
                }
            }

            @Override
            public void logError(String error) {
                super.logError(error);
                // Both modes report a failure to the base class.
                requestFailure();
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // When mode 1 finishes, mode 0 starts no matter what onParsed did; only mode 0
                // tells the base class the load is over.
                if (mode == 1) {
                    loadComments(0);
                } else {
                    requestFinished();
                }
            }
        });
    }

    private void loadAds() {
        // Uses catId, so initViews must have read the arguments first.
        ApiRequests.loadCommentAds(getMyActivity(), catId,
                new JsonResponseHandler<CommentAdsResponse>(CommentAdsResponse.class) {

                    @Override
                    public void onParsed(CommentAdsResponse resp) {
                        super.onParsed(resp);
                        if (resp == null || resp.status == null) {
                            return;
                        }

                        if (resp.ads != null && resp.ads.size() > 0) {
                            // The header is attached when there is at least one ad and removed
                            // when there are none.
                            mAdapter.setHeaderView(headerView);
                            adItems = new ArrayList<>();
                            for (AdsBean bean : resp.ads) {
                                BannerItem item = new BannerItem();
                                item.imgUrl = bean.img;
                                item.url = bean.adlink;
                                item.title = bean.title;
                                adItems.add(item);
                            }

                            // A single ad stays still; two or more auto-scroll, which matches the
                            // size > 1 checks in onPause and onResume.
                            if (adItems.size() < 2) {
                                bannerView.setAutoScrollEnable(false);
                            }
                            bannerView.setSource(adItems).startScroll();
                        } else {
                            mAdapter.removeAllHeaderView();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Comment loading waits until the ad request ends, whatever its outcome.
                        loadComments(1);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageSendCommentSucc(SendCommentResultEvent event) {
        // Only a successful send reloads; on page 1 both sections are fetched again.
        if (event.isSucc == 1) {
            requestData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a scrolling banner, one with more than one ad, is paused here and resumed in
        // onResume.
        if (adItems != null && adItems.size() > 1 && bannerView != null) {
            bannerView.pauseScroll();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        commentLayout.startLocation();
    }

    @Override
    public void onStop() {
        super.onStop();
        commentLayout.stopLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adItems != null && adItems.size() > 1 && bannerView != null) {
            bannerView.goOnScroll();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
        Comments comments = (Comments) mAdapter.getItem(position);
        if (comments == null) {
            return;
        }

        // A null item does nothing; otherwise the row's comment id and adapter position go to
        // likeComment.
        likeComment(comments.t.id, position);

    }
}
