package com.daldalia.commons.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.apache.commons.codec.binary.Hex;

/**
 * DES (ECB, PKCS5 padding) over UTF-8 text, with hex-encoded cipher text. The key is built from
 * the first 8 bytes of the UTF-8 key string, so the same key string always gives the same key.
 */
public class DES {
	private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

	private final SecretKey key;

	/**
	 * @param strKey at least 8 bytes in UTF-8
	 */
	public DES(String strKey) {
		try {
			// DESKeySpec uses the first 8 bytes and throws for fewer. That failure becomes the
			// RuntimeException below.
			DESKeySpec spec = new DESKeySpec(strKey.getBytes(StandardCharsets.UTF_8));
			key = SecretKeyFactory.getInstance("DES").generateSecret(spec);
		} catch (Exception e) {
			throw new RuntimeException("Invalid DES key", e);
		}
	}

	/**
	 * Encrypts the text and returns the cipher text as lower-case hex.
	 */
	public String getEncString(String text) {
		try {
			// Cipher objects are not thread-safe, so each call gets its own.
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			// PKCS5 pads to whole 8-byte blocks: 5 bytes of text give 8 bytes (16 hex characters),
			// and 8 bytes give 16 (32 hex characters).
			return Hex.encodeHexString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new RuntimeException("DES encryption failed", e);
		}
	}

	/**
	 * Decrypts hex cipher text made by getEncString. Throws when the text is not valid cipher text
	 * for this key.
	 */
	public String getDesString(String text) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, key);
		// Odd-length or non-hex input fails in decodeHex. A wrong key or altered text normally
		// fails the padding check.
		return new String(cipher.doFinal(Hex.decodeHex(text.toCharArray())), StandardCharsets.UTF_8);
	}
}
