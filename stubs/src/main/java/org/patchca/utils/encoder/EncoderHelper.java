// Stands in for the patchca captcha library under its old package name (org.patchca). Hands
// on to com.github.bingoohuang:patchca:0.0.1, the same library with renamed packages.
package org.patchca.utils.encoder;

import com.github.bingoohuang.patchca.service.CaptchaService;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a captcha image and returns its challenge.
 */
public class EncoderHelper {

	/**
	 * Writes a new captcha from the service as an image of the given format (for example "png")
	 * to out, and returns the challenge text.
	 */
	public static String getChallangeAndWriteImage(CaptchaService service, String format, OutputStream out) throws IOException {
		return com.github.bingoohuang.patchca.utils.encoder.EncoderHelper.getChallangeAndWriteImage(service, format, out);
	}
}
