/*
 * Leaves the ImageView untouched and only returns the bitmap it was given, so nothing is drawn by
 * this displayer.
 */
package com.a.a.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

public final class SimpleDisplayer implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {

	@Override
	public Bitmap display(Bitmap bitmap, ImageView imageView, LoadedFrom loadedFrom) {
		return bitmap;
	}
}
