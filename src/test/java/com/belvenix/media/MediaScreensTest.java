/*
 * Walks each media tab screen from the program's start path: the pager, the live list, the TV,
 * radio and VR players, the programme guide, multi-screen, VOD categories, the VOD player, search
 * and micro-live. Paths come from MediaBase: openTab clicks the bottom menu's second item, while
 * vodPage, vodList and openLivePlayer build on it. clickItem and click return the started activity
 * after show(), which runs three rounds of settle and layout so pages bind what the server
 * returned. The other-flavor test swaps BuildFlavor.isWeinanFlavor through a Robolectric shadow,
 * which sends CommonActivity's guide case to ProgramListFragment instead of ProgramList2Fragment.
 * Checks read views, the audio service, the alarm manager and server.store.
 */
package com.belvenix.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvenix.act.AudioPlayerActivity;
import com.belvenix.act.CommonActivity;
import com.belvenix.act.LivePlayerActivity;
import com.belvenix.act.MainActivity;
import com.belvenix.act.MultiVideoActivity;
import com.belvenix.act.ServiceActivity;
import com.belvenix.act.VodListActivity;
import com.belvenix.act.VodPlayerActivity;
import com.belvenix.act.VodSearchActivity;
import com.belvenix.adapter.MediaPagerAdapter;
import com.belvenix.fragment.media.ChannelSelection;
import com.belvenix.fragment.media.MediaFragment;
import com.belvenix.fragment.media.MicroLiveFragment;
import com.belvenix.fragment.media.ProgramList2Fragment;
import com.belvenix.fragment.media.ProgramListFragment;
import com.belvenix.fragment.media.VideoSelectFragment;
import com.belvenix.fragment.media.VodFragment;
import com.belvenix.fragment.media.VodListFragment;
import com.belvenix.service.AudioService;
import com.belvenix.service.ServiceHolder;
import com.belvenix.util.BuildFlavor;
import com.belvenix.util.DateUtils;
import com.belvenix.weinan.R;
import com.belvenix.widget.videoview.LiveIjkVideoView;
import com.belvenix.widget.videoview.RealUrlVideoView;
import com.martin.ads.vrlib.ui.Pano360ConfigBundle;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.tencent.smtt.sdk.WebView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
/** One test per screen of the media tab, each from the program's start path. */
public class MediaScreensTest extends MediaBase {

    @Test
    public void pagerHasLiveAndVodPages() {
        // Title 1 of the media pager's indicator is the VOD page, and a settle is enough for the
        // pager to switch to it.
        MainActivity main = start(MainActivity.class);
        MediaFragment media = openTab(main, MediaFragment.class);
        ViewPager pager = media.getView().findViewById(R.id.media_svp);
        assertTrue(pager.getAdapter() instanceof MediaPagerAdapter);
        CommonNavigator titles = (CommonNavigator) ((MagicIndicator) media.getView().findViewById(R.id.media_magic_indicator)).getNavigator();
        assertEquals(Arrays.asList("直播", "点播"), Arrays.asList(
                ((TextView) titles.getPagerTitleView(0)).getText().toString(), ((TextView) titles.getPagerTitleView(1)).getText().toString()));
        ((View) titles.getPagerTitleView(1)).performClick();
        settle();
        assertEquals(1, pager.getCurrentItem());
        // Switching pages sets the user-visible hint on VodFragment, which this check relies on.
        assertTrue(fragment(main, VodFragment.class).getUserVisibleHint());
    }

    @Test
    public void liveListShowsTvRadioVrAndBanner() {
        View live = liveList();
        // The live list shows 3 TV channels, 2 radio stations and 2 VR items.
        assertEquals(3, ((RecyclerView) live.findViewById(R.id.rv_live_tv)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) live.findViewById(R.id.rv_live_radio)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) live.findViewById(R.id.rv_live_vr)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, live.findViewById(R.id.ll_banner).getVisibility());
        TextView first = ((RecyclerView) live.findViewById(R.id.rv_live_tv)).getChildAt(0).findViewById(R.id.tv_playing);
        assertEquals("正在播放：渭南新闻联播", first.getText().toString());
        // 电视频道留给多屏同看选择
        assertEquals(3, ChannelSelection.getChannelList().size());
    }

    @Test
    public void tvItemPlaysTheChannelStream() {
        LivePlayerActivity player = openLivePlayer(0);
        LiveIjkVideoView video = player.findViewById(R.id.video_player);
        // The player is handed the channel's stream address with the ijklivehook: prefix.
        assertEquals("ijklivehook:http://live.example/wntv1/index.m3u8", video.getCurrentUrl());
        assertTrue(video.isPlaying());
        assertEquals("渭南新闻综合", ((TextView) player.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, player.findViewById(R.id.banner).getVisibility());
    }

    @Test
    public void guideReplaysYesterdaysProgrammeInThePlayer() {
        LivePlayerActivity player = openLivePlayer(0);
        CommonActivity guide = (CommonActivity) click(player, R.id.show_menu);
        ViewPager days = fragment(guide, ProgramList2Fragment.class).getView().findViewById(R.id.show_menu_svp);
        // 8 day pages open at index 6: today, with six past days before it and tomorrow after it.
        assertEquals(8, days.getAdapter().getCount());
        assertEquals(6, days.getCurrentItem());
        days.setCurrentItem(5);
        show(guide);
        View yesterday = ((FragmentPagerAdapter) days.getAdapter()).getItem(5).getView();
        // Row 1 of yesterday's page offers a replay.
        TextView replay = find(yesterday, RecyclerView.class).getChildAt(1).findViewById(R.id.btn_right);
        assertEquals("回看", replay.getText().toString());
        replay.performClick();
        settle();
        // Replay finishes the guide and sends the programme back to the still-open player.
        assertTrue(guide.isFinishing());
        // The replay spans yesterday 06:00 to 09:00: start = today − 86 400 000 + 21 600 000 ms,
        // end start + 10 800 000. For today's midnight T, the URL ends in /800/(T − 64 800 000),(T
        // − 54 000 000).m3u8.
        long start = DateUtils.getToday() - 86400000L + 21600000L;
        String url = ((LiveIjkVideoView) player.findViewById(R.id.video_player)).getCurrentUrl();
        assertTrue(url, url.matches("http://hls\\.tv\\.example/key-wntv1-\\d+/800/" + start + "," + (start + 10800000L) + "\\.m3u8"));
    }

    /** The other flavor's schedule (CommonActivity case 8's other branch). */
    @Implements(BuildFlavor.class)
    public static class OtherFlavor {
        @Implementation
        protected static boolean isWeinanFlavor() {
            return false;
        }
    }

    /**
     * This flavor's guide has 7 day pages with today at index 3, so index 4 is tomorrow.
     */
    @Test
    @Config(shadows = OtherFlavor.class, instrumentedPackages = "com.belvenix.util.BuildFlavor")
    public void otherFlavorScheduleSetsAReminder() {
        CommonActivity schedule = (CommonActivity) click(openLivePlayer(0), R.id.show_menu);
        ViewPager days = fragment(schedule, ProgramListFragment.class).getView().findViewById(R.id.show_menu_svp);
        assertEquals(7, days.getAdapter().getCount());
        assertEquals(3, days.getCurrentItem());
        days.setCurrentItem(4);
        show(schedule);
        View early = find(((FragmentPagerAdapter) days.getAdapter()).getItem(4).getView(), RecyclerView.class).getChildAt(1);
        assertEquals("早间新闻", ((TextView) early.findViewById(R.id.tv_title)).getText().toString());
        // The notice button sets a reminder and shows cancel_notice in its place.
        early.findViewById(R.id.notice).performClick();
        assertEquals(View.VISIBLE, early.findViewById(R.id.cancel_notice).getVisibility());
        assertEquals("已设置提醒", ShadowToast.getTextOfLatestToast());
        // Expected trigger: today + one day + 6 h (21 600 000 ms), the early news row of tomorrow.
        long at = DateUtils.getToday() + 86400000L + 21600000L;
        assertEquals(at, shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void multiScreenPlaysTheChosenChannels() {
        LivePlayerActivity player = openLivePlayer(0);
        CommonActivity select = (CommonActivity) click(player, R.id.player_multi_video);
        View list = fragment(select, VideoSelectFragment.class).getView();
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.rv)).getAdapter().getItemCount());
        // Confirm stays disabled until a channel is ticked.
        assertFalse(list.findViewById(R.id.btn_confirm).isEnabled());
        ((CheckBox) row(list, R.id.rv, 0).findViewById(R.id.cb)).performClick();
        ((CheckBox) row(list, R.id.rv, 2).findViewById(R.id.cb)).performClick();
        assertTrue(list.findViewById(R.id.btn_confirm).isEnabled());
        MultiVideoActivity multi = (MultiVideoActivity) click(select, R.id.btn_confirm);
        List<String> urls = new ArrayList<>();
        // findAll walks depth first, so the cells' URLs come in layout order, channel 0 then
        // channel 2.
        for (LiveIjkVideoView cell : findAll(multi.findViewById(R.id.multi_video), LiveIjkVideoView.class)) {
            assertTrue(cell.isPlaying());
            urls.add(cell.getCurrentUrl());
        }
        assertEquals(Arrays.asList("ijklivehook:http://live.example/wntv1/index.m3u8", "ijklivehook:http://live.example/wntv3/index.m3u8"), urls);
    }

    @Test
    public void radioItemPlaysTheStationThroughTheService() {
        View live = liveList();
        AudioPlayerActivity radio = (AudioPlayerActivity) clickItem((Activity) live.getContext(), live, R.id.rv_live_radio, 0);
        // The radio screen works through the service held by ServiceHolder, which must be the
        // test's audioService.
        assertSame(audioService, ServiceHolder.getService());
        assertEquals(AudioService.STATUS_PLAYING, audioService.getStatus());
        assertEquals("http://live.example/fm1/index.m3u8", audioService.getLiveUrl());
        assertEquals("渭南新闻广播", ((TextView) radio.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void vrItemHandsTheAddressToThePanoPlayer() {
        View live = liveList();
        ((RecyclerView) live.findViewById(R.id.rv_live_vr)).getChildAt(1).performClick();
        // The second VR item's file path reaches the pano player's config; lastStarted records the
        // last one started.
        assertEquals("http://vr.example/qiachuan/pano.mp4", Pano360ConfigBundle.lastStarted.getFilePath());
    }

    @Test
    public void vodPageListsCategoriesUnderSections() {
        View vod = vodPage().getView();
        RecyclerView list = find(vod, RecyclerView.class);
        // The 6 items include section headers: item 0 is a header, and item 1 is the first
        // category.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("新闻资讯", ((TextView) list.getChildAt(0).findViewById(R.id.tv_header)).getText().toString());
        assertEquals("渭南新闻", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void vodCategoryListsItsVideosPageByPage() {
        VodListActivity list = vodList(1);
        VodListFragment videos = fragment(list, VodListFragment.class);
        assertEquals("每天播报渭南本地要闻。", ((ExpandableTextView) list.findViewById(R.id.tv_desc)).getText().toString());
        // 第一页10条排满，滑到底加载第二页的2条
        assertEquals(12, videos.getData().size());
        // The second page's last video is item 11, checked by its subject.
        assertEquals("渭南新闻 第12期", videos.getData().get(11).subject);
    }

    @Test
    public void vodPlaysAndTakesOneLike() {
        login(1);
        VodListActivity list = vodList(1);
        // Position 2 of the category's video list opens the VOD player.
        VodPlayerActivity player = (VodPlayerActivity) clickItem(list, fragment(list, VodListFragment.class).getView(), View.NO_ID, 2);
        assertEquals("http://vod.example/41/4102.mp4", find(player.findViewById(R.id.player_container), RealUrlVideoView.class).getCurrentUrl());
        TextView likes = player.findViewById(R.id.tv_like_count);
        assertEquals("3", likes.getText().toString());
        assertEquals(View.VISIBLE, player.findViewById(R.id.banner).getVisibility());
        player.findViewById(R.id.player_like).performClick();
        settle();
        // One like raises the count from 3 to 4 after the request settles, and adds one agrees
        // record for that video.
        assertEquals("4", likes.getText().toString());
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store.where("agrees", "oid", "4102").size());
    }

    @Test
    public void serviceCategoryOpensItsWebPage() {
        View vod = vodPage().getView();
        // Position 5 of the VOD page is a service category, which opens a web page instead of a
        // video list.
        ServiceActivity page = (ServiceActivity) clickItem((Activity) vod.getContext(), vod, View.NO_ID, 5);
        assertEquals("https://service.example/weinan/bianmin.html", find(page.findViewById(R.id.fragment_container), WebView.class).getUrl());
    }

    @Test
    public void vodSearchFindsVideosAndPlaysOne() {
        VodSearchActivity search = start(VodSearchActivity.class);
        ((EditText) search.findViewById(R.id.editTextSearch)).setText("华山");
        pressEnter(search);
        show(search);
        ListView results = search.findViewById(R.id.search_lv);
        // Footer views are subtracted so the count is results only.
        assertEquals(3, results.getAdapter().getCount() - results.getFooterViewsCount());
        assertEquals("秦东播报：华山旅游季", ((TextView) results.getChildAt(0).findViewById(R.id.item_tv_title)).getText().toString());
        // The second result plays the video with id 5101.
        results.performItemClick(results.getChildAt(1), 1, 1);
        VodPlayerActivity player = (VodPlayerActivity) next(search);
        assertEquals("http://vod.example/51/5101.mp4", find(player.findViewById(R.id.player_container), RealUrlVideoView.class).getCurrentUrl());
    }

    @Test
    public void microLiveListShowsInAHostPage() {
        CommonActivity page = start(CommonActivity.class);
        // The micro-live list has no path of its own here, so it is placed into a bare
        // CommonActivity.
        page.replaceFragment(new MicroLiveFragment());
        show(page);
        MicroLiveFragment lives = fragment(page, MicroLiveFragment.class);
        assertEquals(3, lives.getData().size());
        View first = row(lives.getView(), View.NO_ID, 0);
        assertEquals("华山论剑马拉松现场直播", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_living).getVisibility());
        // The live icon is INVISIBLE on a row that is not live, keeping the row's layout the same
        // as a live one.
        assertEquals(View.INVISIBLE, row(lives.getView(), View.NO_ID, 1).findViewById(R.id.iv_living).getVisibility());
    }
}
