package com.belvenix.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.belvenix.act.AudioPlayerActivity;
import com.belvenix.act.BrowserActivity;
import com.belvenix.act.MainActivity;
import com.belvenix.receivers.AlarmReceiver;
import com.belvenix.service.AudioService;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.weinan.R;
import com.belvenix.widget.FloatRadioBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class WithoutScreenTest extends SharedCase {

    /** A programme reminder: when its alarm fires, the receiver posts the notification. */
    @Test
    public void firedReminderPostsTheNotification() {
        long at = System.currentTimeMillis() + 3600000L;
        new AlarmReceiver().updateAlarm(app, true, at, "渭南新闻联播");
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        idle();
        Notification reminder = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("节目提醒", shadowOf(reminder).getContentTitle());
        assertEquals("您预约的节目《渭南新闻联播》开始了", shadowOf(reminder).getContentText());
        assertEquals(at, reminder.when);
    }

    /** ACTION_FINISH_APP (sent by the second back on the main screen) closes every open page. */
    @Test
    public void finishBroadcastClosesTheOpenPages() {
        MainActivity main = start(MainActivity.class);
        ActivityLauncher.openBrowser(main, "渭南天气", "", "https://service.example/wntv/weather.html");
        BrowserActivity browser = (BrowserActivity) next(main);
        main.onBackPressed();
        main.onBackPressed();
        idle(); // the receivers also schedule the process exit 300 ms later: the clock is not moved on
        assertTrue(main.isFinishing());
        assertTrue(browser.isFinishing());
    }

    /** The floating radio bar's play button pauses and resumes the station; its receiver shows the service's status. */
    @Test
    public void radioBarButtonFollowsTheServiceStatus() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = start(MainActivity.class);
        ActivityLauncher.openAudioPlayer(main, "201", 0, "", "");
        ActivityController<AudioPlayerActivity> player =
                Robolectric.buildActivity(AudioPlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        settle(); // the station's details arrive while the player is open; only then is it left
        player.pause().stop().destroy();
        settle();
        FloatRadioBar bar = null;
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            bar = bar != null ? bar : find(window, FloatRadioBar.class);
        }
        View play = bar.findViewById(R.id.iv_play);
        assertTrue(play.isSelected());

        play.performClick();
        idle();
        assertEquals(AudioService.STATUS_PAUSED, audioService.getStatus());
        assertTrue(!play.isSelected());
        play.performClick();
        idle();
        assertEquals(AudioService.STATUS_PLAYING, audioService.getStatus());
        assertTrue(play.isSelected());
    }
}
