package com.google.ads;

/**
 * Stand-in for the ad SDK's banner size type, named by MediationBannerAdapter. Compile only.
 */
public final class AdSize {
}
