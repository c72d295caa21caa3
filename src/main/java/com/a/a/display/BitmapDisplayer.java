package com.a.a.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.imageloader.lib.core.common.ImageAware;

public final class BitmapDisplayer implements ImageDisplayer {
	@Override
	public Bitmap display(Bitmap bitmap, ImageView imageAware, ImageAware imageAwareWrapper) {
		imageAware.setImageBitmap(bitmap);
		return bitmap;
	}
}
