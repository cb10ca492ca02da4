/*
 * Static string predicates: isEmpty tests for null or zero length, isBlank also accepts text of
 * only whitespace, and isLetters builds on isEmpty to require ASCII letters. A static initializer
 * fills byte and char tables and looks up BigDecimal.toPlainString by reflection when the class
 * loads.
 */
package com.selvono.android.common.model.image;

import java.lang.reflect.Method;
import java.math.BigDecimal;

public class StringUtils3 {
    private static byte[] bytes;
    private static char[] chars;
    private static Method toPlainStringMethod; 
    static { 
        bytes = new byte[256];
        chars = new char[256];
        for (int i = -128; i <= 127; i++ ) { 
            // Subtracting -128 shifts -128..127 onto indexes 0..255.
            bytes[i - -128] = (byte) i; 
        } 
        String str = new String(bytes, 0, bytes.length-1); 
        int len = str.length(); 
        for ( int i = 0; i < chars.length -1; i++ ) {
            if (i >= len) {
                break;
            }
            chars[i] = str.charAt(i);
        } 
        try { 
            toPlainStringMethod = BigDecimal.class.getMethod("toPlainString"); 
        } catch (NoSuchMethodException e) { 
        } 
    } 
    public static boolean isEmpty(String str) {
    	if(str == null || "".equals(str)) {
    		return true;
    	}
    	return false;
    }

    /**
     * Null, "" and text of only whitespace count as blank.
     */
    public static boolean isBlank(String str) {
    	// For example, "  " trims to "" and is blank, while isEmpty("  ") is false.
    	return str == null || str.trim().length() == 0;
    }

    /**
     * True for a non-empty text of only the letters a-z and A-Z, such as a pinyin key.
     */
    public static boolean isLetters(String str) {
    	if (isEmpty(str)) {
    		return false;
    	}
    	for (int i = 0; i < str.length(); i++) {
    		char c = str.charAt(i);
    		// Only ASCII letters pass; digits, spaces and accented or other non-Latin letters make
    		// the result false.
    		if (!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))) {
    			return false;
    		}
    	}
    	return true;
    }
}
