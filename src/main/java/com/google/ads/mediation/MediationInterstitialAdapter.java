/*
 * Contract for a mediation adapter handling interstitial ads: requestInterstitialAd starts a
 * request with listener, activity, parameters and extras, and showInterstitial displays it.
 */
package com.google.ads.mediation;

import android.app.Activity;

public interface MediationInterstitialAdapter<ADDITIONAL_PARAMETERS extends NetworkExtras, SERVER_PARAMETERS extends MediationServerParameters>
	extends MediationAdapter<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS>
{
	void requestInterstitialAd(MediationInterstitialListener listener, Activity activity,
			SERVER_PARAMETERS serverParameters, MediationAdRequest request, ADDITIONAL_PARAMETERS additionalParameters);
	
	void showInterstitial();
}
