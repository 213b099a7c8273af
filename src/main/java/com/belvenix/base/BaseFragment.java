package com.belvenix.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.belvenix.presenter.BasePresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * 所有Fragment的基类
 * onCreateView 的顺序：布局、ButterKnife绑定、Presenter绑定、initViews，然后（非懒加载时）initData。
 * 懒加载模式下 initData 推迟到第一次对用户可见时。
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;
    /**
     * Set by requestRegisterEvent; onDestroy unregisters only when it is set.
     */
    private boolean eventRegistered = false;
    private boolean lazyMode = false;
    /**
     * In lazy mode, whether initData has run for the current root view.
     */
    private boolean dataInitialized = false;
    /**
     * Whether onUserVisible was the last hook sent, so each hook is sent once per change.
     */
    private boolean userVisible = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A kept root view (canDestroyView() false) is reused as it is, without a second init.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(getContentView(), container, false);
        ButterKnife.bind(this, rootView);

        // The presenter attaches the view it was built with, which is this fragment, and hands
        // over its contract before initViews runs.
        BasePresenter presenter = setPresenter();
        if (presenter != null && !presenter.isAttached()) {
            presenter.attachCurrentView();
        }

        initViews();

        // setEnableLazyMode is called from initViews, so the mode is known here.
        if (!lazyMode) {
            initData();
        } else {
            dataInitialized = false;
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists, onResume reports the visibility instead.
        if (rootView == null || !isResumed()) {
            return;
        }
        if (isVisibleToUser) {
            dispatchUserVisible();
        } else {
            dispatchUserInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (rootView == null || !isResumed()) {
            return;
        }
        if (hidden) {
            dispatchUserInvisible();
        } else if (getUserVisibleHint()) {
            dispatchUserVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser()) {
            dispatchUserVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchUserInvisible();
    }

    private boolean isVisibleToUser() {
        return getUserVisibleHint() && !isHidden();
    }

    private void dispatchUserVisible() {
        if (userVisible) {
            return;
        }
        userVisible = true;
        // In lazy mode the data is loaded the first time the page is seen.
        if (lazyMode && !dataInitialized) {
            dataInitialized = true;
            initData();
        }
        onUserVisible();
    }

    private void dispatchUserInvisible() {
        if (!userVisible) {
            return;
        }
        userVisible = false;
        onUserInvisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view that may be destroyed is rebuilt by the next onCreateView.
        if (canDestroyView() && rootView != null) {
            ButterKnife.unbind(this);
            rootView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eventRegistered) {
            EventBus.getDefault().unregister(this);
            eventRegistered = false;
        }
    }

    /**
     * 注册EventBus，在onDestroy中注销
     */
    protected void requestRegisterEvent() {
        if (!eventRegistered) {
            EventBus.getDefault().register(this);
            eventRegistered = true;
        }
    }

    /**
     * 开启懒加载：initData 在第一次可见时才执行。须在 initViews 中调用。
     */
    protected void setEnableLazyMode(boolean enable) {
        lazyMode = enable;
    }

    /**
     * false keeps the root view (and what it shows) across onDestroyView.
     */
    protected boolean canDestroyView() {
        return true;
    }

    /**
     * 返回键处理，返回true表示Fragment已处理
     */
    public boolean consumeBack() {
        return false;
    }

    public FragmentActivity getMyActivity() {
        return getActivity();
    }

    public Fragment getFragment() {
        return this;
    }

    public BasePresenter setPresenter() {
        return null;
    }

    protected abstract int getContentView();

    protected void initViews() {
    }

    protected void initData() {
    }

    /**
     * 对用户可见时
     */
    protected void onUserVisible() {
    }

    /**
     * 对用户不可见时
     */
    protected void onUserInvisible() {
    }
}
