// Stands in for the patchca captcha library under its old package name (org.patchca). Hands
// on to com.github.bingoohuang:patchca:0.0.1, the same library with renamed packages.
package org.patchca.word;

/**
 * Random words from a set of characters, between a minimum and a maximum length.
 */
public class RandomWordFactory extends com.github.bingoohuang.patchca.word.RandomWordFactory {

	public RandomWordFactory() {
	}
}
