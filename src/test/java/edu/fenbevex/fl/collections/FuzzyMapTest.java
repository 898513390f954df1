/*
 * Checks that FuzzyMap acts as a sorted map whose exact-key edits, range views and copies behave
 * normally, while get on a missing key falls back to the value of the nearest lower key. Each test
 * starts from the same three-entry map.
 */
package edu.fenbevex.fl.collections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.SortedMap;

import org.junit.jupiter.api.Test;

class FuzzyMapTest {

	/**
	 * Inserts the keys out of order, so the key-order checks below rest on the map's sorting, not
	 * on insertion order.
	 */
	private static FuzzyMap<Double, String> map() {
		FuzzyMap<Double, String> map = new FuzzyMap<>();
		map.put(1.0, "c");
		map.put(0.0, "a");
		map.put(0.5, "b");
		return map;
	}

	@Test
	void getFallsBackToTheNearestLowerKey() {
		FuzzyMap<Double, String> map = map();
		assertEquals("b", map.get(0.5));
		// 0.7 has no entry and falls to 0.5. Below the lowest key, -1.0 still yields the first
		// value rather than null. Only an empty map returns null.
		assertEquals("b", map.get(0.7));
		assertEquals("a", map.get(-1.0));
		assertNull(new FuzzyMap<Double, String>().get(0.5));
	}

	@Test
	void editsTakeExactKeysAndStaySorted() {
		FuzzyMap<Double, String> map = map();
		assertEquals("b", map.put(0.5, "B"));
		assertEquals("B", map.get(0.5));
		// Unlike get, remove does not fall back: 0.7 matches no key, so nothing is removed and the
		// size stays 3.
		assertNull(map.remove(0.7));
		assertEquals(3, map.size());
		assertTrue(map.containsKey(0.0));
		assertTrue(map.containsKey(1.0));
		assertFalse(map.containsKey(0.7));
		assertEquals(0.0, map.firstKey());
		assertEquals(1.0, map.lastKey());
		assertEquals(Arrays.asList(0.0, 0.5, 1.0), new ArrayList<>(map.keySet()));
		assertEquals("B", map.remove(0.5));
		assertFalse(map.containsKey(0.5));
		// A null key is expected to be accepted and found again under the natural ordering.
		map.put(null, "n");
		assertTrue(map.containsKey(null));
	}

	@Test
	void rangeViewsWriteThrough() {
		FuzzyMap<Double, String> map = map();
		assertEquals(Arrays.asList(0.0), new ArrayList<>(map.headMap(0.5).keySet()));
		assertEquals(Arrays.asList(0.5, 1.0),
				new ArrayList<>(map.tailMap(0.5).keySet()));
		// Range bounds need not be keys: headMap(0.7) still takes 0.5, and tailMap(0.7) starts at
		// 1.0.
		assertEquals(Arrays.asList(0.0, 0.5),
				new ArrayList<>(map.headMap(0.7).keySet()));
		assertEquals(Arrays.asList(1.0), new ArrayList<>(map.tailMap(0.7).keySet()));
		SortedMap<Double, String> sub = map.subMap(0.0, 1.0);
		assertEquals(Arrays.asList(0.0, 0.5), new ArrayList<>(sub.keySet()));
		// Writing through the view adds 0.25 to the backing map, so get(0.3) falls back to it.
		sub.put(0.25, "x");
		assertEquals("x", map.get(0.3));
	}

	@Test
	void copiesHoldTheSamePairs() {
		FuzzyMap<Double, String> map = map();
		FuzzyMap<Double, String> copy = new FuzzyMap<>(map);
		assertEquals(map, copy);
		assertEquals(map.entrySet(), copy.entrySet());
		Map.Entry<Double, String> entry = copy.entrySet().iterator().next();
		assertTrue(map.entrySet().contains(entry));

		// Equality compares pairs, not ordering, so the reverse-ordered clone equals the original,
		// yet it keeps its comparator and starts at 1.0.
		FuzzyMap<Double, String> reversed = new FuzzyMap<>(
				Collections.reverseOrder());
		reversed.putAll(map);
		Object clone = reversed.clone();
		assertEquals(map, clone);
		assertEquals(1.0, ((FuzzyMap<Double, String>) clone).firstKey());
	}
}
