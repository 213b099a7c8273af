/*
 * Shows one day's program list for a channel and lets the user act on each row: replay an ended
 * program, set or cancel a reminder for a future one, or leave playback for the live one. initData
 * reads the list and the day-start time from the fragment arguments, loads saved reminders, and
 * then gives each row a state code, which bindItem turns into a label and onRightButtonClick turns
 * into an action. Reminders are kept as Gson JSON under "alarm_list" in preferences and are also
 * registered with AlarmReceiver. The replay of an ended program is recorded in PlaybackState
 * before a signed URL request, which posts a ProgramListEvent and closes the activity when it
 * succeeds.
 */
package com.belvenix.fragment.media;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.api.ApiRequests;
import com.belvenix.callback.EmptyResponseHandler;
import com.belvenix.util.DateUtils;
import com.belvenix.util.PrefsHelper;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.UrlUtils;
import com.belvenix.util.Validator;
import com.belvenix.entity.AlarmItem;
import com.belvenix.entity.ProgramList2Response;
import com.belvenix.entity.event.ProgramListEvent;
import com.belvenix.receivers.AlarmReceiver;
import com.belvenix.weinan.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 节目回看列表
 *
 */
@SuppressWarnings("unchecked")
public class ProgramPlaybackFragment extends BaseRecyclerViewFragment<ProgramList2Response.ListBean.ProgrammeBean> {
    /**
     * Epoch millis of the shown day's start. Each program's offset s is added to it, and it is
     * stored in PlaybackState.position to tell which day a replay belongs to.
     */
    private long dayStartMillis;
    /**
     * In-memory copy of the persisted reminders. loadAlarms fills it; setAlarm and cancelAlarm
     * change it and save it back.
     */
    private List<AlarmItem> alarmItems = new ArrayList<>();
    private AlarmReceiver alarmReceiver = new AlarmReceiver();
    private ArrayList<ProgramList2Response.ListBean.ProgrammeBean> programList;
    /**
     * The "btntitle" argument: 1 labels replay buttons with program_back_live, any other value
     * with program_back_audio.
     */
    private int buttonType;
    private int bitrate;
    private String channelId;

    @Override
    protected void initViews() {
        super.initViews();
        setRefreshable(false);
        mAdapter = new BaseQuickAdapter<ProgramList2Response.ListBean.ProgrammeBean, QuickAdapterHelper>(R.layout.item_show_menu_list_v2) {
            @Override
            protected void convert(QuickAdapterHelper helper,
                                   ProgramList2Response.ListBean.ProgrammeBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(final QuickAdapterHelper helper,
                                    final ProgramList2Response.ListBean.ProgrammeBean item) {

                helper.setText(R.id.tv_time, DateUtils.formatTime(item.thisTimestamp))
                        .setText(R.id.tv_title, item.t);
                // item.type is set in updateProgramStates: 0 ended and replayable, 1 playing, 2
                // future without a reminder, 3 future with a reminder, 4 live now while a replay
                // is recorded.
                switch (item.type) {
                    case 0:
                        helper.setTextColor(R.id.tv_title, ContextCompat
                                .getColor(getMyActivity(), R.color.gray_middle));
                        // 已结束，可回看
                        helper.setText(R.id.btn_right,
                                buttonType == 1 ?
                                        R.string.program_back_live : R.string.program_back_audio)
                                .setBackgroundRes(R.id.btn_right, R.drawable.btn_shape_theme);
                        break;

                    case 1:
                        helper.setTextColor(R.id.tv_title, ContextCompat
                                .getColor(getMyActivity(), R.color.tab_color));
                        // 正在播放
                        helper.setText(R.id.btn_right, "正在播放")
                                .setBackgroundRes(R.id.btn_right, 0);
                        break;

                    case 2:
                        helper.setTextColor(R.id.tv_title, ContextCompat
                                .getColor(getMyActivity(), android.R.color.black));
                        //2-未开始（提醒）
                        helper.setText(R.id.btn_right, "提醒")
                                .setBackgroundRes(R.id.btn_right, R.drawable.btn_shape_theme);;
                        break;

                    case 3:
                        helper.setTextColor(R.id.tv_title, ContextCompat
                                .getColor(getMyActivity(), android.R.color.black));
                        //3-取消提醒
                        helper.setText(R.id.btn_right, "取消提醒")
                                .setBackgroundRes(R.id.btn_right, R.drawable.btn_shape_theme);
                        break;

                    case 4:
                        helper.setTextColor(R.id.tv_title, ContextCompat
                                .getColor(getMyActivity(), android.R.color.black));
                        //正在直播
                        helper.setText(R.id.btn_right, "正在直播")
                                .setBackgroundRes(R.id.btn_right, R.drawable.btn_shape_theme);
                        break;
                }
                // Recycled rows may carry the disabled state from an earlier replay click, so each
                // bind enables the button again.
                helper.getView(R.id.btn_right).setEnabled(true);
                helper.getView(R.id.btn_right).setOnClickListener(view ->
                        onRightButtonClick(item, helper, view));
            }

            private void onRightButtonClick(ProgramList2Response.ListBean.ProgrammeBean item, QuickAdapterHelper helper, View view) {
                // Type 1 has no case, so tapping the "playing" row does nothing.
                switch (item.type) {
                    case 0:
                        // 点击当前项的播放按钮
                        PlaybackState.index = helper.getAdapterPosition();
                        PlaybackState.position = dayStartMillis;
                        // The button stays disabled because a successful request finishes the
                        // activity; a failed one binds the rows again.
                        helper.getView(R.id.btn_right).setEnabled(false);//防重复点击
                        playProgram(item);
                        break;

                    case 2:
                        //2-未开始（提醒）
                        setAlarm(item);
                        break;

                    case 3:
                        //3-取消提醒
                        cancelAlarm(item);
                        break;

                    case 4:
                        finishPlayback();
                        break;
                }
            }

        };
        setAdapter();
    }

    /**
     * 退出播放并结束页面
     */
    private void finishPlayback() {
        // The event is posted before the reset so that it still carries the current
        // PlaybackState.url.
        EventBus.getDefault().post(new ProgramListEvent(PlaybackState.url, false));
        PlaybackState.reset();
        getActivity().finish();
    }

    private void playProgram(ProgramList2Response.ListBean.ProgrammeBean item) {
        // The same timestamp is sent as the request time and signed with the channel id, so the
        // two must match. The program's start and end bound the replay range.
        long current = DateUtils.currentMillis();
        requestPlayUrl(getActivity(), current, channelId,
                UrlUtils.signTimestamp(current, channelId), item.thisTimestamp, item.nextTimestamp);
    }

    /**
     * 读取参数和闹钟提醒，更新节目状态
     * 1.当前时间小于开始时间，表示未开始
     * 2.当前时间大于开始时间并且小于结束时间，表示正在直播
     * 3.当前时间大于结束时间，表示已结束
     */
    @Override
    public void initData() {
        super.initData();
        // With no arguments, programList stays unset and no states are computed before it is
        // handed to requestSuccess.
        Bundle argument = getArguments();
        if (argument != null) {
            programList = argument
                    .getParcelableArrayList("list");

            dayStartMillis = argument.getLong("data");
            buttonType = argument.getInt("btntitle");
            bitrate = argument.getInt("bitrate");
            channelId = argument.getString("channel_id");
            // Reminders must be loaded first, because updateProgramStates asks hasAlarm whether
            // each future program already has one.
            loadAlarms();
            updateProgramStates();
        }
        requestSuccess(programList);
        requestFinished();
    }

    private void updateProgramStates() {
        for (int i = 0; i < programList.size(); i++) {
            ProgramList2Response.ListBean.ProgrammeBean item = programList.get(i);
            // s is an offset in millis from the day's start. With offsets 0, 3600000 and 7200000,
            // the first program runs from dayStartMillis to dayStartMillis+3600000, and the last
            // runs to the end of the 24-hour day.
            item.thisTimestamp = item.s + dayStartMillis;
            if (i < programList.size() - 1) {
                item.nextTimestamp = programList.get(i + 1).s + dayStartMillis;
            } else {
                //最后一个节目的结束时间为当天结束
                item.nextTimestamp = dayStartMillis + 86400000L;
            }
            // The clock is read for each row, so a program boundary passing mid-loop is judged at
            // that moment.
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis < item.thisTimestamp) {
                item.type = hasAlarm(item.thisTimestamp) ?
                        3 :
                        2;
            } else if (currentTimeMillis >= item.thisTimestamp && currentTimeMillis < item.nextTimestamp) {
                // While any replay is recorded, the live row offers "正在直播" (type 4), which leaves
                // playback; otherwise it is shown as playing.
                if (PlaybackState.index != -1) {
                    item.type = 4;
                } else {
                    item.type = 1;
                }
            } else if (PlaybackState.index != -1
                    && PlaybackState.index == i
                    && PlaybackState.position == dayStartMillis) {
                item.type = 1;
            } else {
                item.type = 0;
            }
        }
    }

    @Override
    public void requestData() {

    }

    /**
     * Matches on exact millis, so a reminder counts only if its saved time equals the program
     * start exactly.
     */
    private boolean hasAlarm(long time) {
        for (AlarmItem item : alarmItems) {
            if (time == item.time) {
                return true;
            }
        }
        return false;
    }


    /**
     * 取消闹钟提醒
     *
     * @param	item 实体信息
     */
    private void cancelAlarm(ProgramList2Response.ListBean.ProgrammeBean item){
        // Walks backward so that removing an entry does not shift entries not yet visited. Expired
        // reminders are dropped on the way.
        for (int i = alarmItems.size() - 1; i >= 0; i--) {
            final AlarmItem item1 = alarmItems.get(i);
            if (item1.time < System.currentTimeMillis()) {
                alarmItems.remove(item1);
            } else if (item1.time == item.thisTimestamp) {
                // Only a reminder at exactly this program's start is unregistered. The list is
                // saved only in this branch, so when nothing matches, dropped expired entries stay
                // in preferences.
                alarmReceiver.updateAlarm(getMyActivity(), false, item1.time,
                        item1.title);
                alarmItems.remove(item1);
                PrefsHelper.putString(getMyActivity(), "com.belvenix.weinan.PRE",
                        "alarm_list", new Gson().toJson(alarmItems));
                ToastUtils.showToast(getMyActivity(), getString(R.string.set_cancel_notice_success));
            }
        }
        // The row returns to "提醒" whether or not a matching reminder was found.
        item.type = 2;
        refreshAdapter();
    }

    /**
     * 设置闹钟提醒
     *
     * @param	item 实体信息
     */
    private void setAlarm(ProgramList2Response.ListBean.ProgrammeBean item) {
        // The reminder is registered with the system before it is recorded locally, using the
        // program start and title.
        alarmReceiver.updateAlarm(getMyActivity(), true, item.thisTimestamp,
                item.t);
        AlarmItem alarmItem = new AlarmItem();
        alarmItem.time = item.thisTimestamp;
        alarmItem.title = item.t;
        alarmItems.add(alarmItem);
        // Before saving, reminders already in the past are pruned, walking backward for the same
        // index reason as in cancelAlarm.
        for (int i = alarmItems.size() - 1; i >= 0; i--) {
            if (alarmItems.get(i).time < System.currentTimeMillis()) {
                alarmItems.remove(alarmItems.get(i));
            }

        }
        // Tapping the button twice on one row adds two entries with one time; deduplication keeps
        // one.
        alarmItems = removeDuplicateAlarms(alarmItems);
        PrefsHelper.putString(getMyActivity(), "com.belvenix.weinan.PRE", "alarm_list",
                new Gson().toJson(alarmItems));
        ToastUtils.showToast(getMyActivity(), getString(R.string.set_notice_success));
        item.type = 3;
        refreshAdapter();
    }

    /**
     * 加载闹钟提醒，序列化字符串转为实例对象
     *
     */
    private void loadAlarms() {
        alarmItems.clear();
        // An empty value leaves the list empty. Malformed JSON is logged, and the entries parsed
        // before the error are kept.
        String json = PrefsHelper.getString2(getMyActivity(), "com.belvenix.weinan.PRE",
                "alarm_list");
        // loadAlarms reads back the "title" and "time" keys of the objects that Gson wrote.
        if (Validator.isEmpty(json))
            return;
        try {
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jsonObject = arr.getJSONObject(i);
                AlarmItem alarmItem = new AlarmItem();
                alarmItem.title = jsonObject.getString("title");
                alarmItem.time = jsonObject.getLong("time");
                alarmItems.add(alarmItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新刷新列表数据，刷新数据
     *
     */
    private void refreshAdapter() {
        // Passing the same list again rebinds every row, so changed type codes show up.
        mAdapter.setNewData(programList);
    }

    /**
     * 闹钟时间去重
     *
     * @param	list 闹钟提醒时间对象列表
     * @return 去除重复数据后的列表对象
     */
    private List<AlarmItem> removeDuplicateAlarms(List<AlarmItem> list) {
        // Keeps the first reminder for each time and removes later copies in place. For times
        // [5,7,5,5], i=0 removes the entries at indexes 3 and 2, leaving [5,7]. Running j downward
        // keeps the remaining indexes valid after each removal.
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).time == list.get(i).time)
                    list.remove(j);
            }
        }
        return list;
    }

    private void requestPlayUrl(Context context, long current, String channelId, String key , long startTime, long endTime) {
        ApiRequests.loadHlsLiveKey(context, current, channelId, key, new EmptyResponseHandler() {
            @Override
            public void onSuccess(String data) {
                // The returned data is a key placed in the stream URL together with the bitrate
                // and the start and end millis.
                super.onSuccess(data);
                if (data != null) {
                    String url = String.format(Locale.CHINA, "http://hls.tv.example/%s/%d/%d,%d.m3u8", data, bitrate, startTime , endTime);
                    EventBus.getDefault().post(new ProgramListEvent(url, true));
                }
                // The activity is closed even when data is null. getActivity() is checked because
                // the fragment may be detached by the time the response comes.
                if (getActivity() != null) {
                    getActivity().finish(); //返回上一级
                }
            }

            @Override
            public void logError(String message) {
                super.logError(message);
                // A failed request leaves the page open; binding the rows again enables the buttons.
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
