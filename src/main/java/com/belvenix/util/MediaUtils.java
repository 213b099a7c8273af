/*
 * Gets a media file's duration in milliseconds by preparing a short-lived MediaPlayer, and returns
 * -1 when any of the caught exceptions occurs.
 */
package com.belvenix.util;

import android.media.MediaPlayer;

import java.io.IOException;

public class MediaUtils {
	public static long getDuration(String videoPath) {
		MediaPlayer mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(videoPath);
			mediaPlayer.prepare();
			return mediaPlayer.getDuration();
		} catch (IllegalArgumentException | SecurityException
				| IOException | IllegalStateException e) {
			e.printStackTrace();
			return -1;
		} finally {
			// Runs after both return paths, so the player is released even when setDataSource or
			// prepare throws.
			mediaPlayer.release();
		}
	}
}
