/*
 * Shows one post as a list header above a paged list of its comments, both loaded from
 * loadHostDetailInfo one page at a time. Scrolling to the end raises pageIndex and loads the next
 * page. The commit button validates and posts a reply, then resets to page one and reloads.
 * Tapping the header or a comment row opens a popup that sends a friend request for that author.
 * initViews must run first, because the header, adapters and listeners it creates are used by
 * every later step, and pageIndex, replied, feedbackDetail and imageUrls are shared between
 * loading, rendering and click handling.
 */
package com.belvenix.fragment.hudong;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.adapter.common.SimpleListAdapter;
import com.belvenix.adapter.common.ViewHolderHelper;
import com.belvenix.api.ApiRequests;
import com.belvenix.app.MyApplication;
import com.belvenix.config.AppConfig;
import com.belvenix.base.BaseFragment;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.entity.AddFriendResponse;
import com.belvenix.entity.FeedbackDetailResponse;
import com.belvenix.entity.ReplyResponse;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.DensityUtils;
import com.belvenix.util.KeyboardUtil;
import com.belvenix.util.SessionStore;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.image.ImageLoader2;
import com.belvenix.weinan.R;
import com.belvenix.widget.gridview.NoScrollGridView;
import com.belvenix.widget.listview.PageableListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class CompereTieDetailFragment extends BaseFragment {


    /**
     * These fields are filled by the view binder and set back to null on unbind, so callbacks that
     * arrive late must not assume they exist.
     */
    @Bind(R.id.editTextComment)
    EditText editTextComment;
    @Bind(R.id.buttonCommit)
    Button buttonCommit;
    @Bind(R.id.ll_comment)
    LinearLayout llComment;
    @Bind(R.id.listView)
    PageableListView listView;
    @Bind(R.id.feedback_pro)
    ProgressBar progressBar;
    @Bind(R.id.ll_content)
    LinearLayout llContent;

    /**
     * One-based page number sent with each request; the scroll listener increments it and a
     * successful reply resets it to 1.
     */
    private int pageIndex = 1;
    private View headerView;
    private SimpleListAdapter<FeedbackDetailResponse.FeedbackDetailComment> commentAdapter;
    private LayoutInflater inflater;

    private String topicId;//话题id
    private String forumId; //论坛帖子id
    private NoScrollGridView picGrid;
    /**
     * Once true, reloads after a reply skip showPost, so the header is not refilled and its
     * pictures are not appended to picAdapter a second time.
     */
    private boolean replied = false;//标识是否已经回复了
    private int type;
    /**
     * Original-size picture addresses in the same order as the items in picAdapter, so a grid
     * position indexes straight into this array.
     */
    private String[] imageUrls;//原图地址
    private SimpleListAdapter<FeedbackDetailResponse.FeedbackDetailPost.FeedbackPicDetail> picAdapter;
    private String url;
    /**
     * Side length in pixels of each square thumbnail: 230dp split into three, e.g. at density 2
     * that is 460 / 3 = 153 after integer division.
     */
    private int picSize;
    /**
     * Holds the most recent response that carried a post; the header click and picture clicks read
     * the post from it.
     */
    private FeedbackDetailResponse feedbackDetail;
    private TextView authorNameView;

    /**
     * The bundle keys fid, tid, type and url must match the keys initViews reads back.
     */
    public static Fragment newInstance(String forumId, String topicId, int type, String url) {
        CompereTieDetailFragment fragment = new CompereTieDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fid", forumId);
        bundle.putString("tid", topicId);
        bundle.putInt("type", type);
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_compere_tie_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();
        Bundle bundle = getArguments();
        topicId = bundle.getString("tid");
        forumId = bundle.getString("fid");
        type = bundle.getInt("type");
        url = bundle.getString("url");
        headerView = LayoutInflater.from(getMyActivity()).inflate(R.layout.feedback_detail_list_header, null);
        // Clicks on the header are ignored until a response containing a post has been stored.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (feedbackDetail == null || feedbackDetail.post == null) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                showAddFriendPopup(authorNameView, feedbackDetail.post.authorid);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Kept as the anchor the header's friend popup drops down from.
        authorNameView = (TextView) headerView.findViewById(R.id.textViewName);
        listView.addHeaderView(headerView);
        inflater = LayoutInflater.from(getMyActivity());
        listView.setOnScrollPageListener(new PageableListView.OnScrollPageListener() {
            @Override
            public void onPage() {
                // The page number is raised before the request, so the call asks for the page
                // after the last one shown.
                pageIndex++;
                loadComments();
            }
        });
        commentAdapter = new SimpleListAdapter<FeedbackDetailResponse.FeedbackDetailComment>(getMyActivity(), R.layout.feedback_detail_list_item) {
            @Override
            protected void convert(final ViewHolderHelper helper, final FeedbackDetailResponse.FeedbackDetailComment item) {
                // Only an empty avatar string falls back to the default drawable; any other value,
                // including null, goes to loadImage.
                if (!"".equals(item.avatar))
                    helper.loadImage(getFragment(), R.id.imageViewUserHead, item.avatar);
                else
                    helper.setImageResource2(R.id.imageViewUserHead, R.drawable.ic_default_avatar);
                // The username is shown only when nickname is null; an empty nickname is shown as
                // it is.
                helper.setText2(R.id.textViewName, item.nickname != null ? item.nickname : item.username);
                helper.getView(R.id.iv_admin).setVisibility(item.isAdmin > 0 ? View.VISIBLE : View.GONE);
                helper.setText2(R.id.textViewTime, item.dateline);
                helper.setText2(R.id.textViewContent, item.content);
                helper.setVisible(R.id.iv_admin, item.isAdmin != 0);
                // Each bind gives the row a new listener capturing this item, so a recycled row
                // always opens the popup for its current author.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        showAddFriendPopup(helper.getView(R.id.textViewName), item.authorid);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        };
        listView.setAdapter(commentAdapter);
        picSize = DensityUtils.dpToPx(MyApplication.getInstance(), 230f) / 3;
        picGrid = (NoScrollGridView) headerView.findViewById(R.id.gv_pic);
        picAdapter = new SimpleListAdapter<FeedbackDetailResponse.FeedbackDetailPost.FeedbackPicDetail>(getMyActivity(), R.layout.item_feedback_detail_header_pic) {
            @Override
            protected void convert(final ViewHolderHelper helper, FeedbackDetailResponse.FeedbackDetailPost.FeedbackPicDetail item) {
                ImageView iv = (ImageView) helper.getView(R.id.iv_pic);
                // Every thumbnail is forced to a picSize square regardless of its cell layout.
                iv.setLayoutParams(new LinearLayout.LayoutParams(picSize, picSize));
                helper.loadImageFromActivity(getMyActivity(), R.id.iv_pic, item.thumb);
                helper.setOnClickListener2(R.id.iv_pic, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // The tapped position is passed as the starting index into imageUrls for
                        // the picture viewer.
                        ActivityLauncher.openPictureDetail(getMyActivity(), helper.getPosition(), feedbackDetail.post.title, imageUrls);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        };
        picGrid.setAdapter(picAdapter);
        // With type 1 no request is made, so nothing is loaded and setContentVisibility is not
        // called from here.
        if (type == 1) {
            doNothing();
        } else {
            loadComments();
        }
        replied = false;
    }


    /**
     * 评论
     */
    private void loadComments() {
        ApiRequests.loadHostDetailInfo(getMyActivity(), pageIndex, topicId, new JsonResponseHandler<FeedbackDetailResponse>(FeedbackDetailResponse.class) {
            @Override
            public void onParsed(FeedbackDetailResponse data) {
                super.onParsed(data);
                // The response can arrive after the fragment is detached and its views unbound, so
                // all handling stops there.
                if (!isAdded()) {
                    return;
                }
                if (data != null && "ok".equals(data.status)) {
                    if (data.post != null) {
                        feedbackDetail = data;
                    }
                    // A short page means the last page: with a page size of 10, a page of 4
                    // comments disables paging. A null comment list takes the else branch and
                    // keeps paging enabled.
                    if (data.comment != null && data.comment.size() < AppConfig.defaultPageSize) {
                        listView.setNoMoreData();
                        listView.setPageEnable(false);
                    } else {
                        listView.setHasMoreData();
                        listView.setPageEnable(true);
                    }
                    // The header is filled only from the first page, and not after a reply, so
                    // page loads and reloads leave it as first shown.
                    if (pageIndex == 1 && !replied && data.post!=null) {
                        showPost(data);
                    }
                    showComments(data);

                } else if (data != null && "no".equals(data.status)) {
                    // A "no" status removes the header entirely and shows the server message.
                    listView.removeHeaderView(headerView);
                    ToastUtils.showToast(getMyActivity(), data.message);
                }
                // The content is shown and the spinner hidden for any parsed response, including
                // null data or an unknown status.
                setContentVisibility(View.VISIBLE, View.GONE);
            }
        });
    }

    @OnClick(R.id.buttonCommit)
    public void onClick() {
        if (!SessionStore.isLoggedIn()) {
            ActivityLauncher.openLogin(getMyActivity());
        } else {
            String content = editTextComment.getText().toString().trim();
            if ("".equals(content)) {
                ToastUtils.showToastRes(getMyActivity(), R.string.enterreply);
                Animation shake = AnimationUtils.loadAnimation(getMyActivity(), R.anim.shake);
                buttonCommit.startAnimation(shake);
            }else if(content.length()>50){
                ToastUtils.showToastRes(getMyActivity(), R.string.controlreplylength);
                Animation shake = AnimationUtils.loadAnimation(getMyActivity(), R.anim.shake);
                buttonCommit.startAnimation(shake);
            } else {
                postReply(content);
            }
        }
    }


    private void postReply(String content) {
        ApiRequests.replyHost(getMyActivity(), forumId, topicId, content, new JsonResponseHandler<ReplyResponse>(ReplyResponse.class) {
            @Override
            public void onParsed(ReplyResponse data) {
                super.onParsed(data);
                if (!isAdded()) {
                    return;
                }
                if (data != null && "ok".equals(data.status)) {
                    KeyboardUtil.hideKeyboard(getMyActivity());
                    ToastUtils.showToast(getMyActivity(), data.message);
                    editTextComment.setText("");
                    // After a successful reply the list restarts from page 1 with the adapter
                    // cleared, so the new reply appears in a fresh first page rather than after
                    // stale items.
                    pageIndex = 1;
                    listView.setNoMoreData();
                    listView.setHasMoreData();
                    commentAdapter.clear();
                    loadComments();
                    // Marks the post as already shown so the reload does not rebuild the header.
                    replied = true;
                } else if (data != null && "no".equals(data.status)) {
                    ToastUtils.showToast(getMyActivity(), data.message);
                }
            }
        });
    }

    /**
     * Fills the header from the post: title, nickname or username when nickname is null, time and
     * avatar, with the default drawable for an empty avatar.
     */
    private void showPost(FeedbackDetailResponse data) {
        ((TextView) headerView.findViewById(R.id.textViewTitle)).setText(data.post.title);
        if (data.post.nickname != null) {
            ((TextView) headerView.findViewById(R.id.textViewName)).setText(data.post.nickname);
        } else {
            ((TextView) headerView.findViewById(R.id.textViewName)).setText(data.post.username);
        }
        ((TextView) headerView.findViewById(R.id.textViewTime)).setText(data.post.dateline);
        if (!"".equals(data.post.avatar))
            ImageLoader2.displayImage(getFragment(), data.post.avatar, (ImageView) headerView.findViewById(R.id.imageViewUserHead));
        else
            ((ImageView) headerView.findViewById(R.id.imageViewUserHead)).setImageResource(R.drawable.ic_default_avatar);
        TextView textView = (TextView) headerView.findViewById(R.id.textViewContent);
        // Content containing "<" is parsed as HTML and reduced to plain text, e.g. "<p>Hi</p>"
        // becomes "Hi" after trimming; other content is only trimmed.
        if (data.post.content.contains("<") || data.post.content.contains("</")) {
            textView.setText(Html.fromHtml(data.post.content).toString().trim());
        } else {
            textView.setText(data.post.content.trim());
        }
        // imageUrls is rebuilt in the same order as the pictures appended to picAdapter; with no
        // pictures the grid is hidden and imageUrls keeps its earlier value.
        if (data.post.imgs != null && data.post.imgs.size() > 0) {
            int count = data.post.imgs.size();
            imageUrls = new String[count];
            for (int i = 0; i < count; i++) {
                imageUrls[i] = data.post.imgs.get(i).orig;
            }
            picAdapter.addAll(data.post.imgs);
        } else {
            picGrid.setVisibility(View.GONE);
        }
    }

    /**
     * Appends a page of comments. The list is marked as ended when pageIndex reaches info.num or
     * when the page is null or empty.
     */
    private void showComments(FeedbackDetailResponse data) {
        if (!isAdded()) {
            return;
        }
        if (data.comment != null && data.comment.size() > 0) {
            if (pageIndex >= data.info.num) {
                listView.setNoMoreData();
            }
            commentAdapter.addAll(data.comment);
        } else {
            listView.setNoMoreData();
        }
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Both views are checked because a response can arrive after unbind has nulled them.
     */
    private void setContentVisibility(int visibility, int progressVisibilty) {
        if (llContent != null && progressBar != null) {
            llContent.setVisibility(visibility);
            progressBar.setVisibility(progressVisibilty);
        }
    }

    /**
     * Builds a focusable popup below the anchor each time it is called. A background drawable is
     * set because on older platform versions outside touches dismiss a popup only when it has one.
     */
    private void showAddFriendPopup(View anchor, final String userId) {
        View vePopup = inflater.inflate(R.layout.pop_add_friend, null, false);
        final PopupWindow popupWindow = new PopupWindow(vePopup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(anchor);
        vePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // A logged-in user sends the request, others go to login; the popup is dismissed
                // in both cases.
                if (SessionStore.isLoggedIn()) {
                    addFriend(userId);
                } else {
                    ActivityLauncher.openLogin(getMyActivity());
                }
                popupWindow.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void addFriend(String memberId) {
        // Both "ok" and "no" statuses toast the server message; a null response or any other
        // status shows nothing.
        ApiRequests.applyFriend(getMyActivity(), memberId, new JsonResponseHandler<AddFriendResponse>(AddFriendResponse.class) {
            @Override
            public void onParsed(AddFriendResponse data) {
                super.onParsed(data);
                if (!isAdded()) {
                    return;
                }
                if (data != null && "ok".equals(data.status)) {
                    ToastUtils.showToast(getMyActivity(), data.message);
                } else if (data != null && "no".equals(data.status)) {
                    ToastUtils.showToast(getMyActivity(), data.message);
                }
            }
        });
    }

    /**
     * Empty; initViews calls it for type 1 in place of loading comments.
     */
    private void doNothing() {

    }

}
