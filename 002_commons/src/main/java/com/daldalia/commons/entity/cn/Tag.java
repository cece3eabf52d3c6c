/*
 * Converts lists of tags to and from one compact string. toTags writes three semicolon-separated
 * sections, one per type value 1, 2 and 3, masking separators in free text with encodeChars. The
 * two-argument parseTags reads them back section by section through the three-argument parseTags,
 * which unmasks text with decodeChars, and parseSelectTags reads only the first section. The
 * remaining fields are plain bean properties that the string form does not carry.
 */
package com.daldalia.commons.entity.cn;

import com.daldalia.commons.entity.Entity;
import com.daldalia.commons.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class Tag extends Entity {
	private static final long serialVersionUID = 8626752680920842523L;
	private int tagId;
	private String tagName;
	private String createTime;
	private String modifyTime;
	/**
	 * Chooses the section in the serialised form: 1 stores tagValueId, 2 stores tagValueName, and
	 * 3 stores tagName and tagValueName. Any other value is ignored by toTags and never comes out
	 * of parseTags.
	 */
	private int type;
	private int tagValueId;
	private String tagValueName;
	private String unit;
	private List<TagValue> tagValueList;
	private String searchUrl;

	/**
	 * Masks the three characters that toTags uses as separators, so free text cannot split a pair,
	 * an entry or a section. The replacement strings contain no "$" or "\", so replaceAll treats
	 * them literally. A null argument gives "".
	 */
	public static String encodeChars(String v) {
		if (v == null) {
			return "";
		}
		v = v.replaceAll(",", "&cedil");
		v = v.replaceAll("-", "&#8211");
		v = v.replaceAll(";", "&#59");
		return v;
	}

	/**
	 * Reverses encodeChars by turning each mask back into its separator. Unlike encodeChars it has
	 * no null check, so the argument must be non-null.
	 */
	public static String decodeChars(String v) {
		v = v.replaceAll("&cedil", ",");
		v = v.replaceAll("&#8211", "-");
		v = v.replaceAll("&#59", ";");
		return v;
	}

	/**
	 * Serialises to "select;input;custom". Each section is a comma list of "a-b" pairs, and both
	 * semicolons are always written. Example: type 1 (id 5, value 12) plus type 2 (id 7, text
	 * "a,b") gives "5-12;7-a&cedilb;". An empty list gives ";;", and tags of any other type are
	 * skipped.
	 */
	public static String toTags(List<Tag> tagList) {
		StringBuilder selectBuff = new StringBuilder();
		StringBuilder inputBuff = new StringBuilder();
		StringBuilder customBuff = new StringBuilder();
		StringBuilder resultBuff = new StringBuilder();
		try {
			for (Tag t : tagList) {
				if (t.getType() == 1) {
					selectBuff.append(t.getTagId());
					selectBuff.append("-");
					selectBuff.append(t.getTagValueId());
					selectBuff.append(",");
				}
				if (t.getType() == 2) {
					inputBuff.append(t.getTagId());
					inputBuff.append("-");
					inputBuff.append(encodeChars(t.getTagValueName()));
					inputBuff.append(",");
				}
				if (t.getType() == 3) {
					customBuff.append(encodeChars(t.getTagName()));
					customBuff.append("-");
					customBuff.append(encodeChars(t.getTagValueName()));
					customBuff.append(",");
				}
			}
			if (selectBuff.length() > 0) {
				selectBuff.deleteCharAt(selectBuff.length() - 1);
				resultBuff.append(selectBuff);
			}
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
	 * Java's split drops trailing empty strings, so ";;" yields no groups and "5-12;;" yields one.
	 * The length check covers both cases, passing "" when there is no group.
	 */
	public static List<Tag> parseSelectTags(String tags, boolean show) {
		String[] groups = StringUtil.isEmpty(tags) ? new String[0] : tags.split(";");
		String selectTags = groups.length > 0 ? groups[0] : "";
		return parseTags(selectTags, 1, show);
	}

	/**
	 * Parses each section with its own type and appends select, input and custom tags in that
	 * order. Missing sections default to "", so "5-12;7-abc" gives one type 1 tag, one type 2 tag
	 * and no custom tags.
	 */
	public static List<Tag> parseTags(String tags, boolean show) {
		List<Tag> list = new ArrayList<Tag>();
		if (StringUtil.isEmpty(tags))
			return list;
		String[] groups = tags.split(";");
		String selectTags = groups.length > 0 ? groups[0] : "";
		String inputTags = groups.length > 1 ? groups[1] : "";
		String customTags = groups.length > 2 ? groups[2] : "";
		list.addAll(parseTags(selectTags, 1, show));
		list.addAll(parseTags(inputTags, 2, show));
		list.addAll(parseTags(customTags, 3, show));
		return list;
	}

	/**
	 * With show true, type 1 and type 2 entries are kept whatever their value. With show false, a
	 * type 1 entry needs a value id above zero and a type 2 entry a non-empty value; otherwise its
	 * tagId stays 0 and the check below drops it. Type 3 is read the same way in both modes.
	 */
	public static List<Tag> parseTags(String tags, int type, boolean show) {
		List<Tag> list = new ArrayList<Tag>();
		try {
			if (StringUtil.isNotEmpty(tags)) {
				String[] entries = StringUtil.toArray(tags, ",");
				for (String entry : entries) {
					String[] values = StringUtil.toArray(entry, "-");
					// An entry must split into exactly an id or name part and a value part; any
					// other count skips the entry silently.
					if (values.length == 2) {
						Tag t = new Tag();
						if (show) {
							if (type == 1) {
								t.setTagId(Integer.parseInt(values[0]));
								t.setTagValueId(Integer.parseInt(values[1]));
							}
							if (type == 2) {
								t.setTagId(Integer.parseInt(values[0]));
								t.setTagValueName(decodeChars(values[1]));
							}
						} else {
							if (type == 1 && Integer.parseInt(values[1]) > 0) {
								t.setTagId(Integer.parseInt(values[0]));
								t.setTagValueId(Integer.parseInt(values[1]));
							}
							if (type == 2
									&& StringUtil.isNotEmpty(values[1])) {
								t.setTagId(Integer.parseInt(values[0]));
								t.setTagValueName(decodeChars(values[1]));
							}
						}
						if (type == 3) {
							t.setTagName(decodeChars(values[0]));
							t.setTagValueName(decodeChars(values[1]));
						}
						t.setType(type);
						// This tagId test is what drops filtered entries. For "5-0" in type 1,
						// show false leaves tagId 0 and the tag is discarded, while show true
						// keeps it with value id 0. Custom tags carry no id, so type 3 bypasses
						// the test.
						if (t.getTagId() > 0 || type == 3)
							list.add(t);
					}
				}
				return list;
			}
		} catch (Exception e) {
			// Any parse failure, such as a non-numeric id raising NumberFormatException, discards
			// the whole section rather than returning the tags read so far.
			return new ArrayList<Tag>(0);
		}
		return list;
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

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public List<TagValue> getTagValueList() {
		return tagValueList;
	}

	public void setTagValueList(List<TagValue> tagValueList) {
		this.tagValueList = tagValueList;
	}

	public String getSearchUrl() {
		return searchUrl;
	}

	public void setSearchUrl(String searchUrl) {
		this.searchUrl = searchUrl;
	}
}
