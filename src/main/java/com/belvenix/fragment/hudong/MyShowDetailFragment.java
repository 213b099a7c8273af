/*
 * Shows one post's detail: a header view with author, text, an optional video thumbnail and two
 * tabs, placed above a paged list that shows either comments or likers. initViews reads the
 * arguments and either fills the header at once or, when type is 1, asks the presenter to load the
 * detail from url. Presenter callbacks (showComments, showLikes, showMyShowDetail and the result
 * handlers) then update the lists and the header. tabIndex, commentPage and likePage are shared
 * between the paging listener, switchTab and those callbacks. The adapters created in initData
 * must exist before showComments or showLikes runs, because both callbacks write into them.
 */
package com.belvenix.fragment.hudong;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.belvenix.base.BaseFragment;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.contract.MyShowDetailPresenter;
import com.belvenix.contract.MyShowDetailView;
import com.belvenix.presenter2.MyShowDetailPresenterImpl;
import com.belvenix.entity.AddFriendResponse;
import com.belvenix.entity.MyShowCommentListResponse;
import com.belvenix.entity.MyShowDetailResponse;
import com.belvenix.entity.MyShowLikeListResponse;
import com.belvenix.entity.MyShowReplyResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.KeyboardUtil;
import com.belvenix.util.SessionStore;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.image.ImageLoader2;
import com.belvenix.weinan.R;
import com.belvenix.widget.listview.PageableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的秀详情页
 */
public class MyShowDetailFragment extends BaseFragment implements MyShowDetailView{

    @Bind(R.id.editTextComment)
    EditText editTextComment;
    @Bind(R.id.buttonCommit)
    Button buttonCommit;
    @Bind(R.id.listView)
    PageableListView listView;
    @Bind(R.id.ll_comment)
    LinearLayout llComment;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.myshow_pro)
    ProgressBar progressBar;//数据加载进度条

    private String forumId; //版块ID

    private String threadId;//帖子ID

    /**
     * Stays null until a comment row is tapped, is passed unchanged to submitReply, and is reset
     * to null after a successful reply.
     */
    private String replyPid;//回复评论ID
    private String videoUrl;//视频播放链接
    private LayoutInflater layoutInflater;
    private TextView commentTab;
    private TextView likeTab;
    private View headerView;//头部视图
    private ImageView likeIcon;
    private int likeCount;//点赞数
    /**
     * 1 means the comments tab; onPage treats any other value as the likes tab, and switchTab only
     * ever sets 1 or 2.
     */
    private int tabIndex = 1;//默认显示评论列表
    /**
     * Pages start at 1. onPage increments before it requests, so the first scroll to the bottom
     * fetches page 2.
     */
    private int commentPage = 1;//评论列表当前的页码
    private int likePage = 1;//点赞列表当前的页码
    private SimpleListAdapter<MyShowCommentListResponse.MyShowCommentListData> commentAdapter;
    private SimpleListAdapter<MyShowLikeListResponse.MyShowLikeListData> likeAdapter;
    /**
     * Holds the top-level comments with each one's replies spliced in right after it, in the same
     * order the rows appear in the list.
     */
    private List<MyShowCommentListResponse.MyShowCommentListData> comments = new ArrayList<>();
    private List<MyShowLikeListResponse.MyShowLikeListData> likers = new ArrayList<>();

    private String userId;//分享人id
    private TextView authorNameView;
    /**
     * 1 makes initViews fetch the header from url; any other value builds the header from the
     * arguments.
     */
    private int type;
    private String url;
    /**
     * Stays null until the first comment page answers; switchTab uses null to decide whether to
     * fetch or to reuse what was loaded.
     */
    private MyShowCommentListResponse commentResponse;//记录评论响应
    private MyShowLikeListResponse likeResponse;//记录点赞响应
    private MyShowDetailPresenter presenter;

    /**
     * Packs every header value into the arguments Bundle; the keys must match the ones read in
     * initViews and showHeaderFromArguments, or those values come back null or 0.
     */
    public static MyShowDetailFragment newInstance(String tid, String fid, String message, String subject, String dateline,
                                                   String video, String image, String uid, String headerImg, int likecount,
                                                   int commentcount, String username, int type, String url){
        MyShowDetailFragment fragment = new MyShowDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tid", tid);
        bundle.putString("fid", fid);
        bundle.putString("message", message);
        bundle.putString("subject", subject);
        bundle.putString("dateline", dateline);
        bundle.putString("video", video);
        bundle.putString("image", image);
        bundle.putString("uid", uid);
        bundle.putString("headerimg", headerImg);
        bundle.putInt("likecount", likecount);
        bundle.putInt("commentcount", commentcount);
        bundle.putString("username", username);
        bundle.putInt("type", type);
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return  fragment;

    }

    @Override
    protected void initViews() {
        super.initViews();
        // Arguments are set only by newInstance; a fragment created any other way gets null here
        // and fails on the next line.
        Bundle args = getArguments();
        threadId = args.getString("tid");
        forumId = args.getString("fid");
        userId = args.getString("uid");
        type = args.getInt("type");
        url = args.getString("url");

        layoutInflater = LayoutInflater.from(getMyActivity());
        // The header is inflated with no parent and added as a list header, so it takes position 0
        // and every data row is shifted down by one.
        headerView = layoutInflater.inflate(R.layout.my_show_detail_header_view, null);
        likeIcon = (ImageView)headerView.findViewById(R.id.imageViewLike);
        listView.addHeaderView(headerView);
        if(type != 1){
            showHeaderFromArguments(args);
        }else{
            // The detail arrives later in showMyShowDetail, which fills the header and checks the
            // liked state there.
            presenter.loadDetail(url);
        }
        // 检测用户是否对当前秀点过赞
        if(SessionStore.isLoggedIn() && type != 1){
            presenter.checkLiked(threadId);
        }
    }

    @Override
    public void initData() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view added in initViews.
                if(position == 0) return;//头部不做操作
                if(tabIndex != 1) return;//不在评论列表tab不会显示回复的内容
                if(SessionStore.isLoggedIn()){
                    // 判断是否回复回复人
                    if (SessionStore.getUser().isAdmin!=0) {
                       editTextComment.setFocusable(true);
                       editTextComment.setFocusableInTouchMode(true);
                        // position - 1 undoes the header offset; for example, tapping position 3
                        // reads adapter item 2. The nickname falls back to the username when it is
                        // empty.
                        String name = commentAdapter.getItem(position - 1).nickname;
                        name = TextUtils.isEmpty(name) ? commentAdapter.getItem(position - 1).username : name;
                        editTextComment.setHint("回复"+name+"：");
                       editTextComment.requestFocus();//获得焦点
                        InputMethodManager imm = (InputMethodManager)editTextComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                       // 显示键盘
                        imm.showSoftInput(editTextComment, 0);
                       // The pid of the tapped row is kept until onClick submits it with the reply
                       // text.
                       replyPid = commentAdapter.getItem(position - 1).pid;
                    } else {
                        return;
                    }
                } else {
                    ToastUtils.showToastRes(getMyActivity(), R.string.my_show_login_warning);
                    ActivityLauncher.openLogin(getMyActivity());
                }
            }
        });
        // 列表到达底部的监听事件
        listView.setOnScrollPageListener(new PageableListView.OnScrollPageListener(){

            @Override
            public void onPage() {
                // Only the active tab's page counter advances, so each list keeps its own paging
                // position across tab switches.
                if(tabIndex == 1){
                    commentPage++;
                    presenter.requestComments(commentPage, threadId);
                    listView.showLoading();

                }else{
                    likePage++;
                    listView.showLoading();
                    presenter.requestLikeList(likePage, threadId);
                }
            }

        });
        commentAdapter = new SimpleListAdapter<MyShowCommentListResponse.MyShowCommentListData>(getMyActivity(), R.layout.feedback_detail_list_item) {

            @Override
            protected void convert(final ViewHolderHelper helper, final MyShowCommentListResponse.MyShowCommentListData item) {
                // A null nickname falls back to the username; an empty but non-null nickname is
                // shown as it is.
                helper.setText2(R.id.textViewName, item.nickname == null ? item.username: item.nickname)
                        .setText2(R.id.textViewTime, item.dateline)
                        .setText2(R.id.textViewContent, item.message)
                        .setOnClickListener2(R.id.imageViewUserHead, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Rows without a uid get no add-friend popup when the avatar is
                                // tapped.
                                if(item.uid != null){
                                    showAddFriendPopup(helper.getView(R.id.imageViewUserHead), item.uid);
                                }
                            }
                        });
                if(TextUtils.isEmpty(item.headerimg)){
                    helper.setImageResource2(R.id.imageViewUserHead, R.drawable.ic_default_avatar);
                }else{
                    helper.loadImage(getFragment(), R.id.imageViewUserHead, item.headerimg);
                }
                // isReply is true when replyTo is empty, which means a top-level comment. Reply
                // rows carry replyTo because showComments fills it in, and they show the "reply
                // to" label with that name.
                boolean isReply = TextUtils.isEmpty(item.replyTo);
                if(isReply){// 如果是评论
                    helper.setVisible(R.id.textViewReply, false)
                            .setVisible(R.id.textViewReplyName, false);
                }else{
                    helper.setVisible(R.id.textViewReply, true)
                            .setVisible(R.id.textViewReplyName, true)
                            .setText2(R.id.textViewReplyName, item.replyTo);
                }
                // 如果是管理员
                helper.setVisible(R.id.iv_admin, item.isAdmin == 0 ? false : true);
            }

        };

        likeAdapter = new SimpleListAdapter<MyShowLikeListResponse.MyShowLikeListData>(getMyActivity(), R.layout.myshow_likelist_item){
            @Override
            protected void convert(ViewHolderHelper helper, final MyShowLikeListResponse.MyShowLikeListData item) {
                // An is_friend value of "0" shows the add button; any other value shows the tips
                // text instead.
                helper.setText2(R.id.textViewName, item.nickname == null ? item.username: item.nickname)
                        .setVisible(R.id.textViewAddTips, !item.is_friend.equals("0"))
                        .setVisible(R.id.buttonAdd, item.is_friend.equals("0"))
                        .loadImage(getFragment(), R.id.imageViewUserHead, item.headerimg)
                        .setOnClickListener2(R.id.buttonAdd, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!SessionStore.isLoggedIn()) {
                                    ActivityLauncher.openLogin(getMyActivity());
                                } else {
                                    // This sends the same presenter.addFriend call as the
                                    // add-friend popup.
                                    presenter.addFriend(item.uid);
                                }
                            }
                        });

            }
        };
        // Comments are the first list shown, matching tabIndex's starting value of 1.
        listView.setAdapter(commentAdapter);//默认显示评论列表

    }

    /**
     *  tab切换
     */
    private void switchTab(int tabIndex){
        // Ignores taps on the tab that is already active, and taps during a load, so a page answer
        // cannot land in the other tab's adapter.
        if(tabIndex == this.tabIndex || listView.isLoading()) return;//点击当前tab什么事都不做，正在加载时也不能切换
        // 记住当前的滚动位置
        int scrollX = listView.getScrollX();
        int scrollY = listView.getScrollY();
        this.tabIndex = tabIndex;
        // 评论列表
        if(tabIndex == 1){
            llComment.setVisibility(View.VISIBLE);
            commentTab.setTextColor(Color.parseColor("#FF0000"));
            commentTab.setBackgroundResource(R.drawable.myshow_detail_select);
            likeTab.setTextColor(Color.parseColor("#BBBBBB"));
            likeTab.setBackgroundResource(R.drawable.myshow_detail_unselect);

            // The other tab may have removed the footer when it reached its last page, so the
            // footer is added back before paging this tab.
            if(listView.getFooterViewsCount() == 0){
                listView.addFooter();
            }
            // Comments not loaded yet are requested. Otherwise the cached response decides whether
            // more pages remain: for example, with commentPage 3 and info.num 3 the footer is
            // dropped. A response with no info also drops the footer.
            if(commentResponse == null){
                presenter.requestComments(commentPage, threadId);
                listView.showLoading();
            }else{
                if(commentResponse.info != null){
                    if(commentPage >= commentResponse.info.num){
                        listView.removeFooter();
                    }
                }else{
                    listView.removeFooter();
                }
                listView.setAdapter(commentAdapter);
            }

        }else{
            llComment.setVisibility(View.GONE);
            commentTab.setTextColor(Color.parseColor("#BBBBBB"));
            commentTab.setBackgroundResource(R.drawable.myshow_detail_unselect);
            likeTab.setTextColor(Color.parseColor("#FF0000"));
            likeTab.setBackgroundResource(R.drawable.myshow_detail_select);

            if(listView.getFooterViewsCount() == 0){
                listView.addFooter();
            }
            // On the first switch the adapter is set before the request so the answer fills the
            // visible list. Unlike the comments branch, no showLoading is called here.
            if(likeResponse == null){
                listView.setAdapter(likeAdapter);
                presenter.requestLikeList(likePage, threadId);
            }else{
                if(likeResponse.info != null){
                    if(likePage >= likeResponse.info.num){
                        listView.removeFooter();
                    }
                }else{
                    listView.removeFooter();
                }
                listView.setAdapter(likeAdapter);
            }
        }
        // 切换之后恢复滚动
        listView.scrollTo(scrollX, scrollY);

    }


    /**
     *   用传过来的参数显示头部信息
     */
    private void showHeaderFromArguments(Bundle args) {
        String avatar = args.getString("headerimg");
        String text = args.getString("message");
        String title = args.getString("subject");
        String username = args.getString("username");
        String time = args.getString("dateline");
        videoUrl = args.getString("video");
        String image = args.getString("image");
        // likeCount is stored in a field because showPostLikeResult later shows likeCount + 1.
        likeCount = args.getInt("likecount", 0);
        int commentCount = args.getInt("commentcount", 0);

        // The content is shown straight away, since all header data is already in the arguments.
        setLoadingVisibility(View.GONE, View.VISIBLE);
        fillHeader(forumId, threadId, avatar, text, title, username, time, image,commentCount);

    }

    /**
     * 填充头部信息
     */
    private void fillHeader(final String forumId, final String threadId, String avatar, String text, String title, String username, String time, final String image, int commentCount) {
        // 主题
        if(title != null){
            TextView textViewTitle = (TextView)headerView.findViewById(R.id.textViewTitle);
            textViewTitle.setText(title);
        }
        // 发布人
        if(username != null){
            // The author's name opens the add-friend popup for userId; the avatar does the same,
            // but only when userId is not null.
            authorNameView = (TextView)headerView.findViewById(R.id.textViewName);
            authorNameView.setText(username);
            authorNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddFriendPopup(authorNameView, userId);
                }
            });
        }

        // 发布时间
        if(time != null){
            TextView textViewTime = (TextView)headerView.findViewById(R.id.textViewTime);
            textViewTime.setText(time);
        }
        // 发布人头像
        final ImageView userHead = (ImageView)headerView.findViewById(R.id.imageViewUserHead);
        userHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userId != null) {
                    showAddFriendPopup(userHead, userId);
                }
            }
        });
        // A null or empty avatar shows the default image; anything else is loaded from the
        // network.
        if(avatar != null){
            if(!"".equals(avatar)){
                ImageLoader2.load(getFragment(), avatar, userHead);
            }else{
                userHead.setImageResource(R.drawable.ic_default_avatar);
            }
        }else{
            userHead.setImageResource(R.drawable.ic_default_avatar);
        }
        // 内容
        TextView textViewContent = (TextView)headerView.findViewById(R.id.textViewContent);
        LinearLayout autoInsertLayout = (LinearLayout) headerView.findViewById(R.id.ll_pic);



        if(text != null){
            // Text is treated as HTML only when it contains a "<div" or "<p" tag opening; all
            // other text is shown literally, so other tags appear as raw text.
            if(text.contains("<div") || text.contains("<p") ){//判断是否有HTML存在
                textViewContent.setText(Html.fromHtml(text));
            }else{
                textViewContent.setText(text);
            }
        }
        //判断有无视频，有则加载视频
        if(videoUrl != null && !"".equals(videoUrl)){
            //头部视图填充内容为视频动态图
            View item =layoutInflater.inflate(R.layout.my_show_detail_video, null);
            ImageView imaegViewPic = (ImageView)item.findViewById(R.id.imageViewPic);
            imaegViewPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> arrayList = new ArrayList<String>();
                    arrayList.add(videoUrl);
                    // 跳转到视频播放页
                    ActivityLauncher.openPlayer(getMyActivity(), "", image, arrayList);

                }
            });
            if(image != null){
                ImageLoader2.load(getFragment(), image, imaegViewPic);
            }
            autoInsertLayout.addView(item);

        }

        //无数据时，隐藏LinearLayout
        if(autoInsertLayout.getChildCount() == 0){
            autoInsertLayout.setVisibility(View.GONE);
        }

        // 评论Tab
        commentTab = (TextView)headerView.findViewById(R.id.textViewMenu1);
        commentTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(1);
            }
        });

        // 点赞Tab
        likeTab = (TextView)headerView.findViewById(R.id.textViewMenu2);
        likeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 用户未登录，提示登录
                if(!SessionStore.isLoggedIn()){
                    ActivityLauncher.openLogin(getMyActivity());
                    return;
                }
                // 切换到tab2
                switchTab(2);

            }
        });

        // Resets the comments tab to selected, in case the header is filled again.
        tabIndex = 1;
        commentTab.setText(commentCount + "评论");
        commentTab.setTextColor(Color.parseColor("#FF0000"));
        // The count labels are built by plain concatenation, so 3 likes reads "3喜欢".
        likeTab.setText(likeCount + "喜欢");
        likeTab.setTextColor(Color.parseColor("#BBBBBB"));

        // 点赞点击事件
        likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SessionStore.isLoggedIn()){
                    // Liking requires login. The result arrives in showPostLikeResult.
                    presenter.postLike(forumId, threadId);
                } else{
                    ToastUtils.showToastRes(getMyActivity(), R.string.my_show_like_login_warning);
                    ActivityLauncher.openLogin(getMyActivity());
                }

            }
        });

        // 评论列表
        presenter.requestComments(commentPage, threadId);
        listView.showLoading();

    }


    /**
     * 添加好友弹窗
     */
    private void showAddFriendPopup(View view, final String uid){
        // The popup is focusable and touchable outside; the empty BitmapDrawable background lets a
        // touch outside dismiss it.
        View contentView =layoutInflater.inflate(R.layout.pop_add_friend, null, false);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view);
        // The whole popup content acts as the add button, and every tap dismisses the popup,
        // whether or not the user is logged in.
        contentView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // 加好友
                if(SessionStore.isLoggedIn()){
                    presenter.addFriend(uid);
                }else{
                    ActivityLauncher.openLogin(getMyActivity());
                }
                popupWindow.dismiss();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_my_show_detail;
    }

    @Override
    public BasePresenter setPresenter() {
        return new MyShowDetailPresenterImpl(this,getMyActivity());
    }

    @OnClick(R.id.buttonCommit)
    public void onClick(){
        if (!SessionStore.isLoggedIn()) {
            ToastUtils.showToastRes(getMyActivity(), R.string.my_show_login_warning);
            ActivityLauncher.openLogin(getMyActivity());
        } else {
            // The text is trimmed first, so input of only spaces counts as empty and leading or
            // trailing spaces do not count toward the limit.
            String content = editTextComment.getText().toString().trim();
            //判断评论内容是否为空
            if ("".equals(content)) {
                //设置动画
                ToastUtils.showToastRes(getMyActivity(), R.string.enterreply);
                Animation shakeAnime = AnimationUtils.loadAnimation(getMyActivity(), R.anim.shake);
                buttonCommit.startAnimation(shakeAnime);
                return;
            } else if (content.length() > 50) {
                ToastUtils.showToastRes(getMyActivity(), R.string.controlreplylength);
                Animation shakeAnime = AnimationUtils.loadAnimation(getMyActivity(), R.anim.shake);
                buttonCommit.startAnimation(shakeAnime);
                return;
            }
            // replyPid is null for a plain comment, or holds the tapped comment's pid when
            // replying to it.
            presenter.submitReply(replyPid, forumId, threadId, content);
        }
    }

    @Override
    public void showComments(MyShowCommentListResponse response) {
        // Answers can arrive after the fragment is detached; views and the activity are not
        // touched then.
        if(!isAdded())return;
        listView.stopLoading();
        // The response is stored even when it failed, so switchTab later reuses it instead of
        // fetching again.
        commentResponse = response;
        if(response != null && "ok".equals(response.status)) {

                if (response.data != null && response.data.size() > 0) {
                    // info.num is compared with the page number: when the current page reaches it,
                    // paging stops and the footer goes.
                    if (commentPage >= response.info.num) {
                        listView.setPageEnable(false);
                        listView.removeFooter();
                    }
                    // Page 1 replaces the list, which also covers the reset after a successful
                    // reply; later pages append.
                    if (commentPage == 1) {
                        comments.clear();
                    }
                    comments.addAll(response.data);
                    // deltaPosition is the index where this page begins, growing by each inserted
                    // reply. Example: 10 existing rows and 3 new comments give 13 rows and delta
                    // 10. Comment 0 sits at 10, its 2 replies go to 11 and 12, and delta becomes
                    // 12, so comment 1, now at 13, is found at 1 + 12.
                    int deltaPosition = comments.size() - response.data.size();
                    for (int i = 0; i < response.data.size(); i++) {
                        // 带有回复的评论
                        if (response.data.get(i).reply != null && response.data.get(i).reply.size() > 0) {
                            // 添加回复
                            for (int j = 0; j < response.data.get(i).reply.size(); j++) {
                                String replyTo = response.data.get(i).nickname;
                                replyTo = TextUtils.isEmpty(replyTo) ? response.data.get(i).username : replyTo;
                                // The parent's nickname, or else its username, is written into
                                // each reply; the adapter uses it to show the reply label.
                                response.data.get(i).reply.get(j).replyTo = replyTo;
                                comments.add(i + deltaPosition + 1, response.data.get(i).reply.get(j));
                            }
                            deltaPosition += response.data.get(i).reply.size();
                        }
                    }
                    // The adapter is rebuilt from the full merged list each time rather than
                    // appended to.
                    commentAdapter.clear();
                    commentAdapter.addAll(comments);
                }else{
                    // An empty page means nothing more to load; the page counter is left as it is.
                    listView.removeFooter();
                }

        }else if(response != null && "no".equals(response.status)){
            ToastUtils.showToast(getMyActivity(), response.message);
        }

    }

    @Override
    public void showLikes(MyShowLikeListResponse response) {
        if(!isAdded()) return;
        likeResponse = response;
        listView.stopLoading();
        if(response != null && "ok".equals(response.status)){
            if(response.data != null && response.data.size() > 0){
                // Same end-of-paging rule as comments, compared against likePage.
                if(likePage >= response.info.num){
                    listView.setPageEnable(false);
                    listView.removeFooter();
                }
                // Likers are only ever appended; unlike comments, page 1 does not clear them.
                likers.addAll(response.data);
                likeAdapter.clear();
                likeAdapter.addAll(likers);
            }else{//没有更多数据
                listView.removeFooter();
            }
        }else if(response != null && "no".equals(response.status)){
            ToastUtils.showToast(getMyActivity(), response.message);
        }
    }

    @Override
    public void showAddFriendResult(AddFriendResponse response) {
        if(!isAdded())return;
        if(response != null && "ok".equals(response.status)){
            ToastUtils.showToast(getMyActivity(), response.message);
        }else if(response != null && "no".equals(response.status)){
            ToastUtils.showToast(getMyActivity(), response.message);
        }
    }

    @Override
    public void showPostLikeResult(BaseResponse response) {
        if(!isAdded())return;
        if(response != null && "ok".equals(response.status)){//点赞成功
            // The count shows the stored likeCount plus one; likeCount itself is not changed.
            likeIcon.setBackgroundResource(R.drawable.like_on);
            likeTab.setText((likeCount+1)+"喜欢");
        }else if(response != null && "no".equals(response.status)){//点赞失败
            ToastUtils.showToast(getMyActivity(), response.message);
        }
    }

    @Override
    public void showReplies(MyShowReplyResponse response) {
        if(!isAdded())return;
        if(response != null && "ok".equals(response.status)){
            // A successful reply clears the input and the reply target, then reloads comments from
            // page 1.
            KeyboardUtil.hideKeyboard(getMyActivity());
            ToastUtils.showToast(getMyActivity(), response.message);
            editTextComment.setText("");
            replyPid = null;

            // 回复成功，刷新评论列表
            commentPage = 1;
            listView.setPageEnable(true);
            // Removing before adding ensures exactly one footer, whether or not the last page had
            // removed it.
            listView.removeFooter();
            listView.addFooter();
            commentAdapter.clear();
            presenter.requestComments(commentPage, threadId);
            listView.showLoading();
        }else if(response != null && "no".equals(response.status)){
            ToastUtils.showToast(getMyActivity(), response.message);
        }
    }

    @Override
    public void showCheckLikedResult(BaseResponse response) {
        if(!isAdded())return;
        if(response != null && "ok".equals(response.status)){
            likeIcon.setBackgroundResource(R.drawable.like_on);
        }else if(response != null && "no".equals(response.status)){
            likeIcon.setBackgroundResource(R.drawable.like_off);
        }
        // The icon is made visible here for both statuses; any other status leaves the previous
        // background.
        likeIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMyShowDetail(MyShowDetailResponse.DataBean myShowDetail) {
        if(!isAdded())return;
        // commentcount is parsed with Integer.parseInt, so a non-numeric or null count throws
        // here.
        fillHeader(myShowDetail.fid, myShowDetail.tid, myShowDetail.headerimg, myShowDetail.message, myShowDetail.subject, myShowDetail.username, myShowDetail.dateline, myShowDetail.image, Integer.parseInt(myShowDetail.commentcount));
        // The fields are updated so later paging, replies and the like check use the ids from the
        // response.
        this.threadId = myShowDetail.tid;
        this.forumId = myShowDetail.fid;
        // 检测用户是否对当前秀点过赞
        presenter.checkLiked(threadId);
        setLoadingVisibility(View.GONE, View.VISIBLE);
    }
    //显示进度
    private void setLoadingVisibility(int visibility, int visibility1) {
        progressBar.setVisibility(visibility);
        llContent.setVisibility(visibility1);
    }

    @Override
    public void showMyShowEmpty() {
        // The spinner comes back only while both lists are still on their first page, so an empty
        // answer for a later page leaves the shown content alone.
        if (commentPage == 1 && likePage == 1) {
            setLoadingVisibility(View.VISIBLE, View.GONE);
        }
    }

    @Override
    public void showMyShowError() {
        if(!isAdded()) return;
        // INVISIBLE hides the content but keeps its layout space, unlike the GONE used elsewhere.
        setLoadingVisibility(View.GONE, View.INVISIBLE);
    }

    @Override
    public void bindPresenter(MyShowDetailPresenter presenter) {
        this.presenter = presenter;
    }
}
