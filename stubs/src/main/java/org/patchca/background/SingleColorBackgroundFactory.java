// Stands in for the patchca captcha library under its old package name (org.patchca). Hands
// on to com.github.bingoohuang:patchca:0.0.1, the same library with renamed packages.
package org.patchca.background;

import java.awt.Color;

/**
 * Fills the background with one color.
 */
public class SingleColorBackgroundFactory extends com.github.bingoohuang.patchca.background.SingleColorBackgroundFactory {

	public SingleColorBackgroundFactory() {
	}

	public SingleColorBackgroundFactory(Color color) {
		super(color);
	}
}
