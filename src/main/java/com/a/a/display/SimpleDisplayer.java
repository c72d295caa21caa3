package com.a.a.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.imageloader.lib.core.common.ImageAware;

public final class SimpleDisplayer implements ImageDisplayer {

	@Override
	public Bitmap display(Bitmap bitmap, ImageView imageView, ImageAware imageAware) {
		return bitmap;
	}
}
