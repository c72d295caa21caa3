package com.google.ads.mediation;

/**
 * Stand-in for the ad SDK's mediation adapter base that the banner and interstitial adapters
 * extend. Compile only.
 */
public interface MediationAdapter<ADDITIONAL_PARAMETERS extends NetworkExtras, SERVER_PARAMETERS extends MediationServerParameters>
{
}
