package com.daldalia.commons.entity.cn;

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
		// Type 0 is not written. Commas, hyphens and semicolons inside names are encoded so the
		// separators stay unambiguous.
		List<Tag> tags = Arrays.asList(tag(1, 5, null, 12, null), tag(2, 7, null, 0, "红, 大-号;x"), tag(3, 0, "颜-色", 0, "a,b"),
				tag(0, 1, "skip", 1, "skip"));
		String s = Tag.toTags(tags);
		// The sections are select;input;custom. Type 1 is written as id-valueId, type 2 as
		// id-value, and type 3 as name-value.
		assertEquals("5-12;7-红&cedil 大&#8211号&#59x;颜&#8211色-a&cedilb", s);
		String parsed = "1:5/null/12/null 2:7/null/0/红, 大-号;x 3:0/颜-色/0/a,b ";
		assertEquals(parsed, show(Tag.parseTags(s, true)));
		// No select value id is 0 here, so show true and show false give the same result.
		assertEquals(parsed, show(Tag.parseTags(s, false)));
		assertEquals("1:5/null/12/null ", show(Tag.parseSelectTags(s, false)));
		assertEquals("a,b-c;d", Tag.decodeChars(Tag.encodeChars("a,b-c;d")));
	}

	@Test
	public void parsingSkipsEmptySectionsAndUnsetValuesUnlessShown() {
		// An empty list still writes the two section separators, while null writes nothing.
		assertEquals(";;", Tag.toTags(new ArrayList<Tag>()));
		assertEquals("", Tag.toTags(null));
		// no select tags: the input section is not read as select tags
		String inputOnly = Tag.toTags(Arrays.asList(tag(2, 7, null, 0, "12")));
		assertEquals(";7-12;", inputOnly);
		assertEquals("", show(Tag.parseSelectTags(inputOnly, true)));
		assertEquals("2:7/null/0/12 ", show(Tag.parseTags(inputOnly, true)));
		assertEquals("", show(Tag.parseSelectTags(null, true)));
		// a select value id of 0 is kept only with show
		String unset = "5-0,6-3;8-x;";
		assertEquals("1:5/null/0/null 1:6/null/3/null 2:8/null/0/x ", show(Tag.parseTags(unset, true)));
		assertEquals("1:6/null/3/null 2:8/null/0/x ", show(Tag.parseTags(unset, false)));
		assertEquals("1:6/null/3/null ", show(Tag.parseSelectTags(unset, false)));
		// entries that are not one "a-b" pair are skipped; a bad number drops the whole section
		assertEquals("1:5/null/12/null ", show(Tag.parseTags("5-12,bad,1-2-3;x-y;", true)));
		// a tag without its value is left out when read back, the others stay
		String noValue = Tag.toTags(Arrays.asList(tag(1, 5, null, 12, null), tag(2, 7, null, 0, null), tag(3, 0, "尺寸", 0, "L")));
		assertEquals("1:5/null/12/null 3:0/尺寸/0/L ", show(Tag.parseTags(noValue, true)));
	}
}
