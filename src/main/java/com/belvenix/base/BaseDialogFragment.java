/*
 * Base for dialog fragments. onCreateView inflates the layout that subclasses name in
 * getContentView, binds annotated views to mRootView, and then calls the two optional setup hooks.
 * onDestroyView releases the bindings.
 */
package com.belvenix.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 对话框Fragment的基类
 * onCreateView 的顺序：布局、ButterKnife绑定、initView、initData。
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Set in onCreateView, so it is null before the view is created.
     */
    protected View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getContentView(), container, false);
        ButterKnife.bind(this, mRootView);
        initView();
        initData();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears bound view fields once the view is torn down.
        ButterKnife.unbind(this);
    }

    protected abstract int getContentView();

    /**
     * Both hooks run after binding, so bound view fields are ready; the defaults do nothing.
     */
    protected void initView() {
    }

    protected void initData() {
    }
}
