package ObroZo.MultiMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.TreeMap;

/**
 * <code>MultiTreeMap</code> links each key with a list of values; the keys are kept sorted.
 * @param <K> the key type
 * @param <V> the value type
 */
public class MultiTreeMap<K, V> implements Serializable {
	private static final long serialVersionUID = 1L;

	private final TreeMap<K, ArrayList<V>> map = new TreeMap<K, ArrayList<V>>();

	/** Appends all the values to the list of key. */
	void putAll(K key, ArrayList<V> values) {
		// The values are copied into the map's own list, so later changes to the argument do not
		// show.
		map.computeIfAbsent(key, k -> new ArrayList<V>()).addAll(values);
	}

	public ArrayList<V> get(K key) {
		// null when the key is absent.
		return map.get(key);
	}
}
