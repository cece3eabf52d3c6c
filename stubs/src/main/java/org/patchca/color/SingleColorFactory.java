// Stands in for the patchca captcha library under its old package name (org.patchca). Hands
// on to com.github.bingoohuang:patchca:0.0.1, the same library with renamed packages.
package org.patchca.color;

import java.awt.Color;

/**
 * Gives the same color for every character.
 */
public class SingleColorFactory extends com.github.bingoohuang.patchca.color.SingleColorFactory {

	public SingleColorFactory() {
	}

	public SingleColorFactory(Color color) {
		super(color);
	}
}
