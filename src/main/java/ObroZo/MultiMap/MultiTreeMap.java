package ObroZo.MultiMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeMap;

/**
 * <code>MultiTreeMap</code> links each key with a list of values; the keys are kept sorted.
 * @param <K> the key type
 * @param <V> the value type
 */
public class MultiTreeMap<K, V> implements Serializable {
	private static final long serialVersionUID = 1L;

	private final TreeMap<K, ArrayList<V>> map = new TreeMap<K, ArrayList<V>>();

	/** Appends value to the list of key. */
	public void put(K key, V value) {
		ArrayList<V> list = map.get(key);
		if (list == null) {
			list = new ArrayList<V>();
			map.put(key, list);
		}
		list.add(value);
	}

	/** Appends all the values to the list of key. */
	void putAll(K key, ArrayList<V> values) {
		for (V value : values) {
			put(key, value);
		}
	}

	public ArrayList<V> get(K key) {
		return map.get(key);
	}

	/** @return the value at index of key, or null when there is none */
	public V get(K key, int index) {
		ArrayList<V> list = map.get(key);
		return list == null || index < 0 || index >= list.size() ? null : list.get(index);
	}

	public Set<K> keySet() {
		return map.keySet();
	}

	public K firstKey() {
		return map.firstKey();
	}

	public K lastKey() {
		return map.lastKey();
	}

	public int size() {
		return map.size();
	}
}
