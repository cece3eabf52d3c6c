/*
 * Holds one static FreeMarker Configuration and renders templates from it. init sets the template
 * directory, caching, error handling, bean wrapping, UTF-8 encodings and the US locale, and must
 * be called before any other method, since they all use cfg. toString renders a template into a
 * String. Both writeHtml overloads write an .html file named after the template: one renders the
 * template, the other writes given text. Errors in toString and writeHtml are printed and not
 * thrown.
 */
package com.daldalia.commons.mail;

import com.daldalia.commons.util.FileUtil;

import freemarker.template.Configuration;
import freemarker.template.ObjectWrapper;
import freemarker.template.Template;
import freemarker.template.TemplateExceptionHandler;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Locale;
import java.util.Map;

public class MailTemplate {
	private static Configuration cfg = null;

	public static Configuration getConfiguration() {
		return cfg;
	}

	public static void init(String dir) throws IOException {
		cfg = new Configuration();
		cfg.setDirectoryForTemplateLoading(new File(dir));
		// The update delay is in seconds. With the debug flag, a changed template is reloaded on
		// its next use, otherwise after up to 600 seconds.
		if (Boolean.getBoolean("com.daldalia.commons.global.debug")) {
			cfg.setTemplateUpdateDelay(0); // 测试模式， 区分
		} else {
			cfg.setTemplateUpdateDelay(600);
		}
		// This handler writes template errors into the output as readable HTML and still throws
		// the exception.
		cfg.setTemplateExceptionHandler(TemplateExceptionHandler.HTML_DEBUG_HANDLER);
		cfg.setObjectWrapper(ObjectWrapper.BEANS_WRAPPER);
		cfg.setDefaultEncoding("UTF-8");
		cfg.setOutputEncoding("UTF-8");
		cfg.setLocale(Locale.US);
	}

	public static String toString(String fileName, Map<String, Object> map) {
		return toString(fileName, map, "");
	}

	/**
	 * An empty charsetName means the platform default charset is used both to write and to decode
	 * the bytes. If anything fails, the result is the empty string.
	 */
	public static String toString(String fileName, Map<String, Object> map, String charsetName) {
		String content = "";
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			Writer out = null;
			if (charsetName.equals("")) {
				out = new BufferedWriter(new OutputStreamWriter(bos));
			} else {
				out = new BufferedWriter(new OutputStreamWriter(bos, charsetName));
			}
			Template template = cfg.getTemplate(fileName);
			template.process(map, out);
			if (charsetName.equals("")) {
				content = bos.toString();
			} else {
				content = bos.toString(charsetName);
			}
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	public static void writeHtml(String dir, String fileName, Map<String, Object> map) {
		try {
			// The name is cut at its first dot, so "inquiry.ftl" becomes "inquiry.html" and
			// "a.b.ftl" becomes "a.html".
			File file = FileUtil.createNewFile(dir, fileName.split("\\.")[0] + ".html");
			// The file is written in the configured output encoding (UTF-8).
			Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), cfg.getOutputEncoding()));
			try {
				Template template = cfg.getTemplate(fileName);
				template.process(map, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same file naming as the template overload, but writes content as given, in the
	 * configured output encoding.
	 */
	public static void writeHtml(String dir, String fileName, String content) {
		try {
			File file = FileUtil.createNewFile(dir, fileName.split("\\.")[0] + ".html");
			Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), cfg.getOutputEncoding()));
			try {
				out.write(content);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
