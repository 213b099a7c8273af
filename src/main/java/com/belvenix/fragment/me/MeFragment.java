package com.belvenix.fragment.me;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.act.MyProfileActivity;
import com.belvenix.act.SettingActivity;
import com.belvenix.act.ShareActivity;
import com.belvenix.base.BaseFragment;
import com.belvenix.contract.UserInfoPresenter;
import com.belvenix.contract.UserInfoView;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter2.UserInfoPresenterImpl;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.BuildFlavor;
import com.belvenix.util.DebugLog;
import com.belvenix.util.DrawableUtils;
import com.belvenix.util.SessionStore;
import com.belvenix.util.ShareDialogHelper;
import com.belvenix.util.Validator;
import com.belvenix.util.image.ImageLoader2;
import com.belvenix.entity.UserResponse;
import com.belvenix.entity.event.LoginSuccessEvent;
import com.belvenix.entity.event.MessageCountChangeEvent;
import com.belvenix.entity.event.RefreshScoreEvent;
import com.belvenix.weinan.R;
import com.belvenix.widget.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class MeFragment extends BaseFragment implements UserInfoView {
    @Bind(R.id.iv_avatar)
    CircleImageView ivAvatar;

    @Bind(R.id.tv_username)
    TextView tvUserName;

    @Bind(R.id.tv_level)
    TextView tvLevel;

    @Bind(R.id.iv_sign)
    ImageView ivSign;

    @Bind(R.id.tv_unread_count)
    TextView tvUnreadCount;

    //我的收藏
    @Bind(R.id.layout_fav)
    LinearLayout mLayoutFav;

    //我的订阅
    @Bind(R.id.layout_subscribe)
    LinearLayout mLayoutSub;

    //我的消息
    @Bind(R.id.layout_my_message)
    LinearLayout mLayoutMyMsg;

    @Bind(R.id.view_my_sub)
    View mViewMySub;

    @Bind(R.id.view_my_fav)
    View mViewMyFav;

    @Bind(R.id.view_my_msg)
    View mViewMyMsg;

    //我的好友
    @Bind(R.id.layout_my_friend)
    LinearLayout mLayoutMyFriend;

    //积分明细
    @Bind(R.id.layout_points_detail)
    LinearLayout mLayoutPointsDetail;

    @Bind(R.id.view_points_detail)
    View mViewPoints;

    private UserInfoPresenter presenter;

    private long lastClickTime;
    private long lastRefreshTime;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public void bindPresenter(UserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public BasePresenter setPresenter() {
        return new UserInfoPresenterImpl(getMyActivity(), this);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_me;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (SessionStore.sessionReady && !SessionStore.isLoggedIn()) {
            SessionStore.sessionReady = false;
            showLoggedOutState();
        }
        refreshUserInfo();
    }

    @Override
    protected void initViews() {
        super.initViews();
        requestRegisterEvent();

        lastRefreshTime = System.currentTimeMillis();
        mLayoutFav.setVisibility(View.VISIBLE);
        mLayoutSub.setVisibility(View.VISIBLE);
        mLayoutMyMsg.setVisibility(View.GONE);
        mLayoutMyFriend.setVisibility(View.GONE);
        mViewMyFav.setVisibility(View.VISIBLE);
        mViewMySub.setVisibility(View.VISIBLE);
        mViewMyMsg.setVisibility(View.GONE);

        if (BuildFlavor.isWeinanFlavor()) {
            mLayoutPointsDetail.setVisibility(View.VISIBLE);
            mViewPoints.setVisibility(View.VISIBLE);
        }

        ivSign.setImageDrawable(DrawableUtils.
                tintDrawable(ivSign.getDrawable(), ContextCompat.getColor(getActivity(), R.color.tab_color)));
    }

    @OnClick({R.id.layout_user, R.id.layout_fav, R.id.layout_my_message, R.id.layout_subscribe, R.id.layout_me_share,
            R.id.layout_me_feedback, R.id.layout_me_setting, R.id.layout_profile, R.id.iv_sign, R.id.layout_exchange, R.id.layout_points_detail, R.id.layout_my_friend})
    void onViewClick(View view) {
        long clickTime = System.currentTimeMillis();
        if (lastClickTime != 0 && clickTime - lastClickTime < 500) {
            return;
        }
        lastClickTime = clickTime;
        switch (view.getId()) {
            case R.id.layout_user:
                if (!SessionStore.isLoggedIn()) {
                    ActivityLauncher.openLogin(getMyActivity());
                } else {
                    ActivityLauncher.startPage(getMyActivity(), MyProfileActivity.class);
                }
                break;
            case R.id.iv_sign:
                if (!SessionStore.isLoggedIn()) {
                    ActivityLauncher.openLogin(getMyActivity());
                    break;
                } else {
                    presenter.signIn();
                }
                break;
            case R.id.layout_exchange:
                if (!SessionStore.isLoggedIn()) {
                    ActivityLauncher.openLogin(getMyActivity());
                } else {
                    ActivityLauncher.openCommonFragment(getMyActivity(), 2,
                            getMyActivity().getString(R.string.me_exchange));
                }
                break;
            case R.id.layout_fav:
                if (!SessionStore.isLoggedIn()) {
                    ActivityLauncher.openLogin(getMyActivity());
                } else {
                    ActivityLauncher.openCommonFragment(getActivity(), 17, "我的收藏");
                }
                break;
            case R.id.layout_profile:
                if (!SessionStore.isLoggedIn()) {
                    ActivityLauncher.openLogin(getMyActivity());
                } else {
                    ActivityLauncher.startPage(getMyActivity(), MyProfileActivity.class);
                }
                break;
            case R.id.layout_me_setting:
                ActivityLauncher.startPage(getMyActivity(), SettingActivity.class);
                break;
            case R.id.layout_me_share:
                if (BuildFlavor.isWeinanFlavor()) {
                    ActivityLauncher.startPage(getActivity(), ShareActivity.class);
                    break;
                }
                ShareDialogHelper.showAppDownloadDialog(getActivity());
                break;
            case R.id.layout_subscribe:
                if (!SessionStore.isLoggedIn()) {
                    ActivityLauncher.openLogin(getMyActivity());
                } else {
                    if(BuildFlavor.isWeinanFlavor()) {
                        ActivityLauncher.openCommonFragment(getActivity(), 21, "我的订阅");
                    } else {
                        ActivityLauncher.openCommonFragment(getActivity(), 22, "我的订阅");
                    }
                }
                break;

            case R.id.layout_my_friend:
                if (!SessionStore.isLoggedIn()) {
                    ActivityLauncher.openLogin(getMyActivity());
                } else {
                    ActivityLauncher.openCommonFragment(getMyActivity(), 10, getString(R.string.set_my_friend));
                }
                break;

            case R.id.layout_my_message:
                if (!SessionStore.isLoggedIn()) {
                    ActivityLauncher.openLogin(getMyActivity());
                } else {
                    ActivityLauncher.openCommonFragment(getMyActivity(), 9, getString(R.string.me_my_message));
                    SessionStore.getUser().unreadMsgCount = 0;
                }
                break;

            case R.id.layout_me_feedback:
                if (!SessionStore.isLoggedIn()) {
                    ActivityLauncher.openLogin(getMyActivity());
                } else {
                    ActivityLauncher.openCommonFragment(getMyActivity(), 11, getString(R.string.action_feedback));
                }
                break;
            case R.id.layout_points_detail:
                if (SessionStore.isLoggedIn()) {
                    ActivityLauncher.openCommonFragment(getActivity(),
                            23, getString(R.string.str_points_detail));
                } else {
                    ActivityLauncher.openLogin(getMyActivity());
                }
                break;
        }
    }

    private void refreshUserInfo() {
        if (SessionStore.isLoggedIn()) {
            showUserInfo(SessionStore.getUser());
        }
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        long curTime = System.currentTimeMillis();
        if (SessionStore.getAuth() != null && curTime - lastRefreshTime > 10 * 1000) {
            lastRefreshTime = curTime;
            presenter.fetchUserInfoById(String.valueOf(SessionStore.loadAuth(getMyActivity()).uid));
        }
    }

    @Override
    public void showUserInfo(UserResponse.User user) {
        if (user == null || !isAdded()) {
            return;
        }

        tvUserName.setText(Validator.isEmpty(user.nickname) ? user.username : user.nickname);
        if (!Validator.isEmpty(user.avator)) {
            ImageLoader2.loadImage(getFragment(), user.avator, ivAvatar, R.drawable.ic_default_avatar);
        }
        int level = user.credits;
        tvLevel.setText(String.valueOf(level));
        tvLevel.setVisibility(View.VISIBLE);

        showVipState(user.issign.equalsIgnoreCase("0"));
        if (user.unreadMsgCount > 0) {
            tvUnreadCount.setText(String.valueOf(user.unreadMsgCount));
        }

        tvUnreadCount.setVisibility(user.unreadMsgCount > 0 ? View.VISIBLE : View.GONE);
        EventBus.getDefault().post(new MessageCountChangeEvent(
                4, user.unreadMsgCount));
    }

    @Override
    public void showVipState(boolean vipState) {
        if (isRemoving()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        ivSign.setEnabled(vipState);
        Drawable arrow = ContextCompat.getDrawable(getActivity(), vipState ? R.drawable.ic_unsign : R.drawable.ic_sign);
        if (arrow == null) {
            return;
        }
        ivSign.setImageDrawable(DrawableUtils.tintDrawable(arrow,
                ContextCompat.getColor(getActivity(), vipState ? R.color.tab_color : R.color.btn_sign_disabled)));
    }

    @Override
    public void showFollowCount(int followCount) {
        if (isRemoving()) {
            return;
        }
        tvLevel.setText(String.valueOf(followCount));
    }

    private void showLoggedOutState() {
        tvUserName.setText(R.string.str_login_tips);
        tvLevel.setText(R.string.login_desc);
        ivAvatar.setImageResource(R.drawable.ic_default_avatar);
        showVipState(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageGetUser(LoginSuccessEvent messageLoginSuccess) {
        DebugLog.logInfo("GetUser: " + messageLoginSuccess.uid);
        presenter.fetchUserInfoById(messageLoginSuccess.uid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRefreshScore(RefreshScoreEvent event) {
        presenter.fetchUserInfoById(String.valueOf(SessionStore.getUser().uid));
    }
}
