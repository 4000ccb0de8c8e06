/*
 * Tests, through put, get and containsKey only, the eviction order expected of CacheMap: the
 * oldest keys go first once capacity is passed, and a get counts as a fresh use of its key.
 */
package calendar.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * CacheMap の削除の規則のテストです。
 */
public class CacheMapTest {

	@Test
	public void oldestKeysEvictedPastCapacity() {
		// 容量 10 のとき、一度に 2 個削除される
		CacheMap map = new CacheMap(10);
		// Keys 0 through 10 make eleven puts into a capacity-10 map; with two removed together,
		// nine remain, and 0 and 1 are the ones gone.
		for(int i = 0; i <= 10; i++) {
			map.put(new Integer(i), "v" + i);
		}
		assertEquals(9, map.size());
		assertFalse(map.containsKey(new Integer(0)));
		assertFalse(map.containsKey(new Integer(1)));
		assertTrue(map.containsKey(new Integer(2)));
		assertTrue(map.containsKey(new Integer(10)));
	}

	@Test
	public void getMovesKeyToNewest() {
		CacheMap map = new CacheMap(10);
		for(int i = 0; i < 10; i++) {
			map.put(new Integer(i), "v" + i);
		}
		// Reading key 0 makes it the newest, so the following put of key 10 removes 1 and 2
		// instead of 0.
		assertEquals("v0", map.get(new Integer(0)));
		map.put(new Integer(10), "v10");
		assertTrue(map.containsKey(new Integer(0)));
		assertFalse(map.containsKey(new Integer(1)));
		assertFalse(map.containsKey(new Integer(2)));
	}
}
