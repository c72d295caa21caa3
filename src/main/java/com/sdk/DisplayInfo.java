/*
 * Takes one snapshot of the default display's metrics and the resource configuration at
 * construction, and answers density and screen-size queries from it, so changes made later are not
 * seen.
 */
package com.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DisplayInfo {
	
	private DisplayMetrics metrics;
	private Configuration configuration;
	private Context context;
	
	public DisplayInfo(Context context) {
		this.context = context;
		this.metrics = new DisplayMetrics();
		
		WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getMetrics(this.metrics);
		configuration = this.context.getResources().getConfiguration();
	}

	public int getDensityDpi() {
		return metrics.densityDpi;
	}

	public int getScreenLayout() {
		// The mask keeps only the size-class bits of screenLayout and drops the other layout
		// flags.
		return configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
	}

}
