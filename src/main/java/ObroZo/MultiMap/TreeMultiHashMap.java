package ObroZo.MultiMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * <code>TreeMultiHashMap</code> links a sorted first key (the time) and a second key (the element)
 * with a list of values, kept in the order they were put. A value is read back by its position.
 * @param <K1> the first key type, sorted
 * @param <K2> the second key type
 * @param <V> the value type
 */
public class TreeMultiHashMap<K1, K2, V> implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * No comparator: K1 must be Comparable, and time-steps are kept ascending.
	 */
	private final TreeMap<K1, MultiHashMap<K2, V>> map = new TreeMap<K1, MultiHashMap<K2, V>>();

	/** Appends value to the list of (key1, key2). */
	public void put(K1 key1, K2 key2, V value) {
		MultiHashMap<K2, V> inner = map.get(key1);
		if (inner == null) {
			inner = new MultiHashMap<K2, V>();
			map.put(key1, inner);
		}
		inner.put(key2, value);
	}

	/** @return the values of (key1, key2), or null */
	public ArrayList<V> get(K1 key1, K2 key2) {
		MultiHashMap<K2, V> inner = map.get(key1);
		return inner == null ? null : inner.get(key2);
	}

	/** @return the value at index of (key1, key2), or null when there is none */
	public V get(K1 key1, K2 key2, int index) {
		MultiHashMap<K2, V> inner = map.get(key1);
		return inner == null ? null : inner.get(key2, index);
	}

	/** @return every second key of key1 linked with its value at index */
	public HashMap<K2, V> getAllValues(K1 key1, int index) {
		MultiHashMap<K2, V> inner = map.get(key1);
		// Never null: an absent key1 gives an empty map.
		return inner == null ? new HashMap<K2, V>() : inner.getHashMap(index);
	}

	/** @return the value at index of every (key1, key2) that has one */
	public ArrayList<V> getAllValues(int index) {
		ArrayList<V> values = new ArrayList<V>();
		for (MultiHashMap<K2, V> inner : map.values()) {
			// Grouped by ascending first key; within one first key, in HashMap order.
			values.addAll(inner.getAllValues(index));
		}
		return values;
	}

	/** @return the values at index of key2, by ascending first key */
	public ArrayList<V> getAllValues_2(K2 key2, int index) {
		ArrayList<V> values = new ArrayList<V>();
		for (MultiHashMap<K2, V> inner : map.values()) {
			// Time-steps where key2 is missing, or has fewer than index + 1 values, are skipped,
			// so a position in the result is not a time-step.
			V value = inner.get(key2, index);
			if (value != null) {
				values.add(value);
			}
		}
		return values;
	}

	/** @return for each of the given first keys where key2 has values, its values */
	public MultiTreeMap<K1, V> getAllValues(TreeSet<K1> keys1, K2 key2) {
		MultiTreeMap<K1, V> values = new MultiTreeMap<K1, V>();
		// First keys absent from this map, or lacking key2, are left out.
		for (K1 key1 : keys1) {
			ArrayList<V> list = get(key1, key2);
			if (list != null) {
				values.putAll(key1, list);
			}
		}
		return values;
	}

	/** @return the first keys at which key2 has values (the calendar of key2) */
	public TreeSet<K1> getKeyTreeSet(K2 key2) {
		// Same ordering as the map's keys.
		TreeSet<K1> keys = new TreeSet<K1>(map.comparator());
		for (Map.Entry<K1, MultiHashMap<K2, V>> entry : map.entrySet()) {
			if (entry.getValue().containsKey(key2)) {
				keys.add(entry.getKey());
			}
		}
		return keys;
	}

	public K1 firstKey() {
		// Throws NoSuchElementException when the map is empty.
		return map.firstKey();
	}

	/** @return the second keys of key1 */
	public Set<K2> keySet(K1 key1) {
		MultiHashMap<K2, V> inner = map.get(key1);
		// An absent key1 gives a new empty set; otherwise the live key view of the inner map.
		return inner == null ? new TreeSet<K2>() : inner.keySet();
	}
}
