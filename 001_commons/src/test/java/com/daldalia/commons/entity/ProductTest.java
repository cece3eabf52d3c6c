/*
 * Checks Product's price and minimum-order text, its payment and transport lists, and the 3D flag
 * with its expiry date.
 */
package com.daldalia.commons.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.daldalia.commons.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

import org.apache.commons.lang.time.DateUtils;
import org.junit.Test;

public class ProductTest {

	private static String price(float p1, float p2, String unit, String term) {
		Product p = new Product();
		p.setPrice1(p1);
		p.setPrice2(p2);
		p.setPriceUnit(unit);
		p.setPriceTerm(term);
		return p.getPrice();
	}

	@Test
	public void productPriceAndMinOrder() {
		// The two prices are shown low to high whatever order they are given in.
		assertEquals("FOB 3.0~8.0 Set", price(8, 3, "Set", "FOB"));
		assertEquals("FOB 3.0~8.0 Set", price(3, 8, "Set", "FOB"));
		assertEquals("5.0 Piece", price(5, 5, "Piece", "FOB"));
		assertEquals("FOB 2.5 Set", price(2.5f, 0, "Set", "FOB"));
		// A negative first price is treated as absent, and "Other"/"other" are blanked.
		assertEquals(" 3.0 ", price(-1, 3, "Other", "other"));
		assertEquals(" 3.0 Set", price(0, 3, "Set", " "));
		// An empty unit, or two zero prices, gives empty text.
		assertEquals("", price(3, 4, "", "FOB"));
		assertEquals("", price(0, 0, "Set", "FOB"));

		Product p = new Product();
		p.setMinOrderNum("100");
		p.setMinOrderUnit("Pieces");
		assertEquals("Min. Order: 100 Pieces", p.getMinOrder());
		// Passing false drops the "Min. Order:" label.
		assertEquals("100 Pieces", p.getMinOrder(false));
		p.setMinOrderUnit(null);
		assertEquals("", p.getMinOrder());
	}

	@Test
	public void productPaymentTransportAnd3D() {
		Product p = new Product();
		p.setPaymentType("T/T; wu ,T/T,L/C");
		// Payment text is split on ";" and ",", trimmed and merged, and "wu" becomes "Western
		// Union". Order is not fixed, so the test compares sets.
		assertEquals(new HashSet<String>(Arrays.asList("T/T", "Western Union", "L/C")),
				new HashSet<String>(Arrays.asList(p.showPayment().split(", "))));
		assertEquals(3, p.showPayment().split(", ").length);
		p.setPaymentType(" ");
		// Blank payment text is returned as given.
		assertEquals(" ", p.showPayment());
		// Transport entries are split and merged the same way, but "WU" is not expanded here.
		p.setTransportation("Sea;Air, Sea,WU");
		assertEquals(new HashSet<String>(Arrays.asList("Sea", "Air", "WU")),
				new HashSet<String>(Arrays.asList(p.showTransportation().split(", "))));
		p.setTransportation(null);
		assertNull(p.showTransportation());

		assertFalse(p.getReal3D());
		p.setProduct3D(true);
		assertTrue(p.getReal3D());
		// An expiry of today still counts as 3D, while yesterday turns it off.
		p.setExpiry3D(new DateUtil().getDate());
		assertTrue(p.getReal3D());
		p.setExpiry3D(new SimpleDateFormat("yyyy-MM-dd").format(DateUtils.addDays(new Date(), -1)));
		assertFalse(p.getReal3D());
	}
}
