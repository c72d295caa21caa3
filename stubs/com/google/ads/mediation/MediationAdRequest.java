package com.google.ads.mediation;

/**
 * Stand-in for the ad SDK's mediation type MediationAdRequest, named by the mediation adapters.
 * Compile only.
 */
public final class MediationAdRequest
{
}
