/*
 * Settings screen that shows the app version and cache size and offers actions to clear the cache,
 * open the about page, check for updates, share the app and log out. setPresenter builds a
 * SettingsPresenter for this view, and the presenter field is filled only through attachPresenter.
 * The presenter then drives the display through showVersionName, showCacheSize and
 * setUserLayoutVisibility. Tap handlers are attached by the matching ViewBinder, and logout goes
 * through a confirmation dialog first.
 */
package com.belvenix.fragment.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.act.AboutActivity;
import com.belvenix.api.UpdateChecker;
import com.belvenix.base.BaseFragment;
import com.belvenix.contract.AccountPresenter;
import com.belvenix.contract.AccountView;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.mvp.presenter.SettingsPresenter;
import com.belvenix.entity.event.LogoutEvent;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.ShareDialogHelper;
import com.belvenix.weinan.R;
import com.belvenix.widget.dialogs.DialogBuilder;

import org.greenrobot.eventbus.EventBus;

public class SettingFragmentShantou extends BaseFragment implements AccountView {
    @Bind(R.id.tv_version_name) TextView tvVersionName;
    @Bind(R.id.tv_cache_size) TextView tvCacheSize;
    @Bind(R.id.set_tv_logout) TextView layoutUser;
    /**
     * Stays null until attachPresenter is called. clearCache uses it without a check, while the
     * logout path checks it.
     */
    AccountPresenter presenter;

    @Override public BasePresenter setPresenter() {
        return new SettingsPresenter(getMyActivity(), this);
    }

    @Override public void attachPresenter(AccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override protected int getContentView() {
        return R.layout.fragment_settings;
    }

    @OnClick(R.id.set_layout_clear_cache) public void clearCache() {
        presenter.clearCache();
    }

    @OnClick(R.id.set_tv_legal) public void skipToLegal() {
        ActivityLauncher.startPage(getMyActivity(), AboutActivity.class);
    }

    @OnClick(R.id.set_tv_update) public void chkVersionUpdate() {
        new UpdateChecker(getActivity()).checkUpdate();
    }

    @OnClick(R.id.set_tv_logout) public void showLogoutDialog() {
        DialogBuilder dialog = new DialogBuilder(getMyActivity(), R.string.set_logout_title);
        dialog.setMessage(R.string.set_logout_msg);
        // The confirm button runs onLogoutConfirmed with this same dialog so it can dismiss it,
        // and null is passed as the cancel action.
        dialog.showTwoButtonDialogById(R.string.str_sure, R.string.str_cancel, () -> onLogoutConfirmed(dialog), null);
        dialog.show();
    }

    /**
     * Order: close the dialog, broadcast LogoutEvent, then log out. The null check
     * covers a presenter that was never attached.
     */
    private void onLogoutConfirmed(DialogBuilder dialog) {
        dialog.dismiss();
        EventBus.getDefault().post(new LogoutEvent());
        if (presenter != null) {
            presenter.logout();
        }
    }

    @OnClick(R.id.layout_me_share) public void doShare() {
        ShareDialogHelper.showAppDownloadDialog(getActivity());
    }

    @Override public void showVersionName(String versionStr) {
        tvVersionName.setText(versionStr);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and passes it straight to
     * the logout view.
     */
    @Override public void setUserLayoutVisibility(int visible) {
        layoutUser.setVisibility(visible);
    }

    @Override public void showCacheSize(String cacheSize) {
        // Returns early while the fragment is not attached to an activity, so no text is written
        // then.
        if (!isAdded()) return;
        tvCacheSize.setText(cacheSize);
        // The text is set first, even when it is null. A null value or "0K" in any letter case
        // hides the row, while a value such as "12K" shows it.
        tvCacheSize.setVisibility(cacheSize == null || cacheSize.equalsIgnoreCase("0K") == true ? View.GONE : View.VISIBLE);

    }
}
