/*
 * Checks that the shared viewers open with what they are given. This covers the map with its
 * marker and address window, the browser with its title and share sheet, the live player's banner
 * image, the video player, and the full-size picture that closes on a tap. Each screen is reached
 * through ActivityLauncher or a click, taken with next() and laid out by SharedCase.show(). Its
 * views are then read, some through reflection into private fields.
 */
package com.belvenix.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.belvenix.act.BrowserActivity;
import com.belvenix.act.ImageActivity;
import com.belvenix.act.JoinDetailActivity;
import com.belvenix.act.LivePlayerActivity;
import com.belvenix.act.MainActivity;
import com.belvenix.act.MapActivity;
import com.belvenix.act.PlayerActivity;
import com.belvenix.act.ShopDetailPicActivity;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.weinan.R;
import com.devlin_n.videoplayer.player.IjkVideoView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import uk.co.senab.photoview.PhotoView;

public class SharedScreensTest extends SharedCase {

    /** An activity's place opens the map with its marker there; a tap on the marker shows the address, a tap on that hides it. */
    @Test
    public void mapShowsTheMarkerAndItsAddress() {
        JoinDetailActivity detail = start(JoinDetailActivity.class, new Intent(app, JoinDetailActivity.class).putExtra("id", "21"));
        detail.findViewById(R.id.textViewPos).performClick();
        MapActivity map = (MapActivity) show(next(detail));
        MapView mapView = map.findViewById(R.id.map_view);
        // The marker is kept in the map activity's private field addressMarker, read here by
        // reflection.
        Marker marker = ReflectionHelpers.getField(map, "addressMarker");
        assertEquals(34.5126, marker.getPosition().latitude, 1e-9);
        assertEquals(110.0867, marker.getPosition().longitude, 1e-9);
        // Before any tap the map view holds a single child.
        assertEquals(1, mapView.getChildCount());

        // Clicking that first child adds the address window as a second child, a Button.
        mapView.getChildAt(0).performClick();
        Button window = (Button) mapView.getChildAt(1);
        assertEquals("华阴市玉泉院广场", window.getText().toString());
        window.performClick();
        // Clicking the window removes it, which leaves the single child again.
        assertEquals(1, mapView.getChildCount());
    }

    /** The browser, the ad image pager, the video player and the full-size picture open with what they were given. */
    @Test
    public void viewersOpenWithTheirContent() {
        MainActivity main = start(MainActivity.class);
        ActivityLauncher.openBrowserWithShare(main, "渭南天气", "", "https://service.example/wntv/weather.html", true);
        BrowserActivity browser = show((BrowserActivity) next(main));
        assertEquals("https://service.example/wntv/weather.html", shadowOf(find(browser.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        assertTrue(texts(browser.findViewById(R.id.titlebar)).contains("渭南天气"));
        // The share icon is found inside the title bar by its drawable. settle() then lets the
        // share fragment be added under the tag "share".
        icon(browser.findViewById(R.id.titlebar), R.drawable.ic_share).performClick();
        settle();
        assertTrue(browser.getSupportFragmentManager().findFragmentByTag("share") != null);

        ActivityLauncher.openLivePlayer(main, "渭南新闻综合", "101", 0);
        LivePlayerActivity live = show((LivePlayerActivity) next(main));
        // A long press on the live player's banner image opens ImageActivity with a one-page pager
        // that shows a PhotoView.
        live.findViewById(R.id.banner).findViewById(R.id.iv).performLongClick();
        ImageActivity images = show((ImageActivity) next(live));
        ViewPager pager = images.findViewById(R.id.vp);
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(pager.getChildAt(0) instanceof PhotoView);

        ActivityLauncher.openPlayer(main, "东风大街爆料视频", "", new ArrayList<>(Arrays.asList(
                "https://uploads.example/video/501.mp4", "https://uploads.example/video/502.mp4")));
        PlayerActivity player = show((PlayerActivity) next(main));
        IjkVideoView video = player.findViewById(R.id.video_player);
        assertEquals("https://uploads.example/video/501.mp4", video.getCurrentUrl());
        assertTrue(video.isPlaying());
        assertTrue(texts(player.findViewById(R.id.titlebar)).contains("东风大街爆料视频"));

        // Clicking the picture finishes its screen once the main looper has run.
        ActivityLauncher.openShopDetailPic(main, "shop", "https://img.portal.example/activity/huashan.jpg");
        ShopDetailPicActivity picture = show((ShopDetailPicActivity) next(main));
        picture.findViewById(R.id.imageViewShow).performClick();
        idle(); // ButterKnife takes clicks again once the main looper has run
        assertTrue(picture.isFinishing());
    }

    /** Every text under view, joined by newlines. */
    static String texts(android.view.View view) {
        // A TextView counts as a leaf, and Buttons count too. Any other non-group view adds
        // nothing.
        if (view instanceof TextView) {
            // Texts end with "\n" here, while ServiceCase's version ends them with "|".
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                // Children are walked depth-first in child order, so texts come out in layout
                // order.
                out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
