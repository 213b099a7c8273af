/*
 * Turns text into a QR code Bitmap with ZXing and can place a logo in its center.
 * createQrCodeBitmap encodes the content into a BitMatrix and copies it into a black-and-white
 * ARGB pixel array. When a logo is given, it passes the result to overlayLogo, which draws the
 * code and a scaled-down logo onto a new bitmap of the same size.
 */
package com.belvenix.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成器
 * 
 */
public class QrCodeUtils {

	/**
	 * 创建二维码
	 * 
	 * @param content
	 *            String 需要编译成图片的内容
	 * @param widthPix
	 *            int 二维码宽
	 * @param heightPix
	 *            int 二维码高
	 * @param logo
	 *            Bitmap 二维码logo
	 * @return 二维码bitmap
	 */
	public static Bitmap createQrCodeBitmap(String content, int widthPix,
			int heightPix, Bitmap logo) {
		try {

			if (content == null || "".equals(content)) {
				return null;
			}
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// Level H lets the code still decode with roughly 30% of it covered, which leaves room
			// for the logo drawn over the center.
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);//H - 30%
			hints.put(EncodeHintType.MARGIN, 2);
			BitMatrix matrix = new QRCodeWriter().encode(content,
					BarcodeFormat.QR_CODE, widthPix, heightPix, hints);

			// Pixels are row-major: with widthPix 300, the module at x 5, y 2 goes to index 2 *
			// 300 + 5 = 605. Set modules become opaque black and all others opaque white.
			int[] pixels = new int[widthPix * heightPix];
			for (int y = 0; y < heightPix; y++) {
				for (int x = 0; x < widthPix; x++) {
					if (matrix.get(x, y)) {
						pixels[y * widthPix + x] = 0xff000000;
					}else{
						pixels[y * widthPix + x] = 0xffffffff;
					}
				}
			}

			Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix,
					Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);

			// logo
			if (logo != null) {
				bitmap = overlayLogo(bitmap, logo);
			}

			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return null;
	}

	private static Bitmap overlayLogo(Bitmap qrBitmap, Bitmap logoBitmap) {
		Bitmap bitmap = null;
		if (qrBitmap == null) {
			return null;
		}
		if (logoBitmap == null) {
			return qrBitmap;
		}

		int qrWidth = qrBitmap.getWidth();
		int qrHeight = qrBitmap.getHeight();
		int logoWidth = logoBitmap.getWidth();
		int logoHeight = logoBitmap.getHeight();

		if (qrWidth == 0 || qrHeight == 0) {
			return null;
		}
		if (logoWidth == 0 || logoHeight == 0) {
			return qrBitmap;
		}

		// Logo is scaled to a sixth of the QR code width and drawn centred
		float scaleFactor = qrWidth * 1.0f / 6 / logoWidth;

		bitmap = Bitmap.createBitmap(qrWidth, qrHeight,
				Bitmap.Config.ARGB_8888);
		try {
			Canvas canvas = new Canvas(bitmap);

			canvas.drawBitmap(qrBitmap, 0, 0, null);
			// Scaling about the bitmap's center keeps the logo centered. With the numbers above,
			// the logo is placed from 200 to 400 in unscaled coordinates and lands from 250 to 350
			// on the bitmap, 100 pixels wide.
			canvas.scale(scaleFactor, scaleFactor, qrWidth / 2, qrHeight / 2);
			canvas.drawBitmap(logoBitmap, (qrWidth - logoWidth) / 2,
					(qrHeight - logoHeight) / 2, null);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();

		} catch (Exception e) {
			bitmap = null;
			e.getStackTrace();
		}
		return bitmap;
	}

}
