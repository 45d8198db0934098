/*
 * Two-level String-keyed map in which every method locks the instance; the inner map for a key1 is
 * created on its first put.
 */
package com.android.overlay.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 两级映射：key1 -> key2 -> value
 */
public class NestedMap<V> implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Map<String, Map<String, V>> map = new HashMap<String, Map<String, V>>();

    public synchronized V get(String key1, String key2) {
        Map<String, V> inner = map.get(key1);
        // A missing key1, a missing key2 and a stored null value all return null.
        return inner == null ? null : inner.get(key2);
    }

    public synchronized void put(String key1, String key2, V value) {
        Map<String, V> inner = map.get(key1);
        if (inner == null) {
            inner = new HashMap<String, V>();
            map.put(key1, inner);
        }
        inner.put(key2, value);
    }

    public synchronized void clear() {
        map.clear();
    }

    public synchronized void clear(String key1) {
        // Drops every entry under key1 at once.
        map.remove(key1);
    }

    public synchronized void addAll(NestedMap<V> other) {
        // Copies entry by entry through put, so existing key pairs are overwritten and no inner
        // map is shared with other.
        for (Map.Entry<String, Map<String, V>> entry : other.map.entrySet()) {
            for (Map.Entry<String, V> inner : entry.getValue().entrySet()) {
                put(entry.getKey(), inner.getKey(), inner.getValue());
            }
        }
    }
}
