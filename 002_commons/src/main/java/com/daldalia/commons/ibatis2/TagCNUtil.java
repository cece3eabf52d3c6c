/*
 * Performs the same name lookup as TagUtil for the cn entity types, with a second overload that
 * also attaches units. Both overloads parse the string with Tag.parseTags(tags, false) and gather
 * the ids of type 1 and type 2 tags. They run tag.findListByTagId and, when type 1 tags exist,
 * tag.findListByValueId, then copy matching names onto the parsed tags in place. The overload
 * taking catId also runs tag.findListByCatId for that category and copies units from its entries
 * onto tags with the same tag id.
 */
package com.daldalia.commons.ibatis2;

import com.daldalia.commons.entity.cn.Tag;
import com.daldalia.commons.entity.cn.TagValue;
import com.daldalia.commons.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.springframework.orm.ibatis.SqlMapClientTemplate;

public class TagCNUtil {

	
	/**
	 * Returns the freshly parsed list with names set on its own Tag objects; tags of any type
	 * other than 1 or 2 keep whatever parseTags gave them.
	 */
	public static List<Tag> parseTags(String tags, SqlMapClientTemplate sqlMapClientTemplate)
	{
		List<Tag> tagList = new ArrayList<Tag>();

		tagList.addAll(Tag.parseTags(tags, false));

		StringBuilder tagIds = new StringBuilder();

		StringBuilder valueIds = new StringBuilder();

		for (Tag tag : tagList) {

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

		if (tagIds.toString().length() > 0) {

			foundTags = (ArrayList<Tag>) sqlMapClientTemplate.queryForList(
					"tag.findListByTagId", StringUtil.toArray(tagIds.toString(),
							","));

			// valueIds is filled only by type 1 tags. Type 1 always adds to tagIds as well, so
			// foundValues is non-null whenever the type 1 branch below reaches it.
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
						// If several found tags share this id, each match sets the name again, so
						// the last one in query order wins.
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

	/**
	 * Unlike the overload above, this one always runs the category query, even when no type 1 or 2
	 * tag was parsed.
	 */
	public static List<Tag> parseTags(String tags, SqlMapClientTemplate sqlMapClientTemplate,int catId)
	{
		List<Tag> tagList = new ArrayList<Tag>();

		tagList.addAll(Tag.parseTags(tags, false));

		StringBuilder tagIds = new StringBuilder();

		StringBuilder valueIds = new StringBuilder();

		for (Tag tag : tagList) {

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

		// The unit query runs once, before the loop, so every tag is matched against the same
		// category list instead of querying per tag.
		List<TagValue> unitList = (ArrayList<TagValue>) sqlMapClientTemplate.queryForList("tag.findListByCatId", catId);
		
		for (Tag tag : tagList) {

			if (tag.getType() == 1 || tag.getType() == 2) {

				if (foundTags != null) {

					for (Tag foundTag : foundTags) {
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

					// Units are applied only when foundTags exists. A non-blank unit is used,
					// and with several matches the last one wins.
					if (unitList != null) {

						for (TagValue unitValue : unitList) {
							if (unitValue.getTagId() == tag.getTagId()
									&& StringUtil.isNotBlank(unitValue.getUnit())) {
								tag.setUnit(unitValue.getUnit());
							}
						}
					}
				}
			}
		}
		
		
		return tagList;
		
	}
}
