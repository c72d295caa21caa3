/*
 * Ad view bound to the "banner" unit; both constructors set the unit right after the AdView
 * constructor runs, so it is in place once construction ends.
 */
package com.fentezo.library.views;

import android.content.Context;
import android.util.AttributeSet;

import com.fentezo.library.AdView;

public class BannerAdView extends AdView {
	
	public BannerAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setUnit("banner");
	}
	
	public BannerAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setUnit("banner");
	}
	
}
