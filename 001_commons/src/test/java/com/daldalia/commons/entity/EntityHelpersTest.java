/*
 * Checks values that entity beans derive from their fields. These cover FavoriteProduct's links,
 * images, country and price text, IndustryHotProduct's image paths and shortened names,
 * GoldIndex's total, and Category's real and virtual views. The URL bases come from Config values
 * set once in setUp. The category test loads its own rows and rebuilds CategoryUtil's cache before
 * reading.
 */
package com.daldalia.commons.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.daldalia.commons.Config;
import com.daldalia.commons.TestDB;
import com.daldalia.commons.util.CategoryUtil;

import org.junit.BeforeClass;
import org.junit.Test;

public class EntityHelpersTest {

	@BeforeClass
	public static void setUp() {
		// Every URL below is built from these bases; the showroom host takes the form
		// member.en.domain.
		Config.setString("sys.domain", "tradehub.test");
		Config.setString("img.base", "http://img.test/");
		Config.setString("account.base", "http://account.test");
	}

	private static String price(float p1, float p2, String unit, String term) {
		FavoriteProduct p = new FavoriteProduct();
		p.setFavPrice1(p1);
		p.setFavPrice2(p2);
		p.setFavPriceUnit(unit);
		p.setFavPriceTerm(term);
		return p.getPrice();
	}

	@Test
	public void favoriteProductLinksImageCountryAndPrice() {
		FavoriteProduct fp = new FavoriteProduct();
		fp.setFavMemberId("acme");
		fp.setFavProId(12);
		fp.setFavProName("LED Bulb, 5W!");
		fp.setFavImgPath("p/1.jpg");
		// The product name becomes a URL slug with punctuation removed and spaces turned into
		// hyphens: "LED Bulb, 5W!" becomes "LED-Bulb-5W".
		assertEquals("http://acme.en.tradehub.test/product-12-LED-Bulb-5W.html", fp.getProUrl());
		assertEquals("http://acme.en.tradehub.test", fp.getShowRoomUrl());
		// The size suffix "_75" goes before the file extension.
		assertEquals("http://img.test/p/1_75.jpg", fp.getImage75());
		fp.setFavCountry("CN");
		assertEquals("China", fp.getEnCountry());
		fp.setFavCountry("");
		assertEquals("", fp.getEnCountry());

		// The two prices are shown low to high whatever order they are given in.
		assertEquals("Unit Price: FOB 1.0~2.5 Piece", price(2.5f, 1, "Piece", "FOB"));
		assertEquals("Unit Price: FOB 1.0~2.5 Piece", price(1, 2.5f, "Piece", "FOB"));
		// Equal prices show a single price with neither label nor term.
		assertEquals("5.0 Piece", price(5, 5, "Piece", "FOB"));
		// The term "Other" and unit "other" are blanked, leaving only their spaces.
		assertEquals("Unit Price:  3.0 ", price(0, 3, "other", "Other"));
		// A zero second price shows the first price alone.
		assertEquals("Unit Price: FOB 3.0 Set", price(3, 0, "Set", "FOB"));
		// A null unit gives empty text.
		assertEquals("", price(3, 0, null, "FOB"));
		fp.setFavMinOrderNum("10");
		fp.setFavMinOrderUnit("Sets");
		assertEquals("Min. Order: 10 Sets", fp.getMinOrder());
		fp.setFavMinOrderNum("");
		// An empty order number gives empty text.
		assertEquals("", fp.getMinOrder());
	}

	@Test
	public void industryImagesAndShortNames() {
		IndustryCategory cat = new IndustryCategory();
		cat.setImgPath("ind/a.png");
		assertEquals("http://img.test/ind/a_240.png", cat.getFullImgPath());
		IndustryHotProduct hot = new IndustryHotProduct();
		hot.setImgPath("/hot/b");
		// A leading slash is not doubled, and without an extension the "_240" suffix goes at the
		// end.
		assertEquals("http://img.test/hot/b_240", hot.getFullImgPath());
		hot.setProduct(new Product());
		assertEquals("", hot.getProNameStr());
		hot.getProduct().setProName("0123456789012345678901234567890123456789x");
		// Names keep 40 characters and get "..." only when they are longer.
		assertEquals("0123456789012345678901234567890123456789...", hot.getProNameStr());
		hot.getProduct().setProName("0123456789012345678901234567890123456789");
		assertEquals("0123456789012345678901234567890123456789", hot.getProNameStr());
		hot.setKeyword("abcdefghijklmnopqrstuvwxyz");
		// Keywords keep 24 characters before "...".
		assertEquals("abcdefghijklmnopqrstuvwx...", hot.getHotProNameStr());
		hot.setKeyword("abcdefghijklmnopqrstuvwx");
		assertEquals("abcdefghijklmnopqrstuvwx", hot.getHotProNameStr());
		hot.setKeyword(null);
		assertEquals("", hot.getHotProNameStr());
	}

	@Test
	public void goldIndexTotalSumsSevenParts() {
		GoldIndex g = new GoldIndex();
		g.setComInfoIndex(10);
		g.setCreditIndex(5);
		g.setLoginIndex(3);
		g.setMenuInfoIndex(2);
		g.setProInfoIndex(4);
		g.setTraInfoIndex(1);
		g.setSuggestIndex(100);
		g.setMemberTypeIndex(1000);
		g.setYearIndex(1000);
		g.setStartPoints(1000);
		// Only seven parts are added: 10+5+3+2+4+1+100 = 125. Member type, year and start points
		// do not count.
		assertEquals(125, g.getTotal());
	}

	@Test
	public void categoryRealAndVirtualView() throws Exception {
		// Category 20 is virtual and points to real category 10, which lies under parent 1.
		TestDB.initDefault(TestDB.EN, "delete from Category",
				"insert into Category(catId,catName,parentId,parentIdPath,isvirtual,realId,realParentId,realParentIdPath,sellCount,buyCount,coopCount,buyerCount) values"
						+ "(1,'lighting',0,'',0,0,0,'',0,0,0,0),(10,'led lights',1,',1,',0,0,0,'',0,0,0,0),"
						+ "(2,'home',0,'',0,0,0,'',0,0,0,0),(20,'virtual led',2,',2,',1,10,1,',1,',3,2,1,9)");
		CategoryUtil.init();
		Category virtual = CategoryUtil.getById(20);
		// The plain name capitalises words and marks a virtual category with "@"; true picks the
		// real category's view and false its own.
		assertEquals("@Virtual Led", virtual.getCatName());
		assertEquals("Virtual Led", virtual.getCatName(false));
		assertEquals("Led Lights", virtual.getCatName(true));
		assertEquals(10, virtual.getCatId(true));
		assertEquals(20, virtual.getCatId(false));
		assertEquals(1, virtual.getParentId(true));
		assertEquals(2, virtual.getParentId(false));
		// Surrounding commas are stripped from the path, so ",1," becomes "1".
		assertEquals("1", virtual.getParentIdPath(true));
		assertEquals("2", virtual.getParentIdPath(false));
		// The offer count is sellCount + buyCount + coopCount = 3 + 2 + 1 = 6, leaving out
		// buyerCount. A set value then replaces the sum.
		assertEquals(6, virtual.getOfferCount());
		virtual.setOfferCount(4);
		assertEquals(4, virtual.getOfferCount());

		Category real = CategoryUtil.getById(10);
		assertEquals("Led Lights", real.getCatName());
		// A real category gives the same values in both views.
		assertEquals("Led Lights", real.getCatName(true));
		assertEquals(10, real.getCatId(true));
		assertEquals(1, real.getParentId(true));
		assertEquals("1", real.getParentIdPath(true));
		// An unknown id gives null.
		assertNull(CategoryUtil.getById(99));
	}
}
