// Stands in for the patchca captcha library under its old package name (org.patchca). Hands
// on to com.github.bingoohuang:patchca:0.0.1, the same library with renamed packages.
package org.patchca.service;

/**
 * Captcha service whose factories and size are set by the caller. In the renamed library this
 * class lives in the custom package.
 */
public class ConfigurableCaptchaService extends com.github.bingoohuang.patchca.custom.ConfigurableCaptchaService {

	public ConfigurableCaptchaService() {
	}
}
