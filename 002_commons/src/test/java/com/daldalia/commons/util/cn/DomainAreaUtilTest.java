package com.daldalia.commons.util.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.daldalia.commons.TestDB;
import com.daldalia.commons.entity.cn.DomainArea;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DomainAreaUtilTest {

	@Test
	public void initLoadsAreasAndGettersWalkThem() throws Exception {
		// 广东 (1) is a root over 广州 (2, parent of 天河 3) and 深圳 (4). 浙江 (5) is a separate root.
		TestDB.initDefault(TestDB.CN, "delete from DomainArea",
				"insert into DomainArea(domId,domName,rootId,parentId,child,depth,listOrder,pic) values"
						+ "(1,'广东',1,0,2,1,1,'gd.jpg'),(2,'广州',1,1,1,2,2,'gz.jpg'),(3,'天河',1,2,0,3,3,''),"
						+ "(4,'深圳',1,1,0,2,4,'sz.jpg'),(5,'浙江',5,0,0,1,5,'')");
		// Loads the table into memory, so it must run after the inserts.
		DomainAreaUtil.init();
		DomainArea gz = DomainAreaUtil.getById(2);
		assertEquals("广州", gz.getDomName());
		assertEquals("gz.jpg", gz.getPic());
		assertEquals("[2, 4]", ids(DomainAreaUtil.getListByDepth(2)));
		// a root lists its whole tree, a depth-2 area its children, a deeper one nothing
		assertEquals("[1, 2, 3, 4]", ids(DomainAreaUtil.getListByParentDomId(1)));
		assertEquals("[3]", ids(DomainAreaUtil.getListByParentDomId(2)));
		assertEquals("[]", ids(DomainAreaUtil.getListByParentDomId(3)));
		try {
			DomainAreaUtil.getById(99);
			fail();
		} catch (NullPointerException e) {
			assertEquals("Category[ID:99] is not exist", e.getMessage());
		}
	}

	private static String ids(List<DomainArea> list) {
		List<Integer> ids = new ArrayList<Integer>();
		for (DomainArea a : list) {
			ids.add(a.getDomId());
		}
		return ids.toString();
	}
}
