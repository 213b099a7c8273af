/*
 * Shows one feedback thread: a header with the post's title, author, time, text and picture grid
 * above a paged list of replies, plus an input box and a send button for a new reply. It follows a
 * presenter/view split: setPresenter builds FeedbackDetailPresenterImpl, setFeedbackPresenter
 * stores the presenter, and the presenter answers through the show and hide callbacks. Those
 * callbacks map onto the base class's requestStart, requestSuccess, requestFailure and
 * requestFinished. initData fetches the first page by url when type is 1 and by tid otherwise, and
 * later pages always go by tid. After a successful reply the list reloads from page 1 and the
 * header stays as it was bound.
 */
package com.belvenix.fragment.hudong;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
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
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.adapter.common.SimpleListAdapter;
import com.belvenix.adapter.common.ViewHolderHelper;
import com.belvenix.app.MyApplication;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.contract.FeedbackDetailPresenter;
import com.belvenix.contract.FeedbackDetailView;
import com.belvenix.mvp.presenter.FeedbackDetailPresenterImpl;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.Validator;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.KeyboardUtil;
import com.belvenix.util.DensityUtils;
import com.belvenix.util.SessionStore;
import com.belvenix.util.image.ImageLoader2;
import com.belvenix.entity.AddFriendResponse;
import com.belvenix.entity.FeedbackDetailResponse;
import com.belvenix.entity.ReplyResponse;
import com.belvenix.weinan.R;
import com.belvenix.widget.gridview.NoScrollGridView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FeedbackDetailFragment extends BaseRecyclerViewFragment<FeedbackDetailResponse.FeedbackDetailComment> implements View.OnClickListener, FeedbackDetailView {

    /**
     * Both start as the arguments; the first page-1 result that has a post replaces them with the
     * post's own tid and fid, which later paging and replies then use.
     */
    private String tid;
    private String fid;
    /**
     * A value of 1 makes the first load go by url; any other value loads by tid.
     */
    private int type;
    private String url;

    private Button commitButton;

    private EditText commentInput;

    /**
     * Set after a reply succeeds; from then on, page-1 reloads skip bindHeader, so the header and
     * its pictures are bound only once.
     */
    private boolean replied;
    /**
     * Full-size image addresses in the same order as the grid thumbnails, so a cell position
     * indexes straight into this array.
     */
    private String[] imageUrls;
    private SimpleListAdapter<FeedbackDetailResponse.FeedbackDetailPost.FeedbackPicDetail> picAdapter;
    private NoScrollGridView picGrid;
    private View headerView;
    private TextView headerName;
    /**
     * Side of each square picture cell: 230dp converted to pixels and split across three columns
     * with integer division. For example, at density 2.0 it is 460 / 3 = 153 px.
     */
    private int picSize;
    /**
     * The last result that carried a post; header clicks and picture clicks read the post from it.
     */
    private FeedbackDetailResponse detail;
    private FeedbackDetailPresenter presenter;

    public static FeedbackDetailFragment newInstance(String fid,String tid,int type,String url) {

        FeedbackDetailFragment fragment = new FeedbackDetailFragment();
        Bundle args = new Bundle();
        args.putString("fid", fid);
        args.putString("tid", tid);
        args.putInt("type",type);
        args.putString("url",url);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initViews() {
        super.initViews();
        tid = getArguments().getString("tid");
        fid = getArguments().getString("fid");
        type = getArguments().getInt("type");
        url = getArguments().getString("url");
        headerView = LayoutInflater.from(getMyActivity()).inflate(R.layout.feedback_detail_list_header, mRecyclerView,false);

        // Until a post has loaded, detail is null and header taps do nothing; after that, a tap
        // offers to add the post author as a friend.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(detail == null || detail.post == null)
                    return;

                showAddFriendPopup(headerName,detail.post.authorid);
            }
        });
        headerName = (TextView) headerView.findViewById(R.id.textViewName);

        mAdapter = new BaseQuickAdapter<FeedbackDetailResponse.FeedbackDetailComment, QuickAdapterHelper>(R.layout.feedback_detail_list_item) {
            @Override
            protected void convert(QuickAdapterHelper helper, FeedbackDetailResponse.FeedbackDetailComment item) {
                bindItem(helper, item);
            }

            protected void bindItem(final QuickAdapterHelper helper, final FeedbackDetailResponse.FeedbackDetailComment item) {
                helper.loadImage(getFragment(), R.id.imageViewUserHead, item.avatar, R.drawable.ic_default_avatar);
                // An empty or null nickname falls back to the username.
                helper.setText(R.id.textViewName, Validator.isEmpty(item.nickname) ? item.username : item.nickname);
                helper.getView(R.id.iv_admin).setVisibility(item.isAdmin > 0 ? View.VISIBLE : View.GONE);
                helper.setText(R.id.textViewTime, item.dateline);
                helper.setText(R.id.textViewContent, item.content);
                // This call runs after the setVisibility above, so it sets the badge's final
                // state: shown for any non-zero isAdmin.
                helper.setVisible(R.id.iv_admin, item.isAdmin != 0);

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tapping a reply places the add-friend popup under that row's name view
                        // and targets the reply's author.
                        showAddFriendPopup(helper.getView(R.id.textViewName),item.authorid);
                    }
                });


            }
        };

        setAdapter();
        enableLoadMore();
        // Pull-to-refresh is off; the list reloads only through paging and after a reply.
        setRefreshable(false);
        mAdapter.setHeaderView(headerView);
        // Computed once here and applied to every picture cell in convert below.
        picSize = DensityUtils.dpToPx(MyApplication.getInstance(), 230.0F) / 3;
        picGrid = (NoScrollGridView) headerView.findViewById(R.id.gv_pic);
        picAdapter = new SimpleListAdapter<FeedbackDetailResponse.FeedbackDetailPost.FeedbackPicDetail>(getMyActivity(), R.layout.item_feedback_detail_header_pic) {
            @Override
            protected void convert(final ViewHolderHelper holder, final FeedbackDetailResponse.FeedbackDetailPost.FeedbackPicDetail item) {
                ImageView iv = (ImageView) holder.getView(R.id.iv_pic);
                // Each thumbnail is forced into a picSize square so that three fit in a row.
                iv.setLayoutParams(new LinearLayout.LayoutParams(picSize, picSize));
                holder.loadImageFromActivity(getMyActivity(),R.id.iv_pic,item.thumb);
                holder.setOnClickListener2(R.id.iv_pic, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cell position is used as the index into imageUrls, which is passed
                        // to the picture viewer together with the post title.
                        ActivityLauncher.openPictureDetail(getMyActivity(),holder.getPosition(),detail.post.title,imageUrls);
                    }
                });
            }
        };

        picGrid.setAdapter(picAdapter);


    }

    /**
     * Replaces the base content view with a layout that holds the list and the reply bar.
     * mRecyclerView is assigned here, and initViews and showAddFriendPopup use it as the inflation
     * parent.
     */
    @Override
    protected View initContentView() {

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_feedback_detail,mRecyclerView,false);

        mRecyclerView = (RecyclerView)contentView.findViewById(R.id.rv);

        commentInput = (EditText) contentView.findViewById(R.id.editTextComment);
        commitButton = (Button) contentView.findViewById(R.id.buttonCommit);

        commitButton.setOnClickListener(this);
        return contentView;
    }


    @Override
    public void initData() {
        super.initData();
        // Only the first load depends on type; requestData always pages by tid.
        if (type==1){
            presenter.loadFeedbackDetail(url);
        }else {
            presenter.replyFeedback(page, tid);
        }
    }

    @Override
    public void requestData() {
        presenter.replyFeedback(page, tid);
    }

    @Override
    public BasePresenter setPresenter() {
        return new FeedbackDetailPresenterImpl(this, getMyActivity());
    }

    @Override
    public void onClick(View v) {

        // Without a logged-in session, the send button opens login instead of posting.
        if (!SessionStore.isLoggedIn()) {
            ActivityLauncher.openLogin(getMyActivity());
        }else {
            // Input is trimmed before the checks, so input made only of spaces counts as empty;
            // for example, "  hi  " becomes "hi", with length 2.
            final String content=commentInput.getText().toString().trim();
            if("".equals(content)){
                ToastUtils.showToastRes(getMyActivity(), R.string.enterreply);
                Animation shake= AnimationUtils.loadAnimation(getMyActivity(),R.anim.shake);
                commitButton.startAnimation(shake);
                return;
            }else if(content.length()>50){
                ToastUtils.showToastRes(getMyActivity(), R.string.controlreplylength);
                Animation shake= AnimationUtils.loadAnimation(getMyActivity(),R.anim.shake);
                commitButton.startAnimation(shake);
                return;
            }

            // fid and tid here may already be the values taken from the loaded post rather than
            // the arguments.
            presenter.submitFeedbackDetail(fid,tid,content);
        }
    }


    @Override
    public void setFeedbackPresenter(FeedbackDetailPresenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void showFeedbackDetail(FeedbackDetailResponse resultObj) {
        if(!isAdded()) {
            return;
        }

        // A null or non-ok result counts as a failure for the current page.
        if (resultObj == null || !"ok".equals(resultObj.status)) {

            requestFailure();
        } else {

            // detail is replaced only when the result carries a post, so a page without one keeps
            // the previous post for header clicks.
            if (resultObj.post != null) {
                detail = resultObj;
            }

            // The header is bound only from a first page that has a post, and never after a reply.
            if(page == 1 && !replied && resultObj.post != null) {
                tid = resultObj.post.tid;
                fid = resultObj.post.fid;
                bindHeader(resultObj);
            }
            requestSuccess(resultObj.comment);
        }

    }

    @Override
    public void showAddFriendResultDetail(AddFriendResponse resultObj) {
        if(!isAdded()) {
            return;
        }

        // Both "ok" and "no" show the server message; a null result or any other status shows
        // nothing.
        if (resultObj != null && "ok".equals(resultObj.status)) {

            ToastUtils.showToast(getMyActivity(), resultObj.message);

        } else if (resultObj != null && "no".equals(resultObj.status)) {

            ToastUtils.showToast(getMyActivity(), resultObj.message);

        }
    }

    @Override
    public void showReplyResult(ReplyResponse resultObj) {

        if(!isAdded()) {
            return;
        }

        if (resultObj != null && "ok".equals(resultObj.status)) {

            KeyboardUtil.hideKeyboard(getMyActivity());

            ToastUtils.showToast(getMyActivity(), resultObj.message);

            commentInput.setText("");

            // After a successful reply, the keyboard is hidden, the input is cleared and the
            // replies reload from page 1 so the new reply appears; replied then stops the header
            // from being bound again.
            page = 1;

            presenter.replyFeedback(page, tid);

            replied = true;

        } else if (resultObj != null && "no".equals(resultObj.status)) {

            ToastUtils.showToast(getMyActivity(), resultObj.message);

        }
    }

    /**
     * The presenter's empty signal is mapped to requestStart here.
     */
    @Override
    public void showFeedbackDetailEmpty() {
        requestStart();
    }

    @Override
    public void showFeedbackDetailError() {
        requestFailure();
    }

    @Override
    public void hideFeedbackDetailProgress() {
        requestFinished();
    }

    /**
     * Fills the header from the post and builds imageUrls from each picture's orig field, while
     * the grid shows each picture's thumb field.
     */
    private void bindHeader(FeedbackDetailResponse result) {
        ((TextView) headerView.findViewById(R.id.textViewTitle)).setText(result.post.title);
        // Only a null nickname falls back to the username; an empty one is shown as is, unlike in
        // the reply rows.
        if (result.post.nickname != null) {
            ((TextView) headerView.findViewById(R.id.textViewName)).setText(result.post.nickname);
        } else {
            ((TextView) headerView.findViewById(R.id.textViewName)).setText(result.post.username);
        }

        ((TextView) headerView.findViewById(R.id.textViewTime)).setText(result.post.dateline);
        ImageLoader2.loadImage(getFragment(), result.post.avatar, ((ImageView) headerView.findViewById(R.id.imageViewUserHead)), R.drawable.ic_default_avatar);

        ((TextView) headerView.findViewById(R.id.textViewContent)).setText(result.post.content);
        // With no pictures the grid is hidden; otherwise every picture is added to picAdapter for
        // display.
        if (result.post.imgs != null && result.post.imgs.size() > 0) {
            int length = result.post.imgs.size();
            imageUrls = new String[length];

            for (int i = 0; i < length ; i++) {
                imageUrls[i] =  result.post.imgs.get(i).orig;
            }

            picAdapter.addAll(result.post.imgs);

        } else {
            picGrid.setVisibility(View.GONE);
        }

    }

    private void showAddFriendPopup( View viewParent,final String authorId ){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_add_friend,mRecyclerView,false);
        // Created focusable so it takes touch focus while shown; with the background drawable set,
        // a touch outside closes it.
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 需要设置一下此参数，点击外边可消失
        popup.setOutsideTouchable(true);
        //设置点击窗口外边窗口消失
        popup.setBackgroundDrawable(new BitmapDrawable());

        // Shown as a drop-down below the view that was tapped.
        popup.showAsDropDown(viewParent);

        // Tapping the popup sends a friend request for authorId when logged in and opens login
        // otherwise; the popup closes in both cases.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SessionStore.isLoggedIn()) {
                    presenter.addFriend( authorId);
                }else{
                    ActivityLauncher.openLogin(getMyActivity());
                }

                popup.dismiss();
            }
        });
    }
}
