/*
 * Checks that the tag class named in the META-INF/gb2big5.tld resource turns simplified Chinese in
 * its body into traditional Chinese when the Config value "isBig5" is "true", and leaves the body
 * as it is otherwise. readTld runs once and loads the class the descriptor names. render then
 * takes a fresh instance through the start, body and end calls in container order and reads back
 * the response. Both tests set "isBig5" before they render, because the tag reads that shared
 * value.
 */
package com.daldalia.commons.character;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.daldalia.commons.Config;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockBodyContent;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;
import org.w3c.dom.Element;

/**
 * The tag as declared in the shipped META-INF/gb2big5.tld, run through the calls a JSP container
 * makes for a buffered body.
 */
public class Gb2Big5JspWrapperTest {
	/**
	 * Written as Unicode escapes so the test does not depend on the encoding of the source file.
	 */
	private static final String SIMPLIFIED = "\u7b80\u4f53\u4e2d\u6587\u6c49\u5b57"; // 简体中文汉字
	private static final String TRADITIONAL = "\u7c21\u9ad4\u4e2d\u6587\u6f22\u5b57"; // 簡體中文漢字

	private static Class<?> tagClass;

	@BeforeClass
	public static void readTld() throws Exception {
		Element tld = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(Gb2Big5JspWrapperTest.class.getResourceAsStream("/META-INF/gb2big5.tld")).getDocumentElement();
		assertEquals(1, tld.getElementsByTagName("tag").getLength());
		assertEquals("JSP", tld.getElementsByTagName("body-content").item(0).getTextContent());
		assertEquals(0, tld.getElementsByTagName("attribute").getLength());
		// The class comes from the descriptor, so the tests exercise the class the descriptor
		// actually declares.
		tagClass = Class.forName(tld.getElementsByTagName("tag-class").item(0).getTextContent());
	}

	/** Runs the tag over body (null: an empty body) and returns what reached the page. */
	private static String render(String body) throws Exception {
		MockHttpServletResponse resp = new MockHttpServletResponse();
		// UTF-8 lets getContentAsString decode the Chinese output correctly.
		resp.setCharacterEncoding("UTF-8");
		MockPageContext page = new MockPageContext(new MockServletContext(), new MockHttpServletRequest(), resp);
		BodyTag tag = (BodyTag) tagClass.newInstance();
		tag.setPageContext(page);
		tag.setParent(null);
		// Only a tag that asks for a buffered body is handed a BodyContent afterwards.
		assertEquals(BodyTag.EVAL_BODY_BUFFERED, tag.doStartTag());
		// For a null body, setBodyContent and doInitBody are skipped, as a container does for an
		// empty body, so doEndTag sees no body content.
		if (body != null) {
			tag.setBodyContent(new MockBodyContent(body, resp));
			tag.doInitBody();
			assertEquals(Tag.SKIP_BODY, tag.doAfterBody());
		}
		assertEquals(Tag.EVAL_PAGE, tag.doEndTag());
		// Flushing moves what the tag wrote to the page's writer into the response before it is
		// read.
		page.getOut().flush();
		return resp.getContentAsString();
	}

	@Test
	public void convertsItsBodyWhenIsBig5() throws Exception {
		Config.setString("isBig5", "true");
		// Markup and ASCII digits pass through unchanged, and only the Chinese characters are
		// converted.
		assertEquals("<b>" + TRADITIONAL + "</b> 2024", render("<b>" + SIMPLIFIED + "</b> 2024"));
	}

	@Test
	public void leavesItsBodyOtherwiseAndFailsWithoutBody() throws Exception {
		Config.setString("isBig5", "false");
		assertEquals(SIMPLIFIED, render(SIMPLIFIED));
		try {
			// With no body content, the JspException thrown by the tag comes straight out of
			// render.
			render(null);
			fail();
		} catch (JspException e) {
		}
	}
}
