package com.google.ads;

/**
 * Stand-in for the ad SDK's round interface that ac, u and w implement. Compile only.
 */
interface r {
  void a(byte[] input, byte[] output);
}
