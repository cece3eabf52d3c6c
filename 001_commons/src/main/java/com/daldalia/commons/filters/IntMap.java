package com.daldalia.commons.filters;

import java.util.HashMap;
import java.util.Map;

/**
 * Map from a key to an int counter. Not synchronized: callers hold their own lock.
 */
public class IntMap {
	private final Map<Object, Integer> map = new HashMap<Object, Integer>();

	/**
	 * Returns the stored value, or 0 when the key is absent.
	 */
	public int get(Object key) {
		// A stored 0 and an absent key read the same.
		Integer value = map.get(key);
		return value == null ? 0 : value.intValue();
	}

	public void put(Object key, int value) {
		map.put(key, Integer.valueOf(value));
	}

	/**
	 * After removal, get returns 0 again.
	 */
	public void remove(Object key) {
		map.remove(key);
	}
}
