/*
 * Two-level HashMap: the first key selects an inner map, which is created on the first put for
 * that key, and the second key selects the value inside it. remove drops an inner map once it is
 * empty, so the outer map holds only first keys that still have values. Nothing is synchronized.
 */
package cn.dranovel.other.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description : 用两个 key 定位一个 value 的 Map.
 */
public class DoubleKeyValueMap<K1, K2, V> {
    private final Map<K1, Map<K2, V>> map = new HashMap<>();

    public void put(K1 key1, K2 key2, V value) {
        Map<K2, V> innerMap = map.get(key1);
        if (innerMap == null) {
            innerMap = new HashMap<>();
            map.put(key1, innerMap);
        }
        innerMap.put(key2, value);
    }

    public V get(K1 key1, K2 key2) {
        Map<K2, V> innerMap = map.get(key1);
        // Returns null both when the pair is absent and when null was stored; containsKey tells
        // these two cases apart.
        return innerMap == null ? null : innerMap.get(key2);
    }

    public boolean containsKey(K1 key1, K2 key2) {
        Map<K2, V> innerMap = map.get(key1);
        return innerMap != null && innerMap.containsKey(key2);
    }

    public void remove(K1 key1, K2 key2) {
        Map<K2, V> innerMap = map.get(key1);
        if (innerMap != null) {
            innerMap.remove(key2);
            // An emptied inner map is dropped too, so nothing is left behind for key1.
            if (innerMap.isEmpty()) {
                map.remove(key1);
            }
        }
    }

    public void clear() {
        map.clear();
    }
}
