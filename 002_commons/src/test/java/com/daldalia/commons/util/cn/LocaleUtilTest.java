package com.daldalia.commons.util.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

public class LocaleUtilTest {

	@Test
	public void regionNamesByCode() {
		// Codes here are 6 digits for a province, 9 for a city and 12 for a county.
		assertEquals("北京市", LocaleUtil.getProvince("101101"));
		assertEquals("香港特别行政区", LocaleUtil.getProvince("109101"));
		assertEquals("石家庄市", LocaleUtil.getCity("101103101"));
		// The code is taken from cityArray itself instead of being written out.
		assertEquals("香港特区", LocaleUtil.getCity(LocaleUtil.cityArray[LocaleUtil.cityArray.length - 2]));
		assertEquals("朝阳区", LocaleUtil.getCounty("101101101105"));
		assertEquals("五家渠市", LocaleUtil.getCounty("106105190104"));
		// unknown and null codes, and a name in place of a code, give ""
		assertEquals("", LocaleUtil.getProvince("999999"));
		// Lookup is by code only, so a name gives "".
		assertEquals("", LocaleUtil.getProvince("北京市"));
		assertEquals("", LocaleUtil.getCity(null));
		assertEquals("", LocaleUtil.getCounty(""));
	}

	@Test
	public void provinceListPairsShortNamesWithCodes() {
		// provinceList has one entry for every two provinceArray elements.
		assertEquals(LocaleUtil.provinceArray.length / 2, LocaleUtil.provinceList.size());
		Map<?, ?> first = (Map<?, ?>) LocaleUtil.provinceList.get(0);
		// "x" holds the short name and "y" the code.
		assertEquals("北京", first.get("x"));
		assertEquals("101101", first.get("y"));
		for (Object o : LocaleUtil.provinceList) {
			Map<?, ?> p = (Map<?, ?>) o;
			// Every short name is a prefix of the full name for its code.
			assertTrue(p.toString(), LocaleUtil.getProvince((String) p.get("y")).startsWith((String) p.get("x")));
		}
	}
}
