/*
 * Orders map keys by String.compareTo, giving plain lexicographic key order.
 */
package com.bradelin.jjb.http;

import java.util.Comparator;

/**
 * map 根据key 排序（字典序）
 */
public class MapKeyComparator implements Comparator<String> {
    @Override
    public int compare(String str1, String str2) {
        return str1.compareTo(str2);
    }
}
