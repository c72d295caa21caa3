/*
 * Size helpers for decoding images into ImageViews: computeInSampleSize picks an integer
 * down-sampling factor, defineTargetSize finds how large a view will draw, and computeScale gives
 * the float factor that fits or crops a source into a target. The size from defineTargetSize can
 * serve as the target argument of the other two.
 */
package com.a.a.util;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

import java.lang.reflect.Field;

public final class ImageSizeUtils {
	/**
	 * Returns at least 1, and scale types other than FIT_INSIDE and CROP give 1. Without
	 * power-of-2 scaling, FIT_INSIDE takes the larger integer ratio and CROP the smaller. With it,
	 * FIT_INSIDE halves while either half still covers the target: 1000x600 into 200x200 goes to
	 * 500x300, then 250x150, stops at 125x75, scale 4.
	 */
	public static int computeInSampleSize(ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean powerOf2Scale) {
		int srcWidth = srcSize.getWidth();
		int srcHeight = srcSize.getHeight();
		int targetWidth = targetSize.getWidth();
		int targetHeight = targetSize.getHeight();
		int scale = 1;
		int widthScale = srcWidth / targetWidth;
		int heightScale = srcHeight / targetHeight;

		if (viewScaleType == ViewScaleType.FIT_INSIDE) {
			scale = powerOf2Scale ? 1 : Math.max(widthScale, heightScale);
			while (powerOf2Scale && (srcWidth / 2 >= targetWidth || srcHeight / 2 >= targetHeight)) {
				srcWidth /= 2;
				srcHeight /= 2;
				scale *= 2;
			}
		} else if (viewScaleType == ViewScaleType.CROP) {
			scale = powerOf2Scale ? 1 : Math.min(widthScale, heightScale);
			// CROP halves only while both halves still cover the target, so no side drops below
			// it: 1000x600 into 200x200 stops at 500x300, scale 2.
			while (powerOf2Scale && srcWidth / 2 >= targetWidth && srcHeight / 2 >= targetHeight) {
				srcWidth /= 2;
				srcHeight /= 2;
				scale *= 2;
			}
		}
		return scale < 1 ? 1 : scale;
	}

	/**
	 * Reads an int field declared on ImageView by reflection from the given object; zero or less,
	 * Integer.MAX_VALUE and any failure all give 0, which defineTargetSize treats as unknown.
	 */
	private static int getIntFieldValue(Object object, String fieldName) {
		try {
			Field field = ImageView.class.getDeclaredField(fieldName);
			field.setAccessible(true);
			int fieldValue = (Integer) field.get(object);
			return (fieldValue <= 0 || fieldValue >= Integer.MAX_VALUE) ? 0 : fieldValue;
		} catch (Exception e) {
			Logger.error(e);
		}
		return 0;
	}

	/**
	 * Each side tries in order the laid-out size (skipped when the layout param is WRAP_CONTENT),
	 * the layout param value, the view's max field, the given maximum, then the screen size. A
	 * step counts only if positive, so MATCH_PARENT and WRAP_CONTENT params, both negative, fall
	 * through.
	 */
	public static ImageSize defineTargetSize(ImageView imageView, int maxImageWidth, int maxImageHeight) {
		DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();
		ViewGroup.LayoutParams lp = imageView.getLayoutParams();
		int width = lp != null && lp.width == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : imageView.getWidth();
		if (width <= 0 && lp != null) {
			width = lp.width;
		}
		if (width <= 0) {
			width = getIntFieldValue(imageView, "mMaxWidth");
		}
		if (width <= 0) {
			width = maxImageWidth;
		}
		if (width <= 0) {
			width = displayMetrics.widthPixels;
		}
		int height = lp != null && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : imageView.getHeight();
		if (height <= 0 && lp != null) {
			height = lp.height;
		}
		if (height <= 0) {
			height = getIntFieldValue(imageView, "mMaxHeight");
		}
		if (height <= 0) {
			height = maxImageHeight;
		}
		if (height <= 0) {
			height = displayMetrics.heightPixels;
		}
		return new ImageSize(width, height);
	}

	/**
	 * Returns the factor to multiply the source by. FIT_INSIDE keeps the side with the larger
	 * ratio at the target, CROP the smaller, and the other side follows the source aspect ratio.
	 * Example: 1000x500 into 200x200 FIT_INSIDE has ratios 5 and 2.5, so target height becomes 100
	 * and the scale is 200/1000 = 0.2.
	 */
	public static float computeScale(ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean stretch) {
		int srcWidth = srcSize.getWidth();
		int srcHeight = srcSize.getHeight();
		int targetWidth = targetSize.getWidth();
		int targetHeight = targetSize.getHeight();
		float widthScale = (float) srcWidth / targetWidth;
		float heightScale = (float) srcHeight / targetHeight;
		if ((viewScaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale) || (viewScaleType == ViewScaleType.CROP && widthScale < heightScale)) {
			targetHeight = (int) (srcHeight / widthScale);
		} else {
			targetWidth = (int) (srcWidth / heightScale);
		}
		// Without stretch only a shrink on both sides is returned; with stretch any change on both
		// sides is returned, larger or smaller. Otherwise the result is 1.
		return (!stretch && targetWidth < srcWidth && targetHeight < srcHeight) || (stretch && targetWidth != srcWidth && targetHeight != srcHeight) ? (float) targetWidth / srcWidth : 1.0f;
	}
}
