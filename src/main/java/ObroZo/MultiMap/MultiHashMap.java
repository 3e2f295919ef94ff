package ObroZo.MultiMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;

/**
 * <code>MultiHashMap</code> links each key with a list of values, kept in the order they were put.
 * A value is read back by its position in the list.
 * @param <K> the key type
 * @param <V> the value type
 */
public class MultiHashMap<K, V> implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * A list is only created by put, so every key present has at least one value.
	 */
	private final HashMap<K, ArrayList<V>> map = new HashMap<K, ArrayList<V>>();

	/** Appends value to the list of key. */
	public void put(K key, V value) {
		ArrayList<V> list = map.get(key);
		if (list == null) {
			list = new ArrayList<V>();
			map.put(key, list);
		}
		list.add(value);
	}

	/** @return the values of key, or null */
	public ArrayList<V> get(Object key) {
		// The stored list itself: changes to it show in the map.
		return map.get(key);
	}

	/** @return the value at index of key, or null when there is none */
	public V get(Object key, int index) {
		ArrayList<V> list = map.get(key);
		// An absent key and an out-of-range index both give null, as does a stored null.
		return list == null || index < 0 || index >= list.size() ? null : list.get(index);
	}

	/** @return the number of values of key */
	public int size(K key) {
		ArrayList<V> list = map.get(key);
		return list == null ? 0 : list.size();
	}

	public Set<K> keySet() {
		// A live view of the keys.
		return map.keySet();
	}

	/** @return the keys in their natural order */
	public TreeSet<K> keyTreeSet() {
		// The keys must be Comparable, else the TreeSet throws ClassCastException.
		return new TreeSet<K>(map.keySet());
	}

	public boolean containsKey(Object key) {
		return map.containsKey(key);
	}

	/** @return the value at index of every key that has one */
	public ArrayList<V> getAllValues(int index) {
		ArrayList<V> values = new ArrayList<V>();
		// The order follows the HashMap, not the keys.
		for (ArrayList<V> list : map.values()) {
			if (index >= 0 && index < list.size()) {
				values.add(list.get(index));
			}
		}
		return values;
	}

	/** @return each key linked with its value at index */
	public HashMap<K, V> getHashMap(int index) {
		HashMap<K, V> values = new HashMap<K, V>();
		for (K key : map.keySet()) {
			V value = get(key, index);
			// Keys lacking a value at index, or holding null there, are left out.
			if (value != null) {
				values.put(key, value);
			}
		}
		return values;
	}
}
