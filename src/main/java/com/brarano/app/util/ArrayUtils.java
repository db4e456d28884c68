/*
 * Null-safe emptiness test for arrays: null or zero length counts as empty.
 */
package com.brarano.app.util;

public class ArrayUtils {
    public static boolean isEmpty(Object[] a) {
        return a == null || a.length == 0;
    }
}
