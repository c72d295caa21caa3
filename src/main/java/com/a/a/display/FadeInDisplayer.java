/*
 * Shows a decoded bitmap in an ImageView and then fades the view from fully transparent to opaque
 * over a set number of milliseconds, returning the bitmap unchanged.
 */
package com.a.a.display;

import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

public class FadeInDisplayer implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {
	private int duration;

	public FadeInDisplayer(int duration) {
		this.duration = duration;
	}

	public static void fadeIn(ImageView imageView, int durationMillis) {
		AlphaAnimation fadeImage = new AlphaAnimation(0, 1);
		fadeImage.setDuration(durationMillis);
		fadeImage.setInterpolator(new DecelerateInterpolator());
		imageView.startAnimation(fadeImage);
	}

	@Override
	public Bitmap display(Bitmap bitmap, ImageView imageAware, LoadedFrom loadedFrom) {
		imageAware.setImageBitmap(bitmap);
		// Runs after the bitmap is set, so the fade reveals the new image rather than the old one.
		fadeIn(imageAware, this.duration);
		return bitmap;
	}
}
