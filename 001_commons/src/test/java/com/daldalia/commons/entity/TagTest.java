/*
 * Checks Tag's text form, where tags are grouped by type into three ";"-separated sections. Select
 * tags are written as id-valueId, input tags as id-value and custom tags as name-value, with
 * entries joined by ",". The characters ",", "-" and ";" inside text are replaced by entities so
 * they cannot break the format. parseTags reverses this, and parseSelectTags reads only the select
 * section.
 */
package com.daldalia.commons.entity;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TagTest {

	private static Tag tag(int type, int tagId, String tagName, int valueId, String valueName) {
		Tag t = new Tag();
		t.setType(type);
		t.setTagId(tagId);
		t.setTagName(tagName);
		t.setTagValueId(valueId);
		t.setTagValueName(valueName);
		return t;
	}

	/**
	 * Flattens tags into one string, so a whole list can be compared in a single assertion.
	 */
	private static String show(List<Tag> tags) {
		StringBuilder sb = new StringBuilder();
		for (Tag t : tags) {
			sb.append(t.getType()).append(':').append(t.getTagId()).append('/').append(t.getTagName()).append('/')
					.append(t.getTagValueId()).append('/').append(t.getTagValueName()).append(' ');
		}
		return sb.toString();
	}

	@Test
	public void tagStringsRoundTrip() {
		List<Tag> tags = Arrays.asList(tag(1, 5, null, 12, null), tag(2, 7, null, 0, "red, hot-pink;x"), tag(3, 0, "Col-or", 0, "a,b"),
				tag(9, 1, "skip", 1, "skip"), tag(1, 6, null, 13, null));
		String s = Tag.toTags(tags);
		// Type 9 is left out and sections follow types 1, 2, 3 whatever the input order. Inside
		// text, "," becomes "&cedil", "-" becomes "&#8211" and ";" becomes "&#59".
		assertEquals("5-12,6-13;7-red&cedil hot&#8211pink&#59x;Col&#8211or-a&cedilb", s);
		// Parsing returns tags in section order with text decoded; select and input tags have no
		// name.
		assertEquals("1:5/null/12/null 1:6/null/13/null 2:7/null/0/red, hot-pink;x 3:0/Col-or/0/a,b ", show(Tag.parseTags(s)));
		assertEquals("1:5/null/12/null 1:6/null/13/null ", show(Tag.parseSelectTags(s)));
		assertEquals("a,b-c;d", Tag.decodeChars(Tag.encodeChars("a,b-c;d")));
		assertEquals("a&cedilb&#8211c&#59d", Tag.encodeChars("a,b-c;d"));
	}

	@Test
	public void parsingSkipsEmptySectionsAndBadEntries() {
		// An empty list still gives three empty sections, while null gives empty text.
		assertEquals(";;", Tag.toTags(new ArrayList<Tag>()));
		assertEquals("", Tag.toTags(null));
		// no select tags: the input section is not read as select tags
		String inputOnly = Tag.toTags(Arrays.asList(tag(2, 7, null, 0, "12")));
		assertEquals(";7-12;", inputOnly);
		assertEquals("", show(Tag.parseSelectTags(inputOnly)));
		assertEquals("2:7/null/0/12 ", show(Tag.parseTags(inputOnly)));
		assertEquals("", show(Tag.parseSelectTags(null)));
		assertEquals("", show(Tag.parseTags("")));
		// entries that are not one "a-b" pair are skipped; a bad number drops the whole section
		assertEquals("1:5/null/12/null ", show(Tag.parseTags("5-12,bad,6,1-2-3;7-;")));
		// "5-x" is not a number, so the select section is lost, "6-1" included. The input section
		// is still read.
		assertEquals("2:7/null/0/x ", show(Tag.parseTags("5-x,6-1;7-x")));
		// Text with no ";" is read as the select section only.
		assertEquals("1:5/null/12/null ", show(Tag.parseTags("5-12")));
		// a tag without its value is left out when read back, the others stay
		String noValue = Tag.toTags(Arrays.asList(tag(1, 5, null, 12, null), tag(2, 7, null, 0, null), tag(3, 0, "Size", 0, "L")));
		assertEquals("1:5/null/12/null 3:0/Size/0/L ", show(Tag.parseTags(noValue)));
	}
}
