package com.daldalia.commons.util.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daldalia.commons.Config;
import com.daldalia.commons.entity.cn.CompanyProfile;

import java.util.Arrays;
import java.util.ArrayList;

import org.junit.Test;

public class CompanyTypeTest {

	@Test
	public void companyTypesComeFromConfigAndLabelProfiles() {
		// read once, on first use
		Config.setString("companyTypes", "2:贸易公司,1:生产厂家,x:其他");
		assertEquals(Arrays.asList(0, 1, 2), new ArrayList<Integer>(CompanyType.INSTANCE.map().keySet()));
		assertEquals("生产厂家", CompanyType.INSTANCE.typeValue(1));
		assertEquals("其他", CompanyType.INSTANCE.typeValue(0));
		assertEquals("", CompanyType.INSTANCE.typeValue(3));
		Config.setString("companyTypes", "3:x");
		assertEquals("", CompanyType.INSTANCE.typeValue(3));

		CompanyProfile profile = new CompanyProfile();
		profile.setCompanyType(2);
		assertEquals("贸易公司", profile.getCompanyTypeShow());
		profile.setCompanyType(9);
		assertEquals("", profile.getCompanyTypeShow());
	}

	@Test
	public void hiddenLabelsStayBlank() {
		assertEquals(Arrays.asList(1, 2), new ArrayList<Integer>(WebSiteTemplateUtil.INSTANCE.getTypes().keySet()));
		assertEquals(9, WebSiteTemplateUtil.INSTANCE.getColors().size());
		assertEquals("", WebSiteTemplateUtil.INSTANCE.getType(1));
		assertEquals("", WebSiteTemplateUtil.INSTANCE.getType(3));
		assertEquals("", WebSiteTemplateUtil.INSTANCE.getColor(9));
		assertEquals("", WebSiteTemplateUtil.INSTANCE.getColor(10));

		// with no hidden characters, only "?" and NUL count as garbled
		assertEquals(9, GarbleUtil.INSTANCE.getCharList().size());
		assertTrue(GarbleUtil.INSTANCE.is("ab?"));
		assertTrue(GarbleUtil.INSTANCE.is("a\u0000b"));
		assertEquals(false, GarbleUtil.INSTANCE.is("abc 中文"));
		assertEquals(false, GarbleUtil.INSTANCE.is(" "));
	}
}
