/*
 * Hosts one of many screens in a single activity. initViews reads the int "fragment" extra and the
 * "title" extra, and showFragment maps that number to a fragment, pulling any further arguments
 * from the same intent. Callers must therefore put both the type code and that case's own extras
 * on the intent before launching. Some cases check their arguments and show a toast instead of a
 * fragment. A code with no matching case leaves the content empty. The lifecycle overrides only
 * notify the tracing agent and then defer to the superclass.
 */
package com.belvenix.act;

import android.os.Bundle;
import android.view.View;

import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.common.CommentFragment;
import com.belvenix.fragment.common.CommentFragment2;
import com.belvenix.fragment.common.X5WebViewFragment;
import com.belvenix.fragment.hudong.CompereDetailFragment;
import com.belvenix.fragment.hudong.FeedbackAllFragment;
import com.belvenix.fragment.hudong.MyWheelPrizeFragment;
import com.belvenix.fragment.hudong.MyWheelPrizeStandardFragment;
import com.belvenix.fragment.hudong.WheelRuleFragmentStandard;
import com.belvenix.fragment.hudong.ugc.MyUGCDetailFragment;
import com.belvenix.fragment.me.MeFragmentShantou;
import com.belvenix.fragment.me.ModifyPasswordFragment;
import com.belvenix.fragment.me.MyCommentsFragment;
import com.belvenix.fragment.me.MyCouponFragment;
import com.belvenix.fragment.me.MyFriendFragment;
import com.belvenix.fragment.me.MyNoticeFragment;
import com.belvenix.fragment.me.MyReplyFragment;
import com.belvenix.fragment.me.PointsDetailFragment;
import com.belvenix.fragment.me.SettingFragmentShantou;
import com.belvenix.fragment.media.ProgramList2Fragment;
import com.belvenix.fragment.media.ProgramListFragment;
import com.belvenix.fragment.media.VideoSelectFragment;
import com.belvenix.fragment.news.NewsListFragment;
import com.belvenix.fragment.news.NewsSpecialFragment;
import com.belvenix.fragment.news.SubscriptionListFragment;
import com.belvenix.fragment.news.SubscriptionListFragment2;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.BuildFlavor;
import com.belvenix.util.DebugLog;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.Validator;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommonActivity extends BaseActivity implements TraceFieldInterface {

    @Override
    protected void initViews() {
        super.initViews();
        // -1 is the default when the extra is absent, so a launch without it logs a message and
        // returns before any fragment or title is set.
        int fragmentType = getIntent().getIntExtra("fragment", -1);
        if (-1 == fragmentType) {
            DebugLog.logInfo("请确认fragmentId是否正确");
            return;
        }
        String title = getIntent().getStringExtra("title");
        // Validator.isEmpty also covers a null extra, so setTitle always receives a non-null
        // string.
        setTitle(Validator.isEmpty(title) ? "" : title);
        showFragment(fragmentType);
    }

    /**
     * Each case builds at most one fragment and hands it to replaceFragment. Codes with no case,
     * such as 0, 11, 12, 20, 26 to 50 and anything above 51, fall through silently and show
     * nothing.
     */
    protected void showFragment(int fragmentType) {
        switch (fragmentType) {
            case 1: {
                ModifyPasswordFragment fragment = new ModifyPasswordFragment();
                replaceFragment(fragment);
                break;
            }
            case 2: {
                MyCouponFragment fragment = new MyCouponFragment();
                replaceFragment(fragment);
                break;
            }
            case 3: {
                // Case 3 needs a non-empty "tid" extra; without it the ugc_empty_tid toast is
                // shown and the content is not replaced.
                String tid = getIntent().getStringExtra("tid");
                if (!Validator.isEmpty(tid)) {
                    MyUGCDetailFragment fragment = MyUGCDetailFragment.newInstance(tid);
                    replaceFragment(fragment);
                }else{
                    ToastUtils.showToastRes(this, R.string.ugc_empty_tid);
                }
                break;
            }
            case 4: {
                FeedbackAllFragment fragment = new FeedbackAllFragment();
                replaceFragment(fragment);
                break;
            }
            case 5: {
                MyWheelPrizeFragment fragment = new MyWheelPrizeFragment();
                replaceFragment(fragment);
                break;
            }
            case 6: {
                String catid = getIntent().getStringExtra("catid");
                String gid = getIntent().getStringExtra("gid");
                // Both "catid" and "gid" must be non-empty; if either is missing, the empty_url
                // toast appears instead of the fragment.
                if (!Validator.isEmpty(catid) && !Validator.isEmpty(gid)) {
                    NewsSpecialFragment newsSpecialFragment = NewsSpecialFragment.newInstance(catid, gid);
                    replaceFragment(newsSpecialFragment);
                } else {
                    ToastUtils.showToastRes(this, R.string.empty_url);
                }

                break;
            }
            case 7: {
                String catid = getIntent().getStringExtra("catid");
                String gid = getIntent().getStringExtra("gid");

                // The "type" extra defaults to 0 and is passed on only in the flavor checked by
                // BuildFlavor.isWeinanFlavor.
                int contentType  = getIntent().getIntExtra("type", 0);

                if (!Validator.isEmpty(catid) && !Validator.isEmpty(gid)) {
                    if (BuildFlavor.isWeinanFlavor()) {
                        CommentFragment2 commentFragment = CommentFragment2.newInstance(catid, gid, contentType);
                        replaceFragment(commentFragment);
                    } else {
                        CommentFragment commentFragment = CommentFragment.newInstance(catid, gid);
                        replaceFragment(commentFragment);
                    }
                } else {
                    // Unlike cases 3 and 6, missing ids here end the method with no toast, so the
                    // screen simply stays empty.
                    return;
                }

                break;
            }
            case 8: {
                String title = getIntent().getStringExtra("title");
                String cid = getIntent().getStringExtra("channelId");
                int rateType = getIntent().getIntExtra("bitrate", 0);
                int btnTitle = getIntent().getIntExtra("btntitle", 1);
                // The flavor decides which extras matter. One branch uses channelId, btntitle
                // (default 1) and bitrate (default 0) and ignores title. The other needs only a
                // non-empty title and shows a toast without it.
                if (BuildFlavor.isWeinanFlavor()) {
                    ProgramList2Fragment fragment = ProgramList2Fragment.newInstance(cid, btnTitle, rateType);
                    replaceFragment(fragment);
                } else {
                    if (!Validator.isEmpty(title)) {
                        ProgramListFragment fragment = ProgramListFragment.newInstance(title);
                        replaceFragment(fragment);
                    } else {
                        ToastUtils.showToast(this, "参数为空！");
                    }
                }
                break;
            }

            case 9: {
                MyNoticeFragment fragment = new MyNoticeFragment();
                replaceFragment(fragment);
                break;
            }
            case 10:{
                MyFriendFragment fragment=MyFriendFragment.createInstance();
                replaceFragment(fragment);
                // The add-friend icon is set only for case 10; its handler is onAddFriendClicked.
                setTitleBarRight(R.drawable.ic_add_friend,this::onAddFriendClicked);
                break;
            }
            case 13: {
                replaceFragment(new WheelRuleFragmentStandard());
                break;
            }

            case 14: {
                replaceFragment(new MyWheelPrizeStandardFragment());
                break;
            }
            case 15: {
                String fid = getIntent().getStringExtra("fid");
                // fid is passed on unchecked, so a missing extra reaches
                // CompereDetailFragment.newInstance as null.
                CompereDetailFragment fragment = CompereDetailFragment.newInstance(fid);
                replaceFragment(fragment);
                break;
            }

            case 16: {

                // Defaults to false when the launcher did not set have_unread_msg.
                boolean haveUnreadMsg=getIntent().getBooleanExtra("have_unread_msg",false);
                MeFragmentShantou fragment = MeFragmentShantou.newInstance(haveUnreadMsg);
                replaceFragment(fragment);
                break;
            }
            case 17: {
                replaceFragment(new NewsListFragment());
                break;
            }
            case 18: {
                replaceFragment(new MyReplyFragment());
                break;
            }

            case 19: {
                replaceFragment(VideoSelectFragment.newInstance());
                break;
            }
            case 21: {
                replaceFragment(SubscriptionListFragment.newInstance());
                break;
            }

            case 22: {
                replaceFragment(SubscriptionListFragment2.newInstance());
                break;
            }
            case 23:{
                replaceFragment(new PointsDetailFragment());
                break;
            }
            case 24:{
                replaceFragment(new SettingFragmentShantou());
                break;
            }
            case 25:{
                replaceFragment(new MyCommentsFragment());
                break;
            }
            case 51: {
                // Case 51 ignores the intent extras and always loads this fixed address. The two
                // true flags go straight to X5WebViewFragment.newInstance.
                String homeUrl = "https://yao.belvenix.com/plugin.php?id=cutv_shake:api_get_about_by_flag&cflag=wntv";
                replaceFragment(X5WebViewFragment.newInstance(homeUrl, true, true));
                break;
            }

        }
    }

    private void onAddFriendClicked(View view) {
        // Bound to the title-bar icon only in case 10.
        ActivityLauncher.startPage(getMyActivity(), AddFriendActivity.class);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each of the four lifecycle overrides reports to the tracing agent first and then calls
        // super.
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
