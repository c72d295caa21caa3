/*
 * Contract for a mediation adapter that loads banner ads: requestBannerAd takes the listener, host
 * activity, typed server parameters, requested size, ad request and network extras.
 */
package com.google.ads.mediation;

import android.app.Activity;

import com.google.ads.AdSize;

public interface MediationBannerAdapter<ADDITIONAL_PARAMETERS extends NetworkExtras, SERVER_PARAMETERS extends MediationServerParameters>
	extends MediationAdapter<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS>
{
	void requestBannerAd(MediationBannerListener listener, Activity activity,
			SERVER_PARAMETERS serverParameters, AdSize size, MediationAdRequest request, ADDITIONAL_PARAMETERS additionalParameters);
}
