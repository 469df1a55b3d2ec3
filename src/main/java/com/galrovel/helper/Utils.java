/*
 * Treats null and "" alike as empty; e.g. isNotNull("a") is true.
 */
package com.galrovel.helper;

public class Utils {
	
    public static boolean isNotNull(String str) {
        return str != null && str.length() > 0;
    }
}
