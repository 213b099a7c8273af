/*
 * Lets the user tick channels in a list and then opens the multi-video screen. Each pick is
 * recorded in two places: the item's checked flag, which sets the checkbox when a row is bound
 * again, and ChannelSelection, whose addSelected decides whether the pick is accepted. The list
 * comes from ChannelSelection rather than from a request, and an EmptyEvent delivered on the main
 * thread turns the confirm button on or off depending on whether anything is selected.
 */
package com.belvenix.fragment.media;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvenix.act.MultiVideoActivity;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.entity.LiveDataResponse;
import com.belvenix.entity.event.EmptyEvent;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择频道
 */

@NBSInstrumented
public class VideoSelectFragment extends BaseRecyclerViewFragment<LiveDataResponse.LiveData.TvData> implements View.OnClickListener {

    private Button confirmButton;

    public static VideoSelectFragment newInstance() {
        return new VideoSelectFragment();
    }

    @Override
    protected void initViews() {
        super.initViews();
        ChannelSelection.resetSelection();
        requestRegisterEvent();
        setRefreshable(false);
        mAdapter = new BaseQuickAdapter<LiveDataResponse.LiveData.TvData, QuickAdapterHelper>(R.layout.item_video_select) {
            @Override
            protected void convert(QuickAdapterHelper helper, LiveDataResponse.LiveData.TvData item) {
                bindItem((QuickAdapterHelper) helper, item);
            }

            protected void bindItem(QuickAdapterHelper helper, LiveDataResponse.LiveData.TvData item) {
                helper.loadImage(getMyActivity(), R.id.iv_logo, item.thumburl);
                helper.setText(R.id.tv_name, item.title);
                CheckBox checkBox = helper.getView(R.id.cb);
                // The old listener is removed before setChecked, so restoring a recycled row's
                // state does not fire onChannelChecked and change the selection.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(item.checked);
                checkBox.setOnCheckedChangeListener((buttonView, isChecked)
                        -> onChannelChecked(helper, item, checkBox, buttonView, isChecked));
            }

            private void onChannelChecked(QuickAdapterHelper helper, LiveDataResponse.LiveData.TvData item, CheckBox checkBox, CompoundButton buttonView, boolean isChecked) {
                // The flag is set on the bean found at the adapter position, while
                // ChannelSelection is given the bound item.
                LiveDataResponse.LiveData.TvData tvData = getData().get(helper.getAdapterPosition());
                if (isChecked) {
                    tvData.checked = true;
                    boolean add = ChannelSelection.addSelected(item);
                    // When addSelected refuses, a toast says at most four channels may be chosen,
                    // and the box is unchecked again. That setChecked(false) re-enters this
                    // listener with isChecked false, which calls removeSelected for the item and
                    // clears the flag.
                    if (!add) {
                        Toast.makeText(getMyActivity(), "最多选择四个频道", Toast.LENGTH_SHORT).show();
                        checkBox.setChecked(false);
                        tvData.checked = false;
                    }
                } else {
                    ChannelSelection.removeSelected(item);
                    tvData.checked = false;
                }
            }
        };
        setAdapter();
    }

    @Override
    protected View initContentView() {
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_video_select, mRecyclerView, false);
        // mRecyclerView is replaced by the list inside the inflated layout, so the base fragment
        // uses that list from here on.
        mRecyclerView = view.findViewById(R.id.rv);
        confirmButton = view.findViewById(R.id.btn_confirm);
        // The button stays disabled until an EmptyEvent reports a non-empty selection.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // requestData does nothing and refresh is off, so this is the only place the list is
        // filled, and only when ChannelSelection has channels.
        if (!ChannelSelection.isChannelListEmpty()) {
            requestSuccess(ChannelSelection.getChannelList());
            requestFinished();
        }
    }

    @Override
    public void requestData() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckedChange(EmptyEvent event) {
        confirmButton.setEnabled(!event.isEmpty());
    }

    @Override
    public void onClick(View v) {
        // The enter and exit tracing calls wrap the activity launch, so the click is recorded
        // around it.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        startActivity(new Intent(getMyActivity(), MultiVideoActivity.class));
        NBSEventTraceEngine.onClickEventExit();
    }
}
