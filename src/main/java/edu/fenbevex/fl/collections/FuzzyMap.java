/*
 * Keeps entries in an ArrayList sorted by key and finds them by binary search with a comparator
 * that compares an entry's key against a bare key. put inserts at the binary-search insertion
 * point, which keeps the list sorted, and containsKey and remove act only on exact matches. get
 * instead falls back to the nearest entry at or below the key, or to the first entry when the key
 * is below all of them. headMap, subMap and tailMap return new maps that wrap subList views of
 * this list, so changes made through them reach this map's entries.
 */
package edu.fenbevex.fl.collections;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

/**
 * Implements the SortedMap interface but unlike most implementations of the
 * SortedMap interface which start with an exact key, this class first searches
 * for a matching key, but defaults to the closest key which maps to a value.
 * 
 */
@SuppressWarnings("unchecked")
public class FuzzyMap<K, V> extends AbstractMap<K, V>
		implements
			SortedMap<K, V> {

	protected static class ComparableComparator<T extends Comparable>
			implements
				Comparator<T> {
		@Override
		public int compare(T a, T b) {
			// Orders null before every non-null value and treats two nulls as equal, so keys need
			// not be non-null for the default ordering.
			if (a == null)
				return (b == null) ? 0 : -1;
			if (b == null)
				return 1;
			return a.compareTo(b);
		}

	}

	protected static class Entry<K, V> implements Map.Entry<K, V> {

		K key;
		V value;

		private boolean eq(Object o1, Object o2) {
			return (o1 == null) ? (o2 == null) : o1.equals(o2);
		}

		public Entry(K key, V value) {
			this.key = key;
			this.value = value;
		}

		public Entry(Map.Entry<K, V> e) {
			this.key = e.getKey();
			this.value = e.getValue();
		}

		/**
		 * Matches any Map.Entry with an equal key and value, with null counting as equal to null,
		 * in line with the Map.Entry contract that hashCode also follows.
		 */
		public boolean equals(Object o) {
			if (!(o instanceof Map.Entry))
				return false;
			Map.Entry<K, V> e = (Map.Entry<K, V>) o;
			if (eq(getKey(), e.getKey()) && eq(getValue(), e.getValue()))
				return true;
			return false;
		}

		public K getKey() {
			return key;
		}

		public V getValue() {
			return value;
		}

		public int hashCode() {
			return ((getKey() == null) ? 0 : getKey().hashCode())
					^ ((getValue() == null) ? 0 : getValue().hashCode());
		}

		@Override
		public V setValue(V value) {
			V oldValue = this.value;
			this.value = value;
			return oldValue;
		}

		public String toString() {
			return String.format("%s [%s=%s]", getClass().getName(), getKey(),
					getValue());
		}
	}

	static class MapEntryKeyComparator<K> implements Comparator {
		private Comparator<K> comparator;

		public MapEntryKeyComparator(Comparator<K> comparator) {
			this.comparator = comparator;
		}

		/**
		 * Collections.binarySearch passes the list element first and the search key second, so o1
		 * is always an entry and o2 the bare key.
		 */
		@Override
		public int compare(Object o1, Object o2) {
			Map.Entry e = (Map.Entry) o1;
			return comparator.compare((K) e.getKey(), (K) o2);
		}

		public Comparator<K> getComparator() {
			return comparator;
		}
	}

	private MapEntryKeyComparator<K> comparator = null;

	protected List<Map.Entry<K, V>> list = new ArrayList<>();

	public FuzzyMap() {
		// With no comparator given, keys must implement Comparable.
		comparator = new MapEntryKeyComparator<>(new ComparableComparator());
	}

	public FuzzyMap(Comparator<K> comparator) {
		this.comparator = new MapEntryKeyComparator<>(comparator);

	}

	/**
	 * Uses natural ordering whatever order the source map has, and inserts each of its entries
	 * through put.
	 */
	public FuzzyMap(Map<K, V> map) {
		this();
		loadFromMap(this, map);
	}

	@Override
	public void clear() {
		list.clear();
	}

	@Override
	public Object clone() {
		// The copy gets new entry objects in a new list under the same comparator, so later writes
		// to either map do not reach the other.
		return loadFromMap(new FuzzyMap<>(comparator()), this);
	}

	@Override
	public Comparator<K> comparator() {
		return comparator.getComparator();
	}

	@Override
	public boolean containsKey(Object key) {
		int idx = Collections.binarySearch(list, key, comparator);
		if (idx >= 0) {
			return true;
		}
		return false;
	}

	@Override
	public Set<Map.Entry<K, V>> entrySet() {
		return new AbstractSet<Map.Entry<K, V>>() {
			@Override
			public Iterator<Map.Entry<K, V>> iterator() {
				return list.iterator();
			}

			@Override
			public int size() {
				return list.size();
			}
		};
	}

	@Override
	public K firstKey() {
		return list.get(0).getKey();
	}

	@Override
	public V get(Object key) {
		// Returning early avoids list.get(0) on an empty list, which the fallback below would
		// otherwise reach.
		if (list.isEmpty()) {
			return null;
		}
		int idx = Collections.binarySearch(list, key, comparator);
		if (idx < 0) {
			// A miss returns -(insertion point)-1, so this gives the index just below the
			// insertion point. With keys 1.0, 2.0 and 3.0, get(2.5) returns -3, which becomes 1
			// and the value for 2.0; get(0.5) returns -1, which becomes -1 and is clamped to the
			// first entry.
			idx = -idx - 2;
			if (idx < 0) {
				idx = 0;
			}
		}
		Map.Entry<K, V> entry = list.get(idx);
		return entry.getValue();
	}

	public Map.Entry<K, V> getEntry(int index) {
		return list.get(index);
	}

	/**
	 * Unlike get, a key between two entries gives the higher entry's index (the insertion
	 * point), so a range bound keeps every key below it.
	 */
	protected int getIndex(K key) {
		// With keys 1, 2 and 3, a search for 2.5 returns -3, giving index 2, so headMap(2.5) keeps
		// keys 1 and 2.
		int idx = Collections.binarySearch(list, key, comparator);
		if (idx < 0) {
			idx = -idx - 1;
		}
		return idx;
	}

	@Override
	public SortedMap<K, V> headMap(K toKey) {
		int idx = getIndex(toKey);
		FuzzyMap<K, V> fm = new FuzzyMap<>(comparator());
		fm.list = list.subList(0, idx);
		return fm;
	}

	@Override
	public boolean isEmpty() {
		return list.isEmpty();
	}

	@Override
	public K lastKey() {
		return list.get(list.size() - 1).getKey();
	}

	protected FuzzyMap<K, V> loadFromMap(FuzzyMap<K, V> fm, Map<K, V> map) {
		for (Map.Entry<K, V> entry : map.entrySet()) {
			fm.put(entry.getKey(), entry.getValue());
		}
		return fm;
	}

	@Override
	public V put(K key, V value) {
		Entry<K, V> entry = new Entry<>(key, value);
		// A hit replaces the whole entry object at that slot. A miss inserts at the index that
		// keeps the list sorted, and a duplicate key never adds a second entry.
		int idx = Collections.binarySearch(list, key, comparator);
		if (idx >= 0) {
			Map.Entry<K, V> oldEntry = list.set(idx, entry);
			return oldEntry.getValue();
		}
		idx = -idx - 1;
		list.add(idx, entry);
		return null;
	}

	@Override
	public V remove(Object key) {
		if (list.isEmpty()) {
			return null;
		}
		// Only an exact key is removed; unlike get, a nearby key leaves the map unchanged and
		// returns null.
		int idx = Collections.binarySearch(list, key, comparator);
		if (idx >= 0) {
			Map.Entry<K, V> entry = list.remove(idx);
			return entry.getValue();
		}
		return null;
	}

	@Override
	public int size() {
		return list.size();
	}

	@Override
	public SortedMap<K, V> subMap(K fromKey, K toKey) {
		int idx1 = getIndex(fromKey);
		int idx2 = getIndex(toKey);
		FuzzyMap<K, V> fm = new FuzzyMap<>(comparator());
		fm.list = list.subList(idx1, idx2);
		return fm;
	}

	@Override
	public SortedMap<K, V> tailMap(K fromKey) {
		int idx = getIndex(fromKey);
		FuzzyMap<K, V> fm = new FuzzyMap<>(comparator());
		fm.list = list.subList(idx, list.size());
		return fm;
	}

}
