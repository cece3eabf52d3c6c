/*
 * Serves a PNG captcha image and keeps its text in the HTTP session under a name chosen by the
 * caller, so a later request can check the user's answer. init configures one static captcha
 * service shared by all requests. doGet and doPost render a five-character word for the key given
 * in the request, and setCode stores it. isValid compares an answer with the stored code and
 * removes it, and destroy clears the shared objects.
 */
package com.daldalia.commons.util;

import java.awt.Color;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.patchca.background.SingleColorBackgroundFactory;
import org.patchca.color.SingleColorFactory;
import org.patchca.filter.predefined.CurvesRippleFilterFactory;
import org.patchca.service.ConfigurableCaptchaService;
import org.patchca.utils.encoder.EncoderHelper;
import org.patchca.word.RandomWordFactory;

public class ValidateCode extends HttpServlet {
    private static final long serialVersionUID = 3796351198097771007L;
    /**
     * These objects are static and shared, and doPost uses them, so init must have run first.
     */
    private static ConfigurableCaptchaService cs = null;
    private static RandomWordFactory wf = null;
    private static CurvesRippleFilterFactory crff = null;

    private static final Log log = LogFactory.getLog(ValidateCode.class);

    private static final String VC_KEY_OLD = "HI_vc_key";

    private static final String VC_KEY = "hi_vc_key";

    /**
     * Session attribute names are the class name, a dot and the key. This keeps different keys
     * apart within one session; for example, key login is stored as
     * com.daldalia.commons.util.ValidateCode.login.
     */
    private static final String CODE_ATTR_PREFIX = ValidateCode.class.getName() + ".";


    @Override
    public void init(ServletConfig conf) throws ServletException {
        super.init(conf);
        // ImageIO.setUseCache(false) stops ImageIO from using a temporary disk cache when it
        // writes images.
        ImageIO.setUseCache(false);
        cs = new ConfigurableCaptchaService();

        wf = new RandomWordFactory();
        // Words are drawn only from these characters.
        wf.setCharacters("abcde2345678gfhkynmsprtuvwx");
        cs.setWordFactory(wf);

        cs.setBackgroundFactory(new SingleColorBackgroundFactory(new Color(255, 255, 255)));

        cs.setColorFactory(new SingleColorFactory(new Color(25, 60, 170)));

        crff = new CurvesRippleFilterFactory(cs.getColorFactory());
        cs.setFilterFactory(crff);

        // Images are 150 by 50 pixels, with a white background, text in one fixed color and a
        // curve-ripple filter.
        cs.setWidth(150);
        cs.setHeight(50);
    }

    private static String codeAttribute(String key) {
        return CODE_ATTR_PREFIX + key;
    }

    /**
     * Replaces any earlier code stored under the same key in this session.
     */
    public static void setCode(HttpServletRequest request, String key, String code) {
        request.getSession().setAttribute(codeAttribute(key), code);
        if (log.isDebugEnabled()) {
            log.debug("add code:" + code + ", key:" + key);
        }
    }

    public static boolean isValid(HttpServletRequest request, String key, String code) {
        boolean flag = false;
        // An empty key or code returns false and leaves any stored code in place, so that code can
        // still be checked later.
        if (StringUtil.isNotEmpty(key) && StringUtil.isNotEmpty(code)) {
            String preCode = (String) request.getSession().getAttribute(codeAttribute(key));
            // Comparison ignores case. Any check removes the code, so it serves one guess only.
            request.getSession().removeAttribute(codeAttribute(key));
            if (StringUtil.isNotEmpty(preCode) && StringUtil.equalsIgnoreCase(code, preCode)) {
                flag = true;
            }
        }
        return flag;
    }

    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        doPost(request, response);
    }

    /**
     * 生成验证码图片并将验证码存入session
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // An expiry time in the past and the no-store and no-cache headers make each fetch produce
        // a fresh image. A cached image would no longer match the code now in the session.
        response.setDateHeader("Expires", 0);
        response.setHeader("Cache-Control", "no-store, no-cache, must-revalidate");
        response.addHeader("Cache-Control", "post-check=0, pre-check=0");
        response.setHeader("Pragma", "no-cache");
        response.setContentType("image/png");

        /* 兼容旧代码，新代码都使用新key：hi_vc_key */
        String key = request.getParameter(VC_KEY);
        if (StringUtil.isEmpty(key)) {
            key = request.getParameter(VC_KEY_OLD);
        }
        // Without a key nothing is drawn or stored, and the response ends with no image body.
        if (StringUtil.isEmpty(key)) {
            return;
        }

        ServletOutputStream out = response.getOutputStream();

        // Setting both bounds to 5 makes every word exactly five characters long. The bounds are
        // set on the shared factory before each image is drawn.
        wf.setMaxLength(5);
        wf.setMinLength(5);

        // The returned text is the word drawn into the image. It is stored in the session only
        // after the image has been written to out.
        String code = EncoderHelper.getChallangeAndWriteImage(cs, "png", out);
        setCode(request, key, code);

        try {
            out.flush();
        } finally {
            out.close();
        }
    }

    @Override
    public void destroy() {
        wf = null;
        cs = null;
        crff = null;
        super.destroy();
    }

}
