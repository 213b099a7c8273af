/*
 * Drives a QR scan end to end with Robolectric's camera shadow. A browser page's bridge opens the
 * scanner with a callback name, and the clock is advanced until the scanning view asks for a
 * preview frame. The test then feeds it a synthetic NV21 frame holding an encoded QR code and
 * expects the decoded text back in the page as a javascript call to that callback once the scanner
 * finishes.
 */
package com.belvenix.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.webkit.WebView;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.belvenix.act.BrowserActivity;
import com.belvenix.act.MainActivity;
import com.belvenix.act.QrScannerActivity;
import com.belvenix.fragment.common.JsBridge;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.weinan.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

public class QrScanTest extends SharedCase {

    /** The page's script opens the scanner; a camera frame with a code reaches the page's callback. */
    @Test
    public void scannedCodeReachesThePageCallback() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registering a back-facing camera at index 0 gives the scanning view a camera to open
        // under the shadow.
        ShadowCamera.addCameraInfo(0, back);
        MainActivity main = start(MainActivity.class);
        ActivityLauncher.openBrowser(main, "便民服务", "", "https://service.example/wntv/bus.html");
        BrowserActivity page = (BrowserActivity) next(main);
        // show() settles the page's requests and lays it out before the bridge is taken from its
        // WebView.
        WebView web = find(show(page).getWindow().getDecorView(), WebView.class);
        ((JsBridge) shadowOf(web).getJavascriptInterface("jsObj")).openQrScanner("onScanResult");

        // The bridge call started QrScannerActivity from the browser page, so it is read from the
        // page's started activities.
        QrScannerActivity scanner = (QrScannerActivity) next(page);
        ZXingView view = scanner.findViewById(R.id.zxingview);
        advance(1500); // startSpot: the view asks the camera for a frame after 1.5 s
        // The view keeps its camera in the private field mCamera, which is read by reflection so a
        // preview callback can be invoked on it.
        Camera camera = ReflectionHelpers.getField(view, "mCamera");
        shadowOf(camera).invokePreviewCallback(frame(camera, "WN-BUS-0917"));
        // Decoding may finish off the main thread, so the test waits for the scanner to finish
        // instead of asserting at once.
        waitUntil(scanner::isFinishing);
        assertEquals("javascript:onScanResult('WN-BUS-0917')", shadowOf(web).getLastLoadedUrl());
    }

    /** A camera preview frame (NV21) showing the QR code of text. */
    private static byte[] frame(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is drawn as a square whose side is the shorter edge of the preview, in the
        // frame's top-left corner.
        int side = Math.min(size.width, size.height);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds width×height luma bytes followed by half as many chroma bytes. For 640×480
        // that is 307200 + 153600 = 460800 bytes.
        byte[] data = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Only the luma plane is written: dark modules become 0, everything else inside
                // the frame 255, and the chroma bytes stay 0.
                boolean dark = x < side && y < side && code.get(x, y);
                data[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        }
        // The test fails here if the preview is 100 pixels or less on its shorter side.
        assertTrue(side > 100);
        return data;
    }
}
