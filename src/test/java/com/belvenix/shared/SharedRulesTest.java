/*
 * Checks refusals in the shared screens: the scanner when camera permission is denied, a join
 * activity whose place lacks a coordinate, and viewers given an empty address. Each test asserts
 * the toast that explains the refusal, or the lack of one. It also asserts that no further
 * activity is started or that the screen closes.
 */
package com.belvenix.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.belvenix.act.JoinDetailActivity;
import com.belvenix.act.MainActivity;
import com.belvenix.act.QrScannerActivity;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.weinan.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class SharedRulesTest extends SharedCase {

    @Test
    public void scannerWithoutTheCameraSaysSoAndCloses() {
        // With the camera permission denied, the scanner asks for it when started.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        QrScannerActivity scanner = start(QrScannerActivity.class,
                new Intent(app, QrScannerActivity.class).putExtra("function_name", "onScanResult"));
        ShadowActivity.PermissionsRequest asked = shadowOf(scanner).getLastRequestedPermission();
        // Robolectric records the request but does not answer it. The test replies with DENIED for
        // it, using the request's own code and permissions.
        scanner.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("授权失败, 你将不能使用扫一扫", ShadowToast.getTextOfLatestToast());
        // After the toast the scanner finishes itself instead of staying open without a camera.
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void placeWithoutCoordinatesOpensNoMap() {
        // Activity 21's X coordinate is blanked in the store before the detail screen loads it.
        server.store.find("join_activities", "Id", "21").getAsJsonObject("Position").addProperty("X", "");
        JoinDetailActivity detail = start(JoinDetailActivity.class, new Intent(app, JoinDetailActivity.class).putExtra("id", "21"));
        detail.findViewById(R.id.textViewPos).performClick();
        // idle() runs the click's posted work so the toast exists before it is read.
        idle();
        assertEquals("非法的地址坐标，无法定位~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** Without an address the browser and the player don't open; only the shared browser says why. */
    @Test
    public void viewersWithoutContentDoNotOpen() {
        MainActivity main = start(MainActivity.class);
        ActivityLauncher.openBrowser(main, "渭南天气", "", "");
        ActivityLauncher.openPlayer(main, "爆料视频", "", new ArrayList<>());
        // Both launchers return without starting anything.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Neither openBrowser nor openPlayer shows a toast for the empty address.
        assertNull(ShadowToast.getTextOfLatestToast());
        ActivityLauncher.openBrowserWithShare(main, "渭南天气", "", "", true);
        assertNull(shadowOf(main).getNextStartedActivity());
        // Only openBrowserWithShare refuses with the empty_url string.
        assertEquals(main.getString(R.string.empty_url), ShadowToast.getTextOfLatestToast());
    }
}
