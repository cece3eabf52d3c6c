/*
 * Checks MailTemplate, which loads FreeMarker templates from the directory given to init and
 * renders them with a map of values, either to a String or into an .html file. A TemporaryFolder
 * supplies both the template directory and the output root, and removes them after the test.
 */
package com.daldalia.commons.mail;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MailTemplateTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Test
	public void rendersTemplatesOfTheDirectoryToStringsAndHtmlFiles() throws Exception {
		File dir = tmp.newFolder("templates");
		Files.write(new File(dir, "hello.ftl").toPath(),
				"Hello ${name}:<#list items as i> ${i}</#list>".getBytes("UTF-8"));
		MailTemplate.init(dir.getPath());
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("name", "Tom");
		map.put("items", Arrays.asList("drill", "saw"));

		assertEquals("Hello Tom: drill saw", MailTemplate.toString("hello.ftl", map));
		map.put("name", "李雷");
		assertEquals("Hello 李雷: drill saw", MailTemplate.toString("hello.ftl", map, "UTF-8"));
		// A template that does not exist renders to an empty string rather than throwing.
		assertEquals("", MailTemplate.toString("missing.ftl", map));

		// the files go into <dir>/<name before the first dot>.html, missing directories created
		map.put("name", "Ann");
		String out = new File(tmp.getRoot(), "site/mail").getPath();
		MailTemplate.writeHtml(out, "hello.ftl", map);
		assertEquals("Hello Ann: drill saw", read(new File(out, "hello.html")));
		// This overload writes the given text as it is. "notice.2024.ftl" is cut at its first dot,
		// giving notice.html.
		MailTemplate.writeHtml(out, "notice.2024.ftl", "<p>closed</p>");
		assertEquals("<p>closed</p>", read(new File(out, "notice.html")));
	}
}
