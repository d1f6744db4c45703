package com.live.honey.util;

import java.util.Collection;
import java.util.HashSet;

/**
 * Null-safe checks on collections.
 */
public class CollectionUtils {

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * True when every given collection is null or empty.
     */
    public static boolean isAllEmpty(Collection<?>... collections) {
        if (collections == null) return true;
        for (Collection<?> collection : collections) {
            if (!isEmpty(collection)) return false;
        }
        return true;
    }

    /**
     * True when both hold the same distinct elements, in any order. Two null or empty inputs count
     * as the same.
     */
    public static boolean isSameSet(Collection<?> a, Collection<?> b) {
        if (isEmpty(a) || isEmpty(b)) return isEmpty(a) && isEmpty(b);
        return new HashSet<>(a).equals(new HashSet<>(b));
    }

    /**
     * True when both hold the same elements with the same counts, in any order.
     */
    public static boolean isEqualCollection(Collection<?> a, Collection<?> b) {
        if (isEmpty(a) || isEmpty(b)) return isEmpty(a) && isEmpty(b);
        if (a.size() != b.size()) return false;
        java.util.Map<Object, Integer> counts = new java.util.HashMap<>();
        for (Object o : a) {
            Integer c = counts.get(o);
            counts.put(o, c == null ? 1 : c + 1);
        }
        for (Object o : b) {
            Integer c = counts.get(o);
            if (c == null) return false;
            if (c == 1) counts.remove(o); else counts.put(o, c - 1);
        }
        return counts.isEmpty();
    }
}
