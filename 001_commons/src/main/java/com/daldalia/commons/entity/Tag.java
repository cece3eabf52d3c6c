/*
 * Tag holds one tag entry and converts lists of tags to and from a compact string made of three
 * ';'-separated groups: select, input and custom, chosen by the type field (1, 2 or 3). toTags
 * writes the groups in that fixed order, and the parseTags overloads read them back by position,
 * so both sides must agree on the group order and on the ',' and '-' separators. Free text goes
 * through encodeChars on the way out and decodeChars on the way in. Both directions catch any
 * exception and return an empty result instead.
 */
package com.daldalia.commons.entity;

import com.daldalia.commons.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class Tag extends Entity {

	private static final long serialVersionUID = 2916895811718594852L;

	/**
	 * Key of the tag, written as the first part of select and input entries; custom entries do not
	 * use it.
	 */
	private int tagId;

	private String tagName;

	/**
	 * tagNameCN, createTime, modifyTime and tagValueList are plain properties that the string form
	 * neither writes nor reads.
	 */
	private String tagNameCN;

	private String createTime;

	private String modifyTime;
	
	/**
	 * 1 = select, 2 = input, 3 = custom in toTags and parseTags; toTags leaves out a tag of any
	 * other type.
	 */
	private int type;

	/**
	 * Only select entries carry this id; parsed input and custom tags leave it at 0.
	 */
	private int tagValueId;

	/**
	 * Text value of input and custom entries; it passes through encodeChars, so a null value is
	 * written as an empty part.
	 */
	private String tagValueName;

	private List<TagValue> tagValueList;

	/**
	 * Escapes the three separators used by toTags (",", "-", ";") so free-text names cannot break
	 * the serialized format. The patterns are regular expressions; these three characters have no
	 * special meaning outside a character class. A null name or value gives "".
	 */
	public static String encodeChars(String str) {
		if (str == null) {
			return "";
		}
		str = str.replaceAll(",", "&cedil");
		str = str.replaceAll("-", "&#8211");
		str = str.replaceAll(";", "&#59");
		return str;
	}

	/**
	 * Reverses encodeChars. Text that already held a literal "&cedil", "&#8211" or "&#59" before
	 * encoding is also turned back into a separator, so such a round trip is not exact.
	 */
	public static String decodeChars(String str) {
		str = str.replaceAll("&cedil", ",");
		str = str.replaceAll("&#8211", "-");
		str = str.replaceAll("&#59", ";");
		return str;
	}

	/**
	 * Builds each group in its own buffer with a ',' after every entry, trims the last ',' and
	 * joins the groups with ';' even when they are empty. Example: select (5,12) and (7,3) plus
	 * input (9,"red") give "5-12,7-3;9-red;", and an empty list gives ";;". A null list or a null
	 * element throws inside the try, and the result is "".
	 */
	public static String toTags(List<Tag> tagList) {
		StringBuilder selectBuff = new StringBuilder();
		StringBuilder inputBuff = new StringBuilder();
		StringBuilder customBuff = new StringBuilder();
		StringBuilder resultBuff = new StringBuilder();
		try {
			for (Tag tag : tagList) {
				if (tag.getType() == 1) {// select
					selectBuff.append(tag.getTagId());
					selectBuff.append("-");
					selectBuff.append(tag.getTagValueId());
					selectBuff.append(",");
				}
				if (tag.getType() == 2) {// input
					inputBuff.append(tag.getTagId());
					inputBuff.append("-");
					inputBuff.append(encodeChars(tag.getTagValueName()));
					inputBuff.append(",");
				}
				if (tag.getType() == 3) {// custom
					customBuff.append(encodeChars(tag.getTagName()));
					customBuff.append("-");
					customBuff.append(encodeChars(tag.getTagValueName()));
					customBuff.append(",");
				}
			}
			if (selectBuff.length() > 0) {
				// Drops the trailing ',' left by the loop; the length check avoids deleteCharAt on
				// an empty buffer, which would throw.
				selectBuff.deleteCharAt(selectBuff.length() - 1);
				resultBuff.append(selectBuff);
			}
			// The ';' is appended every time, so the input and custom groups keep their positions
			// for the parsers.
			resultBuff.append(";");
			if (inputBuff.length() > 0) {
				inputBuff.deleteCharAt(inputBuff.length() - 1);
				resultBuff.append(inputBuff);
			}
			resultBuff.append(";");
			if (customBuff.length() > 0) {
				customBuff.deleteCharAt(customBuff.length() - 1);
				resultBuff.append(customBuff);
			}
			return resultBuff.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Reads only the first group, so "5-12,7-3;9-red;" gives the two select tags and ignores the
	 * rest.
	 */
	public static List<Tag> parseSelectTags(String tags) {
		String[] groups = StringUtil.isEmpty(tags) ? new String[0] : tags.split(";");
		String	selectTags = groups.length > 0 ? groups[0] : "";
		
		return parseTags(selectTags, 1);
	}
	
	public static List<Tag> parseTags(String tags) {
		List<Tag> list = new ArrayList<Tag>();
		if (StringUtil.isEmpty(tags))
			return list;
		// String.split drops trailing empty strings, so "5-12;;" yields only ["5-12"] and ";;"
		// yields no groups; the length checks below default each missing group to "".
		String[] groups = tags.split(";");
		String	selectTags = groups.length > 0 ? groups[0] : "";
		String	inputTags = groups.length > 1 ? groups[1] : "";
		String	customTags = groups.length > 2 ? groups[2] : "";		
		
		list.addAll(parseTags(selectTags, 1));
		list.addAll(parseTags(inputTags, 2));
		list.addAll(parseTags(customTags, 3));
		return list;
	}

	/**
	 * Parses one group as the given type: it splits entries on ',' and then on '-', and skips any
	 * entry that does not split into exactly two parts.
	 */
	public static List<Tag> parseTags(String tags, int type) {
		List<Tag> list = new ArrayList<Tag>();
		try {
			if (StringUtil.isNotEmpty(tags)) {
				String[] entries = StringUtil.toArray(tags, ",");
				for (String entry : entries) {
					String[] values = StringUtil.toArray(entry, "-");
					if (values.length == 2) {
						Tag tag = new Tag();
						if (type == 1) {// select
							tag.setTagId(Integer.parseInt(values[0]));
							tag.setTagValueId(Integer.parseInt(values[1]));
						}
						if (type == 2) {// input
							tag.setTagId(Integer.parseInt(values[0]));
							tag.setTagValueName(decodeChars(values[1]));
						}
						if (type == 3) {// custom
							tag.setTagName(decodeChars(values[0]));
							tag.setTagValueName(decodeChars(values[1]));
						}
						// The type is set on every kept entry, so for a type outside 1–3 the tag
						// carries only its type.
						tag.setType(type);
						list.add(tag);
					}
				}
			}
			return list;
		} catch (Exception e) {
			// A non-numeric id throws NumberFormatException, which discards the whole group,
			// including entries already parsed.
			return new ArrayList<Tag>(0);
		}
	}


	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getTagValueId() {
		return tagValueId;
	}

	public void setTagValueId(int tagValueId) {
		this.tagValueId = tagValueId;
	}

	public String getTagValueName() {
		return tagValueName;
	}

	public void setTagValueName(String tagValueName) {
		this.tagValueName = tagValueName;
	}

	public List<TagValue> getTagValueList() {
		return tagValueList;
	}

	public void setTagValueList(List<TagValue> tagValueList) {
		this.tagValueList = tagValueList;
	}

	public int getTagId() {
		return tagId;
	}

	public void setTagId(int tagId) {
		this.tagId = tagId;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public String getTagNameCN() {
		return tagNameCN;
	}

	public void setTagNameCN(String tagNameCN) {
		this.tagNameCN = tagNameCN;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}
}
