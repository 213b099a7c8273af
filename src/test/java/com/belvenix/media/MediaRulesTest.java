/*
 * Checks the rules the media tab's screens rest on: the programme guide's day pages and their
 * replay or remind buttons, reminder alarms, the floating radio bar across background and
 * foreground, the end of VOD paging and an empty search. guide() reaches the guide from the first
 * TV channel's player menu. buttons and clickButton read and press the right-hand button of the
 * rows of one day page, and that page has to be shown first so its rows exist. radioBar looks for
 * the bar among the window manager's views, and appImportance sets what ActivityManager reports
 * for the app's process. Expected times are built from DateUtils.getToday() plus millisecond
 * offsets, so they follow the run's clock.
 */
package com.belvenix.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvenix.act.AudioPlayerActivity;
import com.belvenix.act.CommonActivity;
import com.belvenix.act.MainActivity;
import com.belvenix.act.VodListActivity;
import com.belvenix.act.VodSearchActivity;
import com.belvenix.fragment.media.LiveFragment;
import com.belvenix.fragment.media.ProgramList2Fragment;
import com.belvenix.fragment.media.VodListFragment;
import com.belvenix.service.AudioService;
import com.belvenix.util.DateUtils;
import com.belvenix.util.PrefsHelper;
import com.belvenix.weinan.R;
import com.belvenix.widget.FloatRadioBar;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;
/** The rules the media tab rests on: EPG days, reminders, the radio bar, the end of VOD paging, empty search. */
public class MediaRulesTest extends MediaBase {
    /**
     * One day in milliseconds: 24 × 3 600 000.
     */
    private static final long DAY = 86400000L;

    /** The programme guide of the first TV channel, opened from its player's menu. */
    private ViewPager guide() {
        CommonActivity guide = (CommonActivity) click(openLivePlayer(0), R.id.show_menu);
        return fragment(guide, ProgramList2Fragment.class).getView().findViewById(R.id.show_menu_svp);
    }

    /** The right-hand buttons of the rows of the guide's day at index. */
    private static String buttons(ViewPager days, int index) {
        StringBuilder text = new StringBuilder();
        // The day's fragment comes from the pager adapter, and its view only exists once that day
        // has been shown.
        RecyclerView rows = find(((FragmentPagerAdapter) days.getAdapter()).getItem(index).getView(), RecyclerView.class);
        for (int i = 0; i < rows.getChildCount(); i++) {
            text.append(((TextView) rows.getChildAt(i).findViewById(R.id.btn_right)).getText()).append(' ');
        }
        // Each text is followed by one space, and trim drops the last, so the result matches
        // String.join(" ", ...).
        return text.toString().trim();
    }

    @Test
    public void epgTabsSwitchDaysPastReplaysFutureReminds() {
        ViewPager days = guide();
        CommonNavigator tabs = (CommonNavigator) ((MagicIndicator) ((View) days.getParent()).findViewById(R.id.show_menu_tab)).getNavigator();
        // The guide has 8 day pages with today at index 6, so title 7 is tomorrow; its date label
        // must match today + DAY formatted.
        View tomorrow = (View) tabs.getPagerTitleView(7);
        assertEquals(DateUtils.formatDate(DateUtils.getToday() + DAY).toString(), ((TextView) tomorrow.findViewById(R.id.date)).getText().toString());
        tomorrow.performClick();
        show((CommonActivity) days.getContext());
        assertEquals(7, days.getCurrentItem());
        // Every row of tomorrow offers a reminder, and every row of yesterday (index 5) offers a
        // replay.
        assertEquals(String.join(" ", Collections.nCopies(8, "提醒")), buttons(days, 7));
        ((View) tabs.getPagerTitleView(5)).performClick();
        show((CommonActivity) days.getContext());
        assertEquals(5, days.getCurrentItem());
        assertEquals(String.join(" ", Collections.nCopies(8, "回看")), buttons(days, 5));
    }

    /** Clicks the right-hand button of the row at position of the guide's day at index; its text afterwards. */
    private String clickButton(ViewPager days, int index, int position) {
        // The day is selected and shown first so its RecyclerView has laid-out rows to click.
        days.setCurrentItem(index);
        show((CommonActivity) days.getContext());
        RecyclerView rows = find(((FragmentPagerAdapter) days.getAdapter()).getItem(index).getView(), RecyclerView.class);
        rows.getChildAt(position).findViewById(R.id.btn_right).performClick();
        // A layout pass alone is enough, since the button text flips locally with no request.
        layout((CommonActivity) days.getContext());
        return text(rows.getChildAt(position), R.id.btn_right);
    }

    @Test
    public void reminderIsSetAndCancelled() {
        // two reminders that have passed are still stored
        PrefsHelper.putString(app, "com.belvenix.weinan.PRE", "alarm_list", "[{\"title\":\"早间新闻\",\"time\":1},{\"title\":\"午间新闻\",\"time\":2}]");
        // The two stored entries carry times 1 and 2 ms, long past, so only the new reminder is
        // expected to be scheduled.
        ViewPager days = guide();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // The expected trigger is today + one day + 9 h (32 400 000 ms), the time the test ties to
        // row 2 of tomorrow.
        long at = DateUtils.getToday() + DAY + 32400000L;

        assertEquals("取消提醒", clickButton(days, 7, 2));
        // The next scheduled alarm must be this reminder, which shows the stored past entries were
        // not scheduled ahead of it.
        assertEquals(at, alarms.getNextScheduledAlarm().triggerAtTime);
        assertEquals("已设置提醒", ShadowToast.getTextOfLatestToast());

        assertEquals("提醒", clickButton(days, 7, 2));
        // A second press on the same row cancels, leaving no alarm at all.
        assertNull(alarms.getNextScheduledAlarm());
        assertEquals("已取消提醒", ShadowToast.getTextOfLatestToast());
    }

    /** The floating radio bar on screen, or null. */
    private FloatRadioBar radioBar() {
        // The bar is added as a window through the window manager, not into an activity, so it is
        // searched among that manager's views.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            FloatRadioBar bar = find(view, FloatRadioBar.class);
            if (bar != null) {
                return bar;
            }
        }
        return null;
    }

    private void appImportance(int importance) {
        // A single process entry with the app's package name is enough for the app to find its own
        // importance.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = importance;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
    }

    @Test
    public void radioBarStaysAfterThePlayerHidesInBackgroundReturnsInForeground() {
        // Overlay permission is granted so the bar can be added as a window.
        ShadowSettings.setCanDrawOverlays(true);
        // A controller is kept so the main activity's pause, stop and restart can be driven by
        // hand.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        View live = openTab(main.get(), LiveFragment.class).getView();
        row(live, R.id.rv_live_radio, 0).performClick();
        ActivityController<AudioPlayerActivity> radio = Robolectric.buildActivity(AudioPlayerActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup();
        show(radio.get());
        // No bar is shown while the player itself is on screen.
        assertNull(radioBar());

        radio.pause().stop().destroy();
        // Closing the player shows the bar, and the service keeps playing.
        assertEquals(View.VISIBLE, ((View) radioBar().getParent()).getVisibility());
        assertEquals(AudioService.STATUS_PLAYING, audioService.getStatus());

        // Home 键：应用进入后台
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // After the Home broadcast the process is reported as cached before the activity stops, so
        // the app sees itself in the background.
        appImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        main.pause().stop();
        idle();
        // In the background the bar's parent is hidden and playback is paused.
        assertEquals(View.GONE, ((View) radioBar().getParent()).getVisibility());
        assertEquals(AudioService.STATUS_PAUSED, audioService.getStatus());

        // Reporting the process as foreground again before restart is what brings back the bar and
        // playback.
        appImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        main.restart().resume();
        idle();
        assertEquals(View.VISIBLE, ((View) radioBar().getParent()).getVisibility());
        assertEquals(AudioService.STATUS_PLAYING, audioService.getStatus());
    }

    @Test
    public void shortVodPageEndsLoadMore() {
        // Position 2 counts the section title at 0; this category returns 3 videos, under a full
        // page, so loading more must stop.
        VodListActivity list = vodList(2);
        VodListFragment videos = fragment(list, VodListFragment.class);
        assertEquals(3, videos.getData().size());
        RecyclerView rows = find(videos.getView(), RecyclerView.class);
        // The footer is the list's last child, and its text says there is no more data.
        TextView footer = (TextView) rows.getChildAt(rows.getChildCount() - 1);
        assertEquals("没有更多数据", footer.getText().toString());
    }

    @Test
    public void searchThatFindsNothingSaysSo() {
        VodSearchActivity search = start(VodSearchActivity.class);
        ((EditText) search.findViewById(R.id.editTextSearch)).setText("足球");
        // The search runs on Enter, and show() lets the request settle before the empty state is
        // read.
        pressEnter(search);
        show(search);
        TextView empty = search.findViewById(R.id.tv_result_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("没有找到与“足球”相关的结果", empty.getText().toString());
        // The progress view is checked only as not visible, so both GONE and INVISIBLE pass.
        assertTrue(search.findViewById(R.id.search_progress).getVisibility() != View.VISIBLE);
    }
}
