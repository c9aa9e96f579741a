/*
 * True only for null or the empty string; whitespace counts as text.
 */
package com.brasanix.forum.android.util;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.equals("");
    }
}
