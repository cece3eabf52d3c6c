package com.daldalia.commons.character;

import com.ibm.icu.text.Transliterator;

/**
 * Converts Simplified Chinese text to Traditional Chinese with the icu4j
 * "Simplified-Traditional" transliterator.
 */
public class Gb2Big5 {
	/**
	 * The single instance is created when the class loads, so the transliterator is built once and
	 * shared by every caller of getInstance.
	 */
	private static final Gb2Big5 instance = new Gb2Big5();

	private final Transliterator transliterator = Transliterator.getInstance("Simplified-Traditional");

	private Gb2Big5() {
	}

	public static Gb2Big5 getInstance() {
		return instance;
	}

	/**
	 * The text in traditional characters. Calls are serialised because a transliterator is not
	 * guaranteed to be thread-safe.
	 */
	public synchronized String gbToBIG5(String text) {
		return transliterator.transliterate(text);
	}
}
