package com.google.ads.mediation;

/**
 * Stand-in for the ad SDK's mediation type MediationServerParameters, named by the mediation
 * adapters. Compile only.
 */
public abstract class MediationServerParameters
{
}
