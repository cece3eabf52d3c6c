/*
 * Fills in display names for tags parsed from a string. parseTags collects the ids of type 1 and
 * type 2 tags into comma-joined strings and looks them up with the tag.findListByTagId and
 * tag.findListByValueId queries. It then copies each matching tag name, and for type 1 the
 * matching value name, onto the parsed tags. Tags of any other type pass through unchanged.
 */
package com.daldalia.commons.ibatis2;

import com.daldalia.commons.entity.Tag;
import com.daldalia.commons.entity.TagValue;
import com.daldalia.commons.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.springframework.orm.ibatis.SqlMapClientTemplate;

public class TagUtil {

	
	/**
	 * Same as the TagCNUtil version but for the com.daldalia.commons.entity tag types. Type 1
	 * tags get both a tag and a value name, and type 2 only a tag name.
	 */
	public static List<Tag> parseTags(String tags, SqlMapClientTemplate sqlMapClientTemplate)
	{
		List<Tag> tagList = new ArrayList<Tag>();

		tagList.addAll(Tag.parseTags(tags));

		StringBuilder tagIds = new StringBuilder();

		StringBuilder valueIds = new StringBuilder();

		for (Tag tag : tagList) {

			// Only type 1 adds to valueIds, so the value query runs only when at least one type 1
			// tag is present.
			if (tag.getType() == 1) {
				tagIds.append(tag.getTagId()).append(",");
				valueIds.append(tag.getTagValueId()).append(",");
			}
			if (tag.getType() == 2) {
				tagIds.append(tag.getTagId()).append(",");
			}
		}

		List<Tag> foundTags = null;

		List<TagValue> foundValues = null;

		// Both queries are skipped when no type 1 or 2 tag exists, leaving foundTags null so the
		// second loop changes nothing.
		if (tagIds.toString().length() > 0) {

			foundTags = (ArrayList<Tag>) sqlMapClientTemplate.queryForList(
					"tag.findListByTagId", StringUtil.toArray(tagIds.toString(),
							","));

			if (valueIds.toString().length() > 0) {

				foundValues = (ArrayList<TagValue>) sqlMapClientTemplate
						.queryForList("tag.findListByValueId", StringUtil
								.toArray(valueIds.toString(), ","));
			}
		}

		for (Tag tag : tagList) {

			if (tag.getType() == 1 || tag.getType() == 2) {

				if (foundTags != null) {

					for (Tag foundTag : foundTags) {
						// If several found tags share this id, each match sets the name again and
						// the last one wins.
						if (foundTag.getTagId() == tag.getTagId()) {
							tag.setTagName(foundTag.getTagName());

							if (tag.getType() == 1) {
								for (TagValue value : foundValues) {
									if (value.getValueId() == tag
											.getTagValueId()) {
										tag.setTagValueName(value
												.getValueName());
									}
								}
							}
						}
					}

				}
			}
		}
		
		return tagList;
		
	}

}
