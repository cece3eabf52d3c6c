/*
 * Wraps one shared Memcached client, configured once in a static block against the single server
 * named by memcache2.server. Every cache operation first fetches the client through a liveness
 * check, and an unreachable cache becomes a null or false result instead of an exception.
 */
package com.daldalia.commons.util.cn;

import com.danga.MemCached.MemCachedClient;
import com.danga.MemCached.SockIOPool;
import com.daldalia.commons.Config;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MemcachedUtil {

	private static final Log log = LogFactory.getLog(MemcachedUtil.class);
	
	private static MemCachedClient instance = null;
	
	private static SockIOPool pool;
	
	static{
		// 获得SockIOPool的实例对象   
		String[] serverlist = {Config.getString("memcache2.server")};
		// The pool name "mymemcache" ties this pool to the client built below, which looks the
		// pool up by the same name.
		pool = SockIOPool.getInstance("mymemcache");		
		pool.setServers(serverlist);
		pool.setInitConn(10); //设置初始创建的连接数
		pool.setMinConn(5);      //设置最小开放的连接数
		pool.setMaxConn(50);     //设置最大开放的连接数
		// Times are in milliseconds: 1000*60*30 is 30 minutes of idle time, and 1000*60*5 is 5
		// minutes of busy time.
		pool.setMaxIdle(1000*60*30);  //设置连接的最大空闲时间
		pool.setMaxBusyTime(1000*60*5); //设置连接的最大忙碌时间
		pool.setMaintSleep(5000);        //设置连接池维护线程的运行间隔
		pool.setSocketTO(3000);          //设置Socket阻塞读取数据的超时时间
		pool.setSocketConnectTO(3000);   //设置Socket创建连接时的超时时间
		pool.setFailover(true);      //设置连接失败后是否恢复
		pool.setNagle(false);           //设置Nagle算法
		pool.setHashingAlg(2);  //设置Memcached集群hash算法
		pool.setAliveCheck(false);      //设置是否检查连接有可用
		// 初始化连接池
		pool.initialize();    
		instance = new MemCachedClient("mymemcache");     
		instance.setDefaultEncoding("utf-8"); 
	}
	
	public static MemCachedClient getMemCachedClient(){
		// stats() queries the servers on every call, so each wrapper pays a round trip. An empty
		// result means no server answered.
		if(instance != null && instance.stats().size() != 0){
			return instance;
		}else{
			// Callers get null, which each wrapper below maps to a miss or to false.
			log.error("");
			return null;
		}
		 
	}

	public static void shutdown() {
		 //关闭连接
        if( pool.isInitialized()){
            // Skips the shutdown when the pool reports it was never initialized.
            pool.shutDown();
        }
	}

	public static Object get(String key) {
		MemCachedClient client = getMemCachedClient();
		return client == null ? null : client.get(key);
	}

	public static boolean set(String key, Object value, Date expired) {
		MemCachedClient client = getMemCachedClient();
		return client != null && client.set(key, value, expired);
	}
	/**
	 * Without a Date, the entry is stored with no expiry given.
	 */
	public static boolean set(String key, Object value) {
		MemCachedClient client = getMemCachedClient();
		return client != null && client.set(key, value);
	}

	public static boolean replace(String key, Object value, Date expired) {
		MemCachedClient client = getMemCachedClient();
		return client != null && client.replace(key, value, expired);
	}
	public static boolean replace(String key, Object value) {
		MemCachedClient client = getMemCachedClient();
		return client != null && client.replace(key, value);
	}

	public static boolean delete(String key) {
		MemCachedClient client = getMemCachedClient();
		return client != null && client.delete(key);
	}

	public static boolean flushAll() {
		MemCachedClient client = getMemCachedClient();
		return client != null && client.flushAll();
	}
}
