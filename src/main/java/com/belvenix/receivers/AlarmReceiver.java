/*
 * Schedules one-shot wake-up alarms for programme start times and posts a notification when one
 * fires. updateAlarm builds a broadcast PendingIntent aimed back at this receiver, with the time
 * and title as extras, then either sets it or cancels it. The request code comes only from the
 * time, so set and cancel calls with the same time reach the same PendingIntent. onReceive reuses
 * that code as the notification id and for the launch intent.
 */
package com.belvenix.receivers;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belvenix.weinan.R;

/**
 * 节目提醒：updateAlarm 设置或取消节目开始时的闹钟，闹钟到点后在通知栏提醒。
 */
public class AlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "program_alarm";

    /**
     * 设置或取消节目提醒
     *
     * @param on    true 设置，false 取消
     * @param time  节目开始时间（毫秒），同时用来区分不同的提醒
     * @param title 节目名称
     */
    public void updateAlarm(Context context, boolean on, long time, String title) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Both branches build an equal PendingIntent. Cancel matches it by request code and intent
        // and ignores the extras.
        PendingIntent pendingIntent = buildAlarmIntent(context, time, title);
        if (on) {
            // Setting again with an equal PendingIntent replaces the earlier alarm.
            // FLAG_UPDATE_CURRENT also refreshes the extras, so a changed title is the one shown.
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        } else {
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * The request code comes from the time, so cancelling with the same time finds the alarm that
     * was set for it.
     */
    private static PendingIntent buildAlarmIntent(Context context, long time, String title) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("time", time);
        intent.putExtra("title", title);
        return PendingIntent.getBroadcast(context, requestCode(time), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static int requestCode(long time) {
        // Folds the 64-bit millisecond time into 32 bits by XORing its high and low halves. For
        // example, 0x1_00000005 ^ 0x1 = 0x1_00000004, which casts to 4.
        return (int) (time ^ (time >>> 32));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0. That gives request code 0 and a notification time of the
        // epoch.
        long time = intent.getLongExtra("time", 0L);
        String title = intent.getStringExtra("title");

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel whose id already exists does not add a second one. From API 26 a
            // notification needs a channel to be shown.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "节目提醒", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // A null title shows as an empty name between the brackets.
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("节目提醒")
                .setContentText(String.format("您预约的节目《%s》开始了", title == null ? "" : title))
                .setWhen(time)
                .setAutoCancel(true);
        // 点击通知打开应用
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Some packages have no launcher activity. Then the notification still shows but opens
        // nothing when tapped.
        if (launchIntent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, requestCode(time), launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        // A second alarm for the same time replaces this notification instead of adding another.
        manager.notify(requestCode(time), builder.build());
    }
}
