package com.bravaren.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Event logging through Flurry and small shared helpers: random letters and asset bitmaps.
 */
public final class Analytics {

	public static void logEvent(String event, String key, String value) {
		logEvent(event, new String[]{key}, new String[]{value});
	}

	/**
	 * Keys and values are paired by position.
	 */
	public static void logEvent(String event, String[] keys, String[] values) {
		Map<String, String> params = new HashMap<String, String>();
		// values must be at least as long as keys or this throws; a repeated key keeps its last
		// value.
		for (int i = 0; i < keys.length; i++) {
			params.put(keys[i], values[i]);
		}
		FlurryAgent.logEvent(event, params);
	}

	/**
	 * The upper-case letter at this index of the latin (A-Z) or cyrillic (А-Я with Ё) alphabet.
	 */
	public static String randomLetter(int index, boolean latin) {
		String alphabet = latin ? Alphabet.LATIN : Alphabet.CYRILLIC;
		// index must be from 0 to the chosen alphabet's size minus one. Each letter is a single
		// char, so a one-char substring is a whole letter.
		return alphabet.substring(index, index + 1);
	}

	/**
	 * Decodes a bitmap from the assets, or gives null when the asset cannot be read.
	 */
	public static Bitmap loadBitmap(Context context, String asset) {
		try {
			InputStream is = context.getAssets().open(asset);
			try {
				// decodeStream gives null for data it cannot decode, so null also comes back for a
				// readable asset that is no image.
				return BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
		} catch (IOException e) {
			Log.e("Analytics", "cannot load " + asset, e);
			return null;
		}
	}
}
