/*
 * Shows the user's profile summary (name, avatar, credit total, sign-in button and an
 * unread-message dot) and routes taps on its rows either to login or to other screens. Data
 * arrives through the SettingsView callbacks, chiefly showSettingUser and showSaveSuccess, which
 * the presenter drives, and through EventBus events that ask the presenter to reload the user.
 * onResume and onUserVisible both trigger refreshes, the latter throttled to one reload per ten
 * seconds. Every tap target except settings first checks SessionStore.isLoggedIn and opens login
 * instead when nobody is signed in.
 */
package com.belvenix.fragment.me;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.act.MyProfileActivity;
import com.belvenix.base.BaseFragment;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.contract.SettingsPresenter;
import com.belvenix.contract.SettingsView;
import com.belvenix.presenter2.SettingsPresenterImpl;
import com.belvenix.entity.UserResponse;
import com.belvenix.entity.event.HideUnreadDotEvent;
import com.belvenix.entity.event.LoginSuccessEvent;
import com.belvenix.entity.event.RefreshScoreEvent;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.DebugLog;
import com.belvenix.util.DrawableUtils;
import com.belvenix.util.SessionStore;
import com.belvenix.util.Validator;
import com.belvenix.util.image.ImageLoader2;
import com.belvenix.weinan.R;
import com.belvenix.widget.CircleImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragmentShantou extends BaseFragment implements SettingsView {

    @Bind(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @Bind(R.id.tv_username)
    TextView tvUserName;
    @Bind(R.id.tv_level)
    TextView tvLevel;
    @Bind(R.id.iv_sign)
    ImageView ivSign;

    @Bind(R.id.view_unread_dot)
    View unread;

    /**
     * Only assigned through setPresenter(SettingsPresenter); onResume, onUserVisible, the sign-in
     * tap and the event handlers all call it, so it has to be set before any of them run.
     */
    private SettingsPresenter presenter;
    private long lastClickTime;
    private long lastLoadTime;

    @Override
    public void setPresenter(SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The flag travels in the arguments Bundle under have_unread_msg, so it is kept when the
     * fragment is recreated from its arguments, and initViews reads it back.
     */
    public static MeFragmentShantou newInstance(boolean haveUnreadMsg) {
        MeFragmentShantou fragment = new MeFragmentShantou();
        Bundle args = new Bundle();
        args.putBoolean("have_unread_msg", haveUnreadMsg);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_me_shantou;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Event registration is requested here, before the @Subscribe handlers at the end of the
        // class are expected to receive posts.
        this.requestRegisterEvent();

        Bundle bundle = getArguments();
        // A missing Bundle or a false flag leaves the dot at the layout's own visibility; only
        // HideUnreadDotEvent hides it later.
        if (bundle != null && bundle.getBoolean("have_unread_msg")) {
            unread.setVisibility(View.VISIBLE);
        }

        // Starting the throttle clock here means becoming visible within 10 s of view setup does
        // not trigger another load.
        lastLoadTime = System.currentTimeMillis();
        ivSign.setImageDrawable(DrawableUtils.tintDrawable(ivSign.getDrawable(),
                ContextCompat.getColor(getActivity(), R.color.theme_color)));
    }

    @OnClick({R.id.layout_user, R.id.iv_sign,
            R.id.layout_my_fav, R.id.layout_my_comments, R.id.layout_exchange, R.id.layout_my_msg,
            R.id.layout_points_detail, R.id.layout_subscribe, R.id.layout_me_setting})
    void onViewClick(View view) {
        long nowTime = System.currentTimeMillis();
        // Drops taps closer than 500 ms to the last accepted one, across all rows, and a dropped
        // tap does not move lastClickTime. With lastClickTime 1000, a tap at 1300 is ignored and
        // one at 1600 is accepted. A zero lastClickTime means no tap yet, so the first always
        // passes.
        if (lastClickTime != 0 && (nowTime - lastClickTime) < 500) {
            return;
        }
        lastClickTime = nowTime;

        switch (view.getId()) {
            case R.id.layout_user:
                if (!SessionStore.isLoggedIn()) {
                    ActivityLauncher.openLogin(getMyActivity());
                } else {
                    ActivityLauncher.startPage(getMyActivity(), MyProfileActivity.class);
                }
                break;
            case R.id.layout_profile:
                if (!SessionStore.isLoggedIn()) {
                    ActivityLauncher.openLogin(getMyActivity());
                } else {
                    ActivityLauncher.startPage(getMyActivity(), MyProfileActivity.class);
                }
                break;
            case R.id.iv_sign:
                if (!SessionStore.isLoggedIn()) {
                    ActivityLauncher.openLogin(getMyActivity());
                } else {
                    presenter.signIn();
                }
                break;
            case R.id.layout_me_feedback:
                if (!SessionStore.isLoggedIn()) {
                    ActivityLauncher.openLogin(getMyActivity());
                } else {
                    ActivityLauncher.openCommonFragment(getMyActivity(), 11,
                            getString(R.string.action_feedback));
                }
                break;
            case R.id.layout_me_setting:
                ActivityLauncher.openCommonFragment(getActivity(), 24, "设置");
                break;
            case R.id.layout_my_comments:
                if (!SessionStore.isLoggedIn()) {
                    ActivityLauncher.openLogin(getMyActivity());
                } else {
                    ActivityLauncher.openCommonFragment(getActivity(), 25, "我的评论");
                }
                break;
            case R.id.layout_my_fav:
                if (!SessionStore.isLoggedIn()) {
                    ActivityLauncher.openLogin(getMyActivity());
                } else {
                    ActivityLauncher.openCommonFragment(getMyActivity(), 17,
                            getString(R.string.str_my_fav));
                }
                break;
            case R.id.layout_my_msg:
                if (!SessionStore.isLoggedIn()) {
                    ActivityLauncher.openLogin(getMyActivity());
                } else {
                    ActivityLauncher.openCommonFragment(getMyActivity(), 18,
                            getString(R.string.str_my_msg));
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
            case R.id.layout_subscribe:
                if (!SessionStore.isLoggedIn()) {
                    ActivityLauncher.openLogin(getMyActivity());
                } else {
                    ActivityLauncher.openCommonFragment(getActivity(), 22, "我的订阅");
                }
                break;
            case R.id.layout_points_detail:
                if (!SessionStore.isLoggedIn()) {
                    ActivityLauncher.openLogin(getMyActivity());
                } else {
                    ActivityLauncher.openCommonFragment(getActivity(), 23,
                            getString(R.string.str_points_detail));
                }
                break;
        }
    }

    @Override
    public BasePresenter setPresenter() {
        return new SettingsPresenterImpl(getMyActivity(), this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the session is marked ready but nobody is logged in, the flag is cleared so the
        // login prompt is written once for that state rather than on every resume.
        if (SessionStore.sessionReady && !SessionStore.isLoggedIn()) {
            SessionStore.sessionReady = false;
            showLoginPrompt();
        }

        // The presenter refresh is requested first, then loadUser shows whatever user SessionStore
        // already holds.
        presenter.refreshUserInfo();
        loadUser();
    }

    private void loadUser() {
        if (SessionStore.isLoggedIn()) {
            showSettingUser(SessionStore.getUser());
        }
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();

        long nowTime = System.currentTimeMillis();

        // Reloads only with auth present and more than 10000 ms since the last load: with
        // lastLoadTime 5000, becoming visible at 12000 does nothing, while at 16000 it reloads and
        // moves lastLoadTime to 16000.
        if (SessionStore.getAuth() != null && (nowTime - lastLoadTime) > 10000) {
            lastLoadTime = nowTime;
            presenter.loadUserInfo(String.valueOf(SessionStore.loadAuth(getMyActivity()).uid));
        }
    }

    @Override
    public void showSettingUser(UserResponse.User user) {
        // Skips a null user or a detached fragment; falls back to username when nickname is empty,
        // and keeps the current avatar when avator is empty.
        if (user != null && isAdded()) {
            tvUserName.setText(Validator.isEmpty(user.nickname) ? user.username : user.nickname);

            if (!Validator.isEmpty(user.avator)) {
                ImageLoader2.loadImage(getFragment(), user.avator, ivAvatar, R.drawable.ic_default_avatar);
            }

            int pointTotal = user.credits;
            tvLevel.setText(String.valueOf(pointTotal));
            tvLevel.setVisibility(View.VISIBLE);

            // An issign of "0", in any letter case, enables signing and shows the unsigned icon;
            // any other value shows the disabled, signed state.
            showSaveSuccess(user.issign.equalsIgnoreCase("0"));
        }
    }

    @Override
    public void showSettingSwitch(int points) {
        if (!isAdded()) return;

        tvLevel.setText(String.valueOf(points));
    }

    @Override
    public void showSaveSuccess(boolean allowed) {
        // Returns while the fragment is being removed or has no activity, since the drawable and
        // colour lookups both need the activity context.
        if (isRemoving()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // The enabled state is set before the drawable lookup, so if getDrawable returns null the
        // button state still changes while its icon stays as it was.
        ivSign.setEnabled(allowed);
        Drawable drawable = ContextCompat.getDrawable(getActivity(), allowed ? R.drawable.ic_unsign : R.drawable.ic_sign);
        if (drawable == null) {
            return;
        }

        int color = ContextCompat.getColor(getActivity(), allowed ? R.color.theme_color : R.color.btn_sign_disabled);
        ivSign.setImageDrawable(DrawableUtils.tintDrawable(drawable, color));
    }

    @Override
    public void showSaveResultCode(int resultCode) {

    }

    @Override
    public void showSaveMessage(String message) {

    }

    @Override
    public void showSettingText(String text) {

    }

    private void showLoginPrompt() {
        tvUserName.setText(R.string.str_login_tips);
        tvLevel.setText(R.string.login_desc);
        ivAvatar.setImageResource(R.drawable.ic_default_avatar);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageGetUser(LoginSuccessEvent event) {
        DebugLog.logInfo("GetUser: " + event.uid);
        presenter.loadUserInfo(event.uid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRefreshScore(RefreshScoreEvent event) {
        // Uses the uid of the user already cached in SessionStore, so a user must be stored there
        // when this event arrives.
        presenter.loadUserInfo(String.valueOf(SessionStore.getUser().uid));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageHideUnreadDot(HideUnreadDotEvent event) {
        unread.setVisibility(View.GONE);
    }

}
