/*
 * Holds the context and resources that LiveWallpaperService sets on creation, and opens the app's
 * assets: the wallpaper description as a stream and frame images as bitmaps.
 */
package com.cyrinix.livewp.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class Application {
	public static Context context = null;
	public static Resources res = null;

	public static InputStream LoadAssetFile(String fileName) throws IOException {
		return res.getAssets().open(fileName);
	}

	/**
	 * Decodes an asset image; a file that cannot be read gives null.
	 */
	public static Bitmap loadAssetImage(String fileName) {
		try (InputStream is = LoadAssetFile(fileName)) {
			return BitmapFactory.decodeStream(is);
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
	}
}
