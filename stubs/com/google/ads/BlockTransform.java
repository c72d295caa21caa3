package com.google.ads;

/**
 * Stand-in for the ad SDK's round interface that CipherRound and BitsliceRound implement.
 * Compile only.
 */
interface BlockTransform {
  void transform(byte[] input, byte[] output);
}
