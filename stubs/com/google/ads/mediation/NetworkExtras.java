package com.google.ads.mediation;

/**
 * Stand-in for the ad SDK's mediation type NetworkExtras, named by the mediation adapters. Compile
 * only.
 */
public interface NetworkExtras
{
}
