/*
 * Drives two list-video flows through Robolectric. In the news pager, a tapped row video hands its
 * stream to the floating list-play service once its row leaves view. In the VOD list, the shared
 * player singleton moves between its row and a floating window. Each test lays out an activity,
 * clicks a row's play control, scrolls with row(), and checks which view holds the playing player.
 * appImportance feeds the ActivityManager shadow, so it must run before the lifecycle calls whose
 * background or foreground handling it is meant to steer.
 */
package com.belvenix.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvenix.act.MainActivity;
import com.belvenix.act.VodListActivity;
import com.belvenix.adapter.NewsPagerAdapter;
import com.belvenix.fragment.media.FloatWindowManager;
import com.belvenix.fragment.media.VideoPlayManager;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.weinan.R;
import com.belvenix.widget.videoview.FloatVodController;
import com.belvenix.widget.videoview.RealUrlVideoView;
import com.devlin_n.videoplayer.player.IjkVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.util.Collections;

public class ListVideoTest extends ArticleTest {
    /** In the news list, a list video plays inline, goes on in the floating window when scrolled away, hides with the app and comes back, and closes. */
    @Test
    public void newsListVideoFloats() {
        // setup() takes MainActivity through create, start and resume before the pager is looked
        // up.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.viewpager_news);
        // Page 1 is selected and laid out again so its fragment has a view; getItem(1) below reads
        // the RecyclerView of that same page.
        pager.setCurrentItem(1);
        settle();
        layout(main);
        RecyclerView list = find(((NewsPagerAdapter) pager.getAdapter()).getItem(1).getView(), RecyclerView.class);
        IjkVideoView inline = row(list, 0).findViewById(R.id.player);
        icon(inline, android.R.drawable.ic_media_play).performClick();
        idle();
        // The inline player must already hold this URL and be playing before the scroll, so the
        // later checks can tell a hand-over from a fresh start.
        assertEquals("https://vod.example/wntv/2005.mp4", inline.getCurrentUrl());
        assertTrue(inline.isPlaying());

        // Asking for the last row scrolls row 0 out of view. The checks then require the same URL
        // playing in the floating service's player while the inline player has stopped: one
        // stream, not two.
        row(list, list.getAdapter().getItemCount() - 1);
        assertTrue(listPlayService.isAdded());
        assertEquals("https://vod.example/wntv/2005.mp4", listPlayService.getVideoView().getCurrentUrl());
        assertTrue(listPlayService.getVideoView().isPlaying());
        assertTrue(!inline.isPlaying());
        // The floating window is reached as the video view's parent, so the visibility checks
        // follow the container rather than the player.
        View window = (View) listPlayService.getVideoView().getParent();

        // Home 键：应用进入后台，悬浮窗暂停并隐藏；回到前台时恢复
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // Importance is set to cached before pause and stop, so the process looks backgrounded
        // when the activity stops; the window must then be GONE and the video paused.
        appImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        controller.pause().stop();
        idle();
        assertEquals(View.GONE, window.getVisibility());
        assertTrue(!listPlayService.getVideoView().isPlaying());
        // Foreground importance is set before restart and resume, as on a return to the app; the
        // window is VISIBLE again and playback resumes.
        appImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        controller.restart().resume();
        idle();
        assertEquals(View.VISIBLE, window.getVisibility());
        assertTrue(listPlayService.getVideoView().isPlaying());

        // The close icon is found by its drawable inside the window; after the click the service
        // is no longer added and nothing plays.
        icon(window, android.R.drawable.ic_menu_close_clear_cancel).performClick();
        assertTrue(!listPlayService.isAdded());
        assertTrue(!listPlayService.getVideoView().isPlaying());
    }

    /** In the VOD list, a video plays in its row, floats when scrolled away, returns to its row when scrolled back, and the float's close ends it. */
    @Test
    public void vodListVideoFloatsAndReturns() throws Exception {
        // 播放器和悬浮窗是进程内单例：本测试的应用进程里重新创建
        for (Class<?> singleton : new Class<?>[]{VideoPlayManager.class, FloatWindowManager.class}) {
            // Setting a static field passes null as the target object; clearing both instance
            // fields makes the managers be created anew for this test.
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Overlay drawing is allowed through the Settings shadow so the floating window may appear
        // when the row scrolls away.
        ShadowSettings.setCanDrawOverlays(true);
        Activity host = host();
        // Opens the VOD list for category 41; next(host) then takes the activity that this launch
        // started.
        ActivityLauncher.openVodList(host, "41", "渭南新闻", 0, "https://share.example/vod.html?catid=41", "");
        VodListActivity page = (VodListActivity) next(host);
        layout(page);
        RecyclerView list = find(page.findViewById(android.R.id.content), RecyclerView.class);
        // Row 1's cover is clicked, and the player must end up under that row's player container,
        // checked by comparing parents.
        row(list, 1).findViewById(R.id.iv_cover).performClick();
        idle();
        RealUrlVideoView player = VideoPlayManager.getInstance().getPlayer();
        assertEquals("http://vod.example/41/4101.mp4", player.getCurrentUrl());
        assertTrue(player.isPlaying());
        assertEquals(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.player), player.getParent());

        FloatWindowManager window = VideoPlayManager.getInstance().getPlayerHolder();
        // Scrolling to the end moves the same player into the floating window: the window shows,
        // the controller becomes FloatVodController, and playback continues.
        row(list, list.getAdapter().getItemCount() - 1);
        assertTrue(window.isShowing());
        assertTrue(player.getVideoController() instanceof FloatVodController);
        assertTrue(player.isPlaying());

        // Scrolling back to row 1 hides the window and re-parents the player under the row's
        // container.
        row(list, 1);
        assertTrue(!window.isShowing());
        assertEquals(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.player), player.getParent());

        row(list, list.getAdapter().getItemCount() - 1);
        // After scrolling away again, the close icon is searched within the player's current
        // parent, which is the floating container.
        icon((View) player.getParent(), android.R.drawable.ic_menu_close_clear_cancel).performClick();
        assertTrue(!window.isShowing());
        assertTrue(!player.isPlaying());
    }

    /**
     * Replaces the shadow's process list with one entry for this app's package at the given
     * importance, so any look at running processes sees only that state.
     */
    private void appImportance(int importance) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = importance;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
    }
}
