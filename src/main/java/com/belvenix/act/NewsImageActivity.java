/*
 * Shows a photo gallery in a swipeable pager, with a caption per image, an optional comment bar,
 * an optional subscribe button and a share action. Image data comes from the "imgs" Parcelable
 * list in the Intent. When that list is absent or empty, it comes from a request to the "url"
 * extra instead. Either way, imageUrls and imgDataList are filled together so one pager position
 * indexes both, and the adapter is then notified. Page selection updates the counter and caption
 * from imgDataList. The subscribe button switches between collect and delete requests, each of
 * which updates the icon and the subscribed flag on an "ok" status.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.belvenix.adapter.ImagePagerAdapter;
import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseActivity;
import com.belvenix.entity.NewsImageResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.entity.event.RefreshSubStateEvent;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.SessionStore;
import com.belvenix.util.ShareDialogHelper;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.Validator;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.weinan.R;
import com.belvenix.widget.CommentLayout;
import com.belvenix.widget.viewpager.HackyViewPager;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class NewsImageActivity extends BaseActivity implements TraceFieldInterface {

    // 组图数据
    private String catId;
    private String gid;
    private int type;

    // 是否隐藏收藏
    private boolean hideFav;

    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.tv_total) TextView tvTotal;
    @Bind(R.id.tv_current) TextView tvCurrent;

    @Bind(R.id.viewpager_news_image) HackyViewPager viewPager;
    @Bind(R.id.tv_content) TextView tvContent;
    @Bind(R.id.scroll_view) ScrollView scrollView;

    @Bind(R.id.comment) CommentLayout commentLayout;
    @Bind(R.id.iv_sub) ImageView mBtnSub;
    @Bind(R.id.iv_share) ImageView mShareButton;

    /**
     * Items are added to imageUrls after construction, each time followed by notifyDataSetChanged
     * on this adapter.
     */
    private ImagePagerAdapter adapter;
    /**
     * Appended only alongside imageUrls, in the same order, so index i in both lists describes the
     * same image.
     */
    private List<NewsImageResponse.ImgData> imgDataList;
    private List<String> imageUrls;

    // ViewPager 当前滑动状态
    private int pageScrollState;

    // 订阅数据
    private boolean subscribed;
    private String subCatId;
    private String subGid;

    @Override
    protected int getContentView() {
        return R.layout.activity_news_image;
    }

    @Override
    protected void initViews() {
        super.initViews();
        showActionBarBack();

        imageUrls = new ArrayList<>();
        imgDataList = new ArrayList<>();

        adapter = new ImagePagerAdapter(this, imageUrls);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageScrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                    // Zero offset while dragging at the last index means the page did not move
                    // past it. With 5 images, position 4 and offset 0 shows the last-page hint;
                    // with an empty list, size minus 1 is -1 and nothing matches.
                    if (position == imgDataList.size() - 1 && positionOffsetPixels == 0) {
                        // 最后一张时滑动提示
                        ToastUtils.showToastThrottled(getMyActivity(), "已经是最后一页", true);
                    }
                    // With a single image, position 0 is both first and last, so both hints are
                    // requested during the same drag.
                    if (position == 0 && positionOffsetPixels == 0) {
                        // 第一张时滑动提示
                        ToastUtils.showToastThrottled(getMyActivity(), "这是第一页", true);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                // The counter is 1-based: position 0 shows "1", which pairs with the "/N" total.
                tvCurrent.setText(String.valueOf(position + 1));
                // A null or empty caption clears the text so the previous image's caption does not
                // remain.
                if (!Validator.isEmpty(imgDataList.get(position).text)) {
                    tvContent.setText(imgDataList.get(position).text);
                } else {
                    tvContent.setText("");
                }
                // 重新设置scrollview位置
                scrollView.scrollTo(0, 0);
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                pageScrollState = state;
            }
        });

        // 读取传递进来的参数及图片url信息
        Intent intent = getIntent();

        // Defaults to 1 when absent; it is used only as the type argument of the styled share
        // dialog.
        type = intent.getIntExtra("type", 1);
        hideFav = intent.getBooleanExtra("hide_fav", false);

        catId = intent.getStringExtra("catid");
        gid = intent.getStringExtra("gid");
        int commentCount = intent.getIntExtra("count", 0);

        // When this list is present and non-empty, the "url" extra is never loaded.
        List<NewsImageResponse.ImgData> list = intent.getParcelableArrayListExtra("imgs");

        boolean hideBtnShare = intent.getBooleanExtra("hide_share", false);
        mShareButton.setVisibility(hideBtnShare ? View.GONE : View.VISIBLE);

        if (list != null && list.size() > 0) {
            imageUrls.addAll(extractImageUrls(list));
            imgDataList.addAll(list);
            adapter.notifyDataSetChanged();
            if (list.get(0).text != null) {
                tvContent.setText(list.get(0).text);
            }
            tvCurrent.setText(String.valueOf(1));
            // Shows the total as "/N"; for example, 3 images give "/3" next to the current "1".
            tvTotal.setText(String.valueOf("/" + list.size()));
        } else {
            // A null url makes loadNewsImages return without a request, leaving the pager empty.
            loadNewsImages(intent.getStringExtra("url"));
        }

        // The comment bar shows only when showComment is exactly 1; an absent extra or any other
        // value hides it.
        if (intent.getIntExtra("showComment", 0) != 1) {
            commentLayout.setVisibility(View.GONE);
        } else {
            commentLayout.setVisibility(View.VISIBLE);
            commentLayout.hideFontButton();
            commentLayout.setTheme(CommentLayout.darkTheme);
            commentLayout.setContentInfo(catId, gid);
            commentLayout.setCommentType(0);
            commentLayout.setCommentCount(commentCount);
            commentLayout.setOnCommentIconClickLinstener(() -> openComment());
        }

        // 订阅
        boolean fromSubOrAtt = intent.getBooleanExtra("is_from_sub", false);
        subscribed = intent.getBooleanExtra("is_sub", false);

        subCatId = intent.getStringExtra("sub_catid");
        subGid = intent.getStringExtra("sub_gid");

        // Without is_from_sub, this code sets neither the button's visibility nor its listener, so
        // the layout's own state applies.
        if (fromSubOrAtt) {     // 来自订阅
            mBtnSub.setImageResource(subscribed ? R.drawable.ic_subcribed : R.drawable.ic_action_sub);
            mBtnSub.setVisibility(View.VISIBLE);
            mBtnSub.setOnClickListener(v -> onSubClick(v));
        }
    }

    private void openComment() {
        ActivityLauncher.openCommentPage(this, catId, gid, 0);
    }

    private void onSubClick(View v) {
        // Chooses the request from the local flag; each request handler disables the button in
        // onStart and re-enables it in onFinish.
        if (subscribed) {
            unsubscribe();
        } else {
            subscribe();
        }
    }

    private void subscribe() {
        // 检测登录状态
        if (!SessionStore.isLoggedIn()) {
            ActivityLauncher.openLogin(this);
            return;
        }

        // 检测通过
        ApiRequests.collectNews(this, subGid, subCatId, 8,
                new JsonResponseHandler<BaseResponse>(BaseResponse.class) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mBtnSub.setEnabled(false);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mBtnSub.setEnabled(true);
                        // Posts the flag's value at finish time, which onParsed changes to true
                        // only on an "ok" status.
                        EventBus.getDefault().post(new RefreshSubStateEvent(subscribed));
                    }

                    @Override
                    public void onParsed(BaseResponse baseResponse) {
                        super.onParsed(baseResponse);
                        if (baseResponse != null) {
                            // Any other status, or a null response, leaves both the icon and the
                            // flag unchanged.
                            if ("ok".equals(baseResponse.status)) {
                                mBtnSub.setImageResource(R.drawable.ic_subcribed);
                                subscribed = true;
                            }
                        }
                    }
                });
    }

    private void unsubscribe() {
        // 检测登录状态
        if (!SessionStore.isLoggedIn()) {
            ActivityLauncher.openLogin(this);
            return;
        }

        // 检测通过
        ApiRequests.deleteCollectedNews(this, subGid,
                new JsonResponseHandler<BaseResponse>(BaseResponse.class) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mBtnSub.setEnabled(false);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mBtnSub.setEnabled(true);
                        EventBus.getDefault().post(new RefreshSubStateEvent(subscribed));
                    }

                    @Override
                    public void onParsed(BaseResponse baseResponse) {
                        super.onParsed(baseResponse);
                        if (baseResponse != null) {
                            if ("ok".equals(baseResponse.status)) {
                                mBtnSub.setImageResource(R.drawable.ic_action_sub);
                                subscribed = false;
                            }
                        }
                    }

                });
    }

    private void loadNewsImages(String url) {
        if (url == null) return;

        ApiRequests.loadNewsImages(
                this, url, new JsonResponseHandler<NewsImageResponse>(NewsImageResponse.class) {
                    @Override
                    public void onParsed(NewsImageResponse newsImageResponse) {
                        super.onParsed(newsImageResponse);

                        // The response is used only when status is non-null and imgdata holds at
                        // least one item; otherwise nothing on screen changes.
                        if (newsImageResponse != null
                                && newsImageResponse.status != null
                                && newsImageResponse.imgdata != null
                                && newsImageResponse.imgdata.size() != 0) {
                            imageUrls.addAll(extractImageUrls(newsImageResponse.imgdata));
                            imgDataList.addAll(newsImageResponse.imgdata);
                            adapter.notifyDataSetChanged();

                            if (newsImageResponse.title != null) {
                                tvTitle.setText(newsImageResponse.title);
                            }
                            if (newsImageResponse.imgdata.get(0).text != null) {
                                tvContent.setText(newsImageResponse.imgdata.get(0).text);
                            }
                            tvCurrent.setText(String.valueOf(1));
                            tvTotal.setText(String.valueOf("/" + newsImageResponse.imgdata.size()));
                        }
                    }
                });
    }

    private List<String> extractImageUrls(List<NewsImageResponse.ImgData> list) {
        // Returns null for null or empty input; both callers check for a non-empty list first,
        // which matters because they pass the result straight to addAll.
        if (list == null || list.size() == 0) return null;

        List<String> ret = new ArrayList<>();
        for (NewsImageResponse.ImgData imgData : list) {
            // Keeps the input order, so the i-th URL matches the i-th ImgData in imgDataList.
            ret.add(imgData.image);
        }

        return ret;
    }

    /**
     * Public with a single View parameter, the signature a layout onClick attribute needs.
     */
    public void clickBack(View v) {
        finish();
    }

    public void clickShare(View v) {
        // Share data is read from the Intent again at each tap.
        String shareUrl = getIntent().getStringExtra("share_url");
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        String imgUrl = getIntent().getStringExtra("url_image");
        // Once images are loaded, the first image's URL and caption replace url_image and content,
        // whichever page is showing; a null first caption makes content null.
        if(imgDataList != null && imgDataList.size() > 0){
            imgUrl = imgDataList.get(0).image;
            content= imgDataList.get(0).text;
        }
        
        if(hideFav){
            ShareDialogHelper.showShareDialog(NewsImageActivity.this, shareUrl, imgUrl, title, content);
        }else{
            ShareDialogHelper.showShareDialogStyled(NewsImageActivity.this, shareUrl, imgUrl, title, content, gid, catId, type);
        }
    }

    @Override
    protected int getStatusBarColor() {
        // Returns a color resource id, not a color value.
        return android.R.color.black;
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Reports the start to the application state monitor before the base onStart runs; onStop
        // reports the stop the same way.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
