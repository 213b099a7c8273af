/*
 * Checks the rules of the splash and main screens. These are the ad's countdown from the duration
 * the store replies, the skip button, starting without an ad and with denied permissions, the
 * double back press, the unread dot driven by EventBus, and no update dialog when versions match.
 * Time is driven by advance() and idle(), and started activities are read with next() or by
 * peeking.
 */
package com.belvenix.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.belvenix.AppTest;
import com.belvenix.act.MainActivity;
import com.belvenix.act.SplashActivity;
import com.belvenix.entity.event.MessageCountChangeEvent;
import com.belvenix.weinan.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Rules the start rests on: the ad's countdown, no ad, skip, denied permissions, back, unread dot, same version. */
public class StartRulesTest extends AppTest {

    @Test
    public void adCountdownHandsOverAfterTheRepliedDuration() {
        // The first ad row's duration is set to 5 before the splash fetches it, so the countdown
        // starts at 5.
        server.store.all("launch_ads").get(0).addProperty("duration", 5);
        Activity splash = start(SplashActivity.class);
        TextView skip = splash.findViewById(R.id.tv_skip);
        assertEquals("跳过 5", skip.getText().toString());
        // After 4.5 s, four whole seconds have ticked away: 5 - 4 = 1. The hand-over has not come
        // yet.
        advance(4500);
        assertEquals("跳过 1", skip.getText().toString());
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // One more second brings the total to 5.5 s, past the 5 s duration, so MainActivity is
        // started and the splash finishes.
        advance(1000);
        assertTrue(next(splash) instanceof MainActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void skipEndsTheAdAtOnce() {
        Activity splash = start(SplashActivity.class);
        // Skip starts MainActivity at once, with no clock movement.
        splash.findViewById(R.id.tv_skip).performClick();
        assertTrue(next(splash) instanceof MainActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void noAdGoesStraightToMain() {
        // The only ad row is removed, so the ad image is hidden and the splash moves straight on.
        server.store.remove("launch_ads", server.store.all("launch_ads").get(0));
        Activity splash = start(SplashActivity.class);
        assertEquals(View.GONE, splash.findViewById(R.id.iv_ad).getVisibility());
        assertTrue(next(splash) instanceof MainActivity);
    }

    @Test
    public void deniedPermissionsStillStartAndMainAsksForStorage() {
        // Both permissions are denied, so the splash asks for the two of them.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Activity splash = start(SplashActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // The recorded request is answered with two DENIED results, one for each requested
        // permission.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // settle() lets the start go on despite the refusal; only a toast says some features may
        // fail.
        settle();
        assertEquals("未授予权限，部分功能可能无法正常使用", ShadowToast.getTextOfLatestToast());
        splash.findViewById(R.id.tv_skip).performClick();

        next(splash);
        // MainActivity's first showing brings up a dialog asking the user to turn the storage
        // permission on.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_msg);
        assertEquals("请在权限管理中开启存储权限以保证应用能正常运行", message.getText().toString());
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        MainActivity main = start(MainActivity.class);
        main.onBackPressed();
        assertEquals(main.getString(R.string.double_click_to_quit), ShadowToast.getTextOfLatestToast());
        // idle() runs the looper without moving the clock, so the second back press comes within
        // the two-second window.
        idle();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void unreadDotFollowsTheMessageCount() {
        MainActivity main = start(MainActivity.class);
        // An event with 4 and 2 shows the dot on menu child 4, while child 3's stays hidden.
        EventBus.getDefault().post(new MessageCountChangeEvent(4, 2));
        // The menu is looked up again after each event, so its current children are the ones read.
        GridView menu = StartScreensTest.MainTabs.menu(main);
        assertEquals(View.VISIBLE, menu.getChildAt(4).findViewById(R.id.v_unread).getVisibility());
        assertEquals(View.GONE, menu.getChildAt(3).findViewById(R.id.v_unread).getVisibility());
        // The same event with 0 as its second value hides child 4's dot again.
        EventBus.getDefault().post(new MessageCountChangeEvent(4, 0));
        menu = StartScreensTest.MainTabs.menu(main);
        assertEquals(View.GONE, menu.getChildAt(4).findViewById(R.id.v_unread).getVisibility());
    }

    @Test
    public void sameVersionShowsNoUpdateDialog() {
        MainActivity main = start(MainActivity.class);
        // Starting with the version the store holds adds no fragment tagged "update".
        assertNull(main.getSupportFragmentManager().findFragmentByTag("update"));
    }
}
