/*
 * Base activity that, on each start, has the application check installed promos, refreshes AppInfo
 * and opens a Flurry session with the app's key; on stop it refreshes again and ends the session.
 */
package com.bravaren.template;

import android.app.Activity;

import com.fentezo.library.AppInfo;
import com.flurry.android.FlurryAgent;

public class BaseActivity extends Activity
{
	public Activity getActivity()
	{
		return this;
	}
	
	@Override
	protected void onStart() 
	{
		super.onStart();
		TemplateApplication.getInstance().checkInstalledPromos(true);
		AppInfo.getInstance().refresh();
		FlurryAgent.onStartSession(this, TemplateApplication.getInstance().getFlurryKey());
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		AppInfo.getInstance().refresh();
		FlurryAgent.onEndSession(this);
	}

}
