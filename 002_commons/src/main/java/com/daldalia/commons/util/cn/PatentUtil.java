/*
 * Loads the keywords of patents in state 20 from the database and caches them in Memcached under
 * "patents", reloading on a miss.
 */
package com.daldalia.commons.util.cn;

import com.daldalia.commons.jdbc.JdbcUtil;
import com.daldalia.commons.jdbc.JdbcUtilFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PatentUtil {

	/**
	 * 从数据中获取专利(侵权)库中的keywords字段.
	 */
	public static List<String> getPatentList() {
		JdbcUtil jd = JdbcUtilFactory.getInstance().getJdbcUtil();
		try {
			List<String> patents = new ArrayList<String>();
			jd.query("select keywords from Patent where state=20");
			while(jd.resultNext()){
				patents.add(jd.getString("keywords"));
			}
			return patents;
		} finally {
			JdbcUtilFactory.getInstance().closeJdbcUtil(jd);
		}
	}

	/**
	 *	取专利(侵权)缓存.
	 *  如没有缓存则取数据库.
	 */
	public static List<String> getPatentCached() {
		List<String> patents = (List<String>) MemcachedUtil.get("patents");
		// An empty list counts as a miss. So when no rows match, or no cache is reachable, every
		// call hits the database.
		if(patents==null || patents.size()<=0){
			patents = getPatentList();//取数据库
			// The Date is built from 180000 ms, not from the current time.
			MemcachedUtil.set("patents",patents,new Date(3*60*1000));//放入缓存 过期时间为3分钟
		}
		return patents;
	}
	
	
	/**
	 * 删除专利(侵权)缓存
	 */
	public static void delPatentCached(){
		MemcachedUtil.delete("patents");
	}
	
	/**
	 * 添加专利(侵权)缓存
	 */
	public static void addPatentCached(List<String> patents){
		// Stored with no expiry, unlike the three-minute entry above.
		MemcachedUtil.set("patents",patents);//放入缓存
	}
}
