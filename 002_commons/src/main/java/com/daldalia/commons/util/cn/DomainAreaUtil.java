/*
 * Caches every DomainArea row in memory, both as a list in listOrder and as a map by domId, and
 * answers lookups by id, depth and parent from that cache. An init method must run first, because
 * the lookups read the static fields and fail while they are null.
 */
package com.daldalia.commons.util.cn;

import com.daldalia.commons.entity.cn.DomainArea;
import com.daldalia.commons.jdbc.JdbcUtil;
import com.daldalia.commons.jdbc.JdbcUtilFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DomainAreaUtil {
	private static List<DomainArea> areaList;
	private static Map<Integer, DomainArea> areaMap;
	/**
	 * 默认加载所有的DomainArea信息.
	 */
	public static void init(){
		JdbcUtil jd = JdbcUtilFactory.getInstance().getJdbcUtil();
		try {
			init(jd);
		}finally{
			JdbcUtilFactory.getInstance().closeJdbcUtil(jd);
		}
	}
	
	/**
	 * Replaces both caches with fresh collections. The JdbcUtil passed in is not closed here, so
	 * the caller owns it.
	 */
	public static void init(JdbcUtil jd){
		areaList = new ArrayList<DomainArea>(1000);
		areaMap = new HashMap<Integer, DomainArea>(1000);
		jd.query("select domId,domName,rootId,parentId,child,depth,listOrder,pic from DomainArea order by listOrder");
		while(jd.resultNext()){
			DomainArea domainArea = new DomainArea();
			
			domainArea.setDomId(jd.getInt("domId"));
			domainArea.setDomName(jd.getString("domName"));
			domainArea.setRootId(jd.getInt("rootId"));
			domainArea.setParentId(jd.getInt("parentId"));
			domainArea.setChild(jd.getInt("child"));
			domainArea.setDepth(jd.getInt("depth"));
			domainArea.setListOrder(jd.getInt("listOrder"));
			domainArea.setPic(jd.getString("pic"));
			areaList.add(domainArea);
			// A repeated domId keeps every row in the list but only the last one in the map.
			areaMap.put(domainArea.getDomId(), domainArea);
		}
	}
	
	public static DomainArea getById(int domId){
		DomainArea domainArea = areaMap.get(domId);
		if(domainArea == null){
			// Unknown ids fail loudly instead of returning null.
			throw new NullPointerException("Category[ID:"+domId+"] is not exist");
		}
		return domainArea;
	}
	
	public static List<DomainArea> getListByDepth(int depth){
		List<DomainArea> list = new ArrayList<DomainArea>();
		for(DomainArea domainArea : areaList){
			if(domainArea.getDepth() == depth){
				list.add(domainArea);
			}
		}
		return list;
	}
	
	public static List<DomainArea> getListByParentDomId(int domId){
		List<DomainArea> list = new ArrayList<DomainArea>();
		DomainArea domainArea = getById(domId);
		// A top-level area (parentId 0) yields every area with that rootId, in listOrder. A
		// depth-2 area yields its direct children, and any other depth yields an empty list.
		if(domainArea.getParentId() == 0){
			domId = domainArea.getDomId();
			for(DomainArea domainArea1 : areaList){
				if(domainArea1.getRootId() == domId){
					list.add(domainArea1);
				}
			}
		}else if(domainArea.getDepth() == 2){
			domId = domainArea.getDomId();
			for(DomainArea domainArea1 : areaList){
				if(domainArea1.getParentId() == domId){
					list.add(domainArea1);
				}
			}
		}
		return list;
	}
}
