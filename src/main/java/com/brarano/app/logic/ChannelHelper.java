package com.brarano.app.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brarano.app.core.MeowApp;

import java.io.FileOutputStream;

/**
 * Device helpers: the screen width, a timestamp for file names, image compression, the store the
 * app came from.
 */
public class ChannelHelper {

	public static int getScreenWidth() {
		return MeowApp.getContext().getResources().getDisplayMetrics().widthPixels;
	}

	public static long getTimestamp() {
		return System.currentTimeMillis();
	}

	/** Writes src as a JPEG into dst, scaled down to fit w x h; false when src can't be read. */
	public static boolean compressImage(String src, String dst, int w, int h) {
		Bitmap bitmap = BitmapFactory.decodeFile(src);
		if (bitmap == null) {
			return false;
		}
		float scale = Math.min(1f, Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight()));
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
		try (FileOutputStream out = new FileOutputStream(dst)) {
			return scaled.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} catch (Exception e) {
			return false;
		}
	}

	/** True when the app was installed from Google Play. */
	public static boolean isGoogleChannel() {
		Context c = MeowApp.getContext();
		return "com.android.vending".equals(c.getPackageManager().getInstallerPackageName(c.getPackageName()));
	}
}
