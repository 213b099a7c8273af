/*
 * Round-trips the bitmaps of QrCodeUtils.createQrCodeBitmap through ZXing's QRCodeReader, with and
 * without a logo, and checks that empty content gives null. GraphicsMode NATIVE makes Robolectric
 * draw real pixels, which the decoder needs.
 */
package com.belvenix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** 分享页的邀请二维码：生成的位图能被扫回原文，带 logo 时也一样。 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeUtilsTest {

    static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // Copies the ARGB pixels row by row (stride w) into one array; RGBLuminanceSource turns
        // them into grey levels and HybridBinarizer into black and white.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // QRCodeReader.decode throws NotFoundException when no code is found, which fails the test
        // instead of returning a wrong text.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    @Test
    public void qrCodeDecodesBackToItsContentWithAndWithoutLogo() throws Exception {
        String content = "http://a.app.qq.com/o/simple.jsp?pkgname=com.belvenix.weinan";
        assertEquals(content, decode(QrCodeUtils.createQrCodeBitmap(content, 300, 300, null)));

        // 60 of 300 pixels a side covers a twenty-fifth of the area; the assertion shows the code
        // still reads with that patch drawn in.
        Bitmap logo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        logo.eraseColor(0xffe74a05);
        assertEquals(content, decode(QrCodeUtils.createQrCodeBitmap(content, 300, 300, logo)));
    }

    @Test
    public void emptyContentGivesNoBitmap() {
        // Empty content must give null rather than a bitmap.
        assertNull(QrCodeUtils.createQrCodeBitmap("", 300, 300, null));
    }
}
