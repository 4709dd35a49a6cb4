/*
 * Turns a string into the lowercase hex text of its SHA-1 digest.
 */
package com.belrino.history.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHAUtils {

	/**
	 * SHA-1 of the string's UTF-8 bytes, as lowercase hex
	 */
	public static String SHA1(String text) {
		try {
			// text must not be null, because getBytes would throw.
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(
					text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// %02x keeps leading zeros and prints negative bytes unsigned: 0x0a gives "0a" and
				// -1 gives "ff". A 20-byte digest therefore always yields 40 characters.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
