/*
 * Ad view fixed to the "quad_banner" unit, which both XML-attribute constructors set right after
 * the superclass constructor returns.
 */
package com.fentezo.library.views;

import android.content.Context;
import android.util.AttributeSet;

import com.fentezo.library.AdView;

public class QuadBannerAdView extends AdView {
	
	public QuadBannerAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setUnit("quad_banner");
	}
	
	public QuadBannerAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setUnit("quad_banner");
	}
	
}
