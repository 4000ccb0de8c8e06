/*
 * Keeps key-value pairs in a HashMap, plus a list of keys ordered from least to most recently
 * referenced, and evicts keys from the front of that list in batches. Both put and get pass the
 * key through clean, which moves the key to the end of the list and trims the list when it grows
 * past capacity. Remove and clear update both structures together. The query and view methods read
 * only the HashMap and leave the order untouched.
 */
package calendar.core;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * CacheMap.java
 * キャッシュとして使用する Map です。
 * このクラスの容量を超えるキーの参照が起こった時に、古いキーを削除する処理を行います。
 *
 * put, get でキーが参照されると、そのキーは参照順序の最後尾へ移動されます。
 * 参照されたキーの数が容量を超えた時に、最も古く参照されたキーから
 * deleteRange 個がまとめて削除されます。
 * 値の追加毎に一つずつ削除されるわけではありません。
 */
class CacheMap extends AbstractMap {

	// キーが参照された順序を格納する
	private List reference;

	// キー、値を格納する
	private Map map;

	// キャッシュの容量
	private int capacity;

	// 容量を超えた時に一度に削除するキーの数（容量の 10% + 1）
	private int deleteRange;

	// デフォルトのキャッシュ容量
	private static final int DEFAULT_CAPACITY = 36;


	/**
	 * 新しい空のインスタンスを生成します。
	 * 容量は DEFAULT_CAPACITY
	 *
	 */
	CacheMap() {
		this(DEFAULT_CAPACITY);
	}


	/**
	 * 新しい空のインスタンスを生成します。
	 * capacity の値が 0 以下のとき、DEFAULT_CAPACITY として設定します。
	 *
	 * @param capacity キャッシュの容量
	 */
	CacheMap(int capacity) {
		if(capacity > 0) {
			this.capacity	= capacity;
		} else {
			this.capacity	= DEFAULT_CAPACITY;
		}

		// With the default capacity of 36 this is round(3.6) + 1 = 5, so referencing a 37th key
		// drops the 5 oldest keys and leaves 32.
		deleteRange	= Math.round(this.capacity * 0.1f) + 1;

		map			= new HashMap(this.capacity);
		reference	= new ArrayList();
	}


	/**
	 * put,get が使用された時、キーを追加するか、キーが既に存在したなら最後尾に移動させ、
	 * その後リストのサイズがキャッシュ容量を超えたなら古い順に deleteRange 個削除します。
	 *
	 * @param key クリーンするキー
	 */
	private void clean(Object key) {
		// Removing the key before appending it keeps each key in the list at most once, so the
		// list size equals the number of distinct referenced keys.
		reference.remove(key);
		reference.add(key);

		// Because get also calls this method, reading a key that has no value still takes a slot
		// and can push older keys out.
		if(reference.size() > capacity) {
			for(int i=0; i < deleteRange; i++) {
				Object removed	= reference.remove(0);
				map.remove(removed);
			}
		}
	}


	/**
	 * 指定されたキーに関連付けられた値を返します。
	 * キーは参照順序の最後尾へ移動され、容量を超えたなら古いキーが削除されます。
	 *
	 */
	 public Object get(Object key) {
	 	clean(key);
	 	// The key was just moved to the end of the list, and a batch removes fewer keys than the
	 	// list holds, so the eviction never drops this key before the lookup.
	 	return map.get(key);
	 }


	/**
	 * 新しいキーを追加します。
	 * 容量が一杯だったなら、最も長くマップに存在するキーを消します。
	 *
	 */
	public Object put(Object key, Object value) {
		clean(key);
		return map.put(key, value);
	}


	/**
	 * このマップから指定のキーをもっているなら、
	 * そのキーに関連づけられた値を削除します。
	 *
	 */
	public Object remove(Object key) {
		reference.remove(key);
		return map.remove(key);
				}


	/**
	 * 指定されたマップにキーと値をこのマップに追加します。
	 * 
	 */
	public void putAll(Map t)  {
		Set entries = t.keySet();
		Iterator iterator = entries.iterator();
		while(iterator.hasNext()) {
			Object next = iterator.next();
			// Each key goes through put, so a large argument map can evict keys added earlier in
			// the same call.
			put(next, t.get(next));
		}
				}


	/**
	 * このマップから、すべてのキーとそれに関連付けられた
	 * 値を削除します。
	 *
	 */
	public void clear() {
		map.clear();					// テーブルをクリア
		reference.clear();
	}


	/**
	 * このマップが指定されたキーを持っているなら true を返します。
	 *
	 */
	public boolean containsKey(Object key) {
		// Unlike get, this check leaves the reference order unchanged.
		return map.containsKey(key);
	}


	/**
	 * このマップが指定された値を持っているなら true を返します。
	 *
	 */
	public boolean containsValue(Object value) {
		return map.containsValue(value);
	}


	/**
	 * 空のインスタンスである場合に、true を返します。
	 * キーが存在しなかったなら空とみなされます。
	 *
	 */
	public boolean isEmpty() {
		return map.isEmpty();
	}


	/**
	 * このマップのキーセットを返します。
	 *
	 */
	public Set keySet() {
		return map.keySet();
	}


	/**
	 * このマップに含まれるすべての値のコレクションを返します。
	 *
	 */
	public Collection values() {
		return map.values();
	}


	/**
	 * このマップに含まれるキーと値の関連付けのセットを返します。
	 * このセットは、マップに連動します。
	 *
	 */
	public Set entrySet() {
		return map.entrySet();
	}


	/**
	 * このマップに含まれるマッピング数を返します。
	 *
	 */
	public int size() {
		return map.size();
	}


	/**
	 * 同一のインスタンスである場合のみ等価とみなします。
	 *
	 */
	public boolean equals(Object o) {
		if(o instanceof CacheMap) {
			// This compares identity only, so two caches with equal contents are not equal.
			return o == this;
		}
		return false;
	}


	/**
	 * マップが保持するテーブルの文字列表現を返します。
	 *
	 */
	public String toString() {
		return map.toString();
	}
}
