/*
 * JSP body tag that, at its end tag, prints its buffered body to the page, converted from GB to
 * Big5 by Gb2Big5 when the "isBig5" config flag is true and unchanged otherwise. A conversion
 * error only prints a stack trace and the original text is printed instead.
 */
package com.daldalia.commons.character;

import com.daldalia.commons.Config;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class Gb2Big5JspWrapper extends BodyTagSupport
{
	private static final long serialVersionUID = 5501148100375504479L;

	private String convert(String bodyToConvert)
    {
    	try {
			return Gb2Big5.getInstance().gbToBIG5(bodyToConvert);
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        return bodyToConvert;
    }
    
    public int doEndTag() throws JspException
    {
        try
        {
            JspWriter    out = pageContext.getOut();
            String currentContent =getBodyContent().getString();
            String convertContent = null;
            if(Config.getBoolean("isBig5"))
            	convertContent = this.convert(currentContent);
            else
            	convertContent = currentContent;
            
            // The body buffer is emptied once its text is read, so only the chosen text is
            // printed.
            this.getBodyContent().clear();
            out.print(convertContent);
        }
        catch(Exception e)
        {
            // Any failure is rethrown as a JspException, including a null body content when the
            // tag has no body.
            throw new JspException(e);
        }
        return EVAL_PAGE;
    }
}
