package com.ixnevex.assembly.util;

import java.util.Map;
import java.util.TreeMap;

/**
 * Puts request parameters in one order, so that a sign over them does not depend on the order
 * they were added in.
 */
public class StringSort {

    public static Map<String, String> sortMap(Map<String, String> map) {
        return new TreeMap<>(map);
    }

    /** "k1=v1&k2=v2..." in the map's order; a null value is written as "". */
    public static String getMapSortKeyValue(Map<String, String> sorted) {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (out.length() > 0) out.append('&');
            out.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return out.toString();
    }
}
