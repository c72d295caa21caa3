/*
 * Ad view fixed to the "quad_banner_tablet" unit; both constructors pass their arguments on to
 * AdView and then set that unit.
 */
package com.fentezo.library.views;

import android.content.Context;
import android.util.AttributeSet;

import com.fentezo.library.AdView;

public class TabletQuadBannerAdView extends AdView {
	
	public TabletQuadBannerAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setUnit("quad_banner_tablet");
	}
	
	public TabletQuadBannerAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setUnit("quad_banner_tablet");
	}
	
}
