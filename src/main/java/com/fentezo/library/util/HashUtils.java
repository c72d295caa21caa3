package com.fentezo.library.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests for identifiers that are sent hashed, never in the clear.
 */
public final class HashUtils {

	/**
	 * The SHA-1 digest of the bytes as lower-case hex.
	 */
	public static String hash(byte[] data) throws NoSuchAlgorithmException {
		// Two hex digits per byte, so the 20-byte SHA-1 digest always gives 40 characters.
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
			// The zero pad keeps byte 0x0a as "0a", not "a".
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}
