/*
 * Checks getFormatDescription: HTML escaping, line breaks turned into <br/>, blank lines dropped,
 * a limit of 150 characters and three lines with "..." appended on a cut, and "" for null.
 */
package com.daldalia.commons.entity.cn;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CompanyTest {

	private static String repeat(String s, int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(s);
		}
		return sb.toString();
	}

	@Test
	public void formatDescriptionCutsTo150CharactersAndThreeLines() {
		Company c = new Company();
		c.setDescription("一 <b>\n二\n \n\n三\n四");
		// The blank lines are dropped, so 三 is the third line and 四 is cut.
		assertEquals("一 &lt;b&gt;<br/>二<br/>三...", c.getFormatDescription());
		// a hard cut, not at a word boundary
		c.setDescription(repeat("word ", 40));
		// 40 repeats make 200 characters, and the first 150 are 30 repeats.
		assertEquals(repeat("word ", 30) + "...", c.getFormatDescription());
		c.setDescription(repeat("中", 150));
		// Exactly 150 characters is not cut and gets no "...".
		assertEquals(repeat("中", 150), c.getFormatDescription());
		c.setDescription(null);
		assertEquals("", c.getFormatDescription());
	}
}
