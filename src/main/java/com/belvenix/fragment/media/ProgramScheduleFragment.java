/*
 * Shows a channel's program schedule for one date and lets the user set or cancel a reminder for
 * programs that have not started. Each row's start time is rebuilt from the current year, the date
 * text in the "data" argument and the row's showtime, and then compared with now. The row's being
 * flag chooses between the reminder, playing and cancel views. Reminders are kept as Gson JSON
 * under "alarm_list" in preferences, registered with AlarmReceiver, and matched to rows by exact
 * start millis.
 */
package com.belvenix.fragment.media;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.util.DateUtils2;
import com.belvenix.util.PrefsHelper;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.Validator;
import com.belvenix.entity.AlarmItem;
import com.belvenix.entity.ProgramListResponse;
import com.belvenix.receivers.AlarmReceiver;
import com.belvenix.weinan.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 节目单
 *
 */
@SuppressWarnings("unchecked")
public class ProgramScheduleFragment extends BaseRecyclerViewFragment<ProgramListResponse.DataBean.WprogramlistBean.ProgramlistBean> {
    private List<AlarmItem> alarmItems = new ArrayList<>();
    private AlarmReceiver alarmReceiver = new AlarmReceiver();
    /**
     * Set from the "list" argument in initData and passed to requestSuccess again whenever all
     * rows must be rebound.
     */
    private ArrayList<ProgramListResponse.DataBean.WprogramlistBean.ProgramlistBean> programList;
    /**
     * Date text from the "data" argument. It is placed between the year and the showtime when a
     * row's start time is parsed.
     */
    private String categoryId;

    @Override
    protected void initViews() {
        super.initViews();
        setRefreshable(false);
        // getArguments() must not be null here; initViews has no fallback.
        Bundle arguments = getArguments();
        categoryId = arguments.getString("data");
        // Reminders are loaded before the adapter exists, so the first bind can already show
        // cancel buttons.
        loadAlarms();
        mAdapter = new BaseQuickAdapter<ProgramListResponse.DataBean.WprogramlistBean.ProgramlistBean, QuickAdapterHelper>(R.layout.item_show_menu_list) {
            @Override
            protected void convert(QuickAdapterHelper helper,
                                   ProgramListResponse.DataBean.WprogramlistBean.ProgramlistBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(final QuickAdapterHelper helper,
                                    final ProgramListResponse.DataBean.WprogramlistBean.ProgramlistBean item) {

                helper.setText(R.id.tv_time, item.showtime)
                        .setText(R.id.tv_title, item.program);

                // This holds the time now. current holds the program's parsed start.
                long startMillis = System.currentTimeMillis();
                final long current = DateUtils2.toMillis(DateUtils2.getYear() + "年" + categoryId + item.showtime);
                // 节目时间还没有过时才能预约
                if (current >= startMillis
                        && item.being != -1) {
                    if (item.being == 0) {
                        helper.setTextColor(R.id.tv_title, ContextCompat
                                .getColor(getMyActivity(), android.R.color.black));
                        helper.setVisible(R.id.notice, true);
                        helper.setVisible(R.id.playing, false);
                        helper.setVisible(R.id.cancel_notice, false);
                        helper.getView(R.id.notice).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setAlarm(current, item, helper);
                            }
                        });
                    }

                } else {
                    helper.setTextColor(R.id.tv_title, ContextCompat
                            .getColor(getMyActivity(), R.color.gray_middle));
                    helper.setVisible(R.id.notice, false);
                    helper.setVisible(R.id.playing, false);
                    helper.setVisible(R.id.cancel_notice, false);
                }
                // Checked after the time test, so a row flagged as playing shows "playing" even
                // though its start has passed.
                if (item.being == 1) {
                    helper.setTextColor(R.id.tv_title, ContextCompat
                            .getColor(getMyActivity(), R.color.tab_color));
                    helper.setVisible(R.id.notice, false);
                    helper.setVisible(R.id.playing, true);
                    helper.setVisible(R.id.cancel_notice, false);
                }
                // Runs last, so a saved reminder at this exact start replaces whatever the code
                // above chose with the cancel button.
                refreshAlarmState(helper, current);
            }
        };
        setAdapter();
    }

    @Override
    public void initData() {
        super.initData();
        Bundle arguments = getArguments();
        // These arguments must hold a "list" parcelable array list. It is handed to the base class
        // as the loaded data.
        programList = arguments.getParcelableArrayList("list");
        requestSuccess(programList);
        requestFinished();
    }

    @Override
    public void requestData() {

    }

    private void refreshAlarmState(QuickAdapterHelper helper, long startTime) {
        // remove(i--) steps back after each removal so that the entry moved into slot i is checked
        // too. Expired reminders are pruned only in memory here.
        for (int i = 0; i < alarmItems.size(); i++) {
            final AlarmItem alarm = alarmItems.get(i);
            if (alarm.time < System.currentTimeMillis()) {
                alarmItems.remove(i--);
            } else if (alarm.time == startTime) {
                helper.setVisible(R.id.notice, false);
                helper.setVisible(R.id.playing, false);
                helper.setVisible(R.id.cancel_notice, true);
                helper.getView(R.id.cancel_notice).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Canceling unregisters the reminder, saves the shortened list, and
                        // switches this row back to the reminder button without rebinding the
                        // others.
                        alarmReceiver.updateAlarm(getMyActivity(), false, alarm.time,
                                alarm.title);
                        alarmItems.remove(alarm);
                        PrefsHelper.putString(getMyActivity(), "com.belvenix.weinan.PRE",
                                "alarm_list", new Gson().toJson(alarmItems));
                        ToastUtils.showToast(getMyActivity(), getString(R.string.set_cancel_notice_success));
                        helper.setVisible(R.id.notice, true);
                        helper.setVisible(R.id.playing, false);
                        helper.setVisible(R.id.cancel_notice, false);
                    }
                });

            }

        }
    }

    private void setAlarm(long current, ProgramListResponse.DataBean.WprogramlistBean.ProgramlistBean item, final QuickAdapterHelper helper) {
        alarmReceiver.updateAlarm(getMyActivity(), true, current,
                item.program);
        AlarmItem alarm = new AlarmItem();
        alarm.time = current;
        alarm.title = item.program;
        alarmItems.add(alarm);
        // After the new reminder is added, past ones are pruned and equal times are collapsed
        // before the list is saved.
        for (int i = 0; i < alarmItems.size(); i++) {
            if (alarmItems.get(i).time < System.currentTimeMillis())
                alarmItems.remove(i--);
        }
        alarmItems = removeDuplicateAlarms(alarmItems);
        PrefsHelper.putString(getMyActivity(), "com.belvenix.weinan.PRE", "alarm_list",
                new Gson().toJson(alarmItems));
        ToastUtils.showToast(getMyActivity(), getString(R.string.set_notice_success));
        // The list is reloaded from what was just saved and all rows are rebound. The visibility
        // calls below then set this row to cancel.
        reloadAlarms();
        helper.setVisible(R.id.notice, false);
        helper.setVisible(R.id.playing, false);
        helper.setVisible(R.id.cancel_notice, true);
    }

    private void loadAlarms() {
        alarmItems.clear();
        String json = PrefsHelper.getString2(getMyActivity(), "com.belvenix.weinan.PRE",
                "alarm_list");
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
     * Rereading preferences keeps alarmItems equal to the saved JSON, and requestSuccess rebinds
     * the rows against it.
     */
    private void reloadAlarms() {
        loadAlarms();
        requestSuccess(programList);
    }

    /**
     * Keeps the first reminder for each start time. Removing from the end backward keeps the inner
     * indexes valid.
     */
    private List<AlarmItem> removeDuplicateAlarms(List<AlarmItem> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).time == list.get(i).time) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

}
