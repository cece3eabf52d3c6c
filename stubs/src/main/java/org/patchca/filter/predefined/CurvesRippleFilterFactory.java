// Stands in for the patchca captcha library under its old package name (org.patchca). Hands
// on to com.github.bingoohuang:patchca:0.0.1, the same library with renamed packages.
package org.patchca.filter.predefined;

import com.github.bingoohuang.patchca.color.ColorFactory;

/**
 * Ripple filter that also draws curves in the given colors.
 */
public class CurvesRippleFilterFactory extends com.github.bingoohuang.patchca.filter.predefined.CurvesRippleFilterFactory {

	public CurvesRippleFilterFactory() {
	}

	public CurvesRippleFilterFactory(ColorFactory colorFactory) {
		super(colorFactory);
	}
}
