package com.briterix.lcs.ghlt.utils;

import java.math.BigInteger;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Keeps the digits of the text and a leading "-", so the result always goes through
     * Integer.parseInt: "" gives "0", "-3" stays "-3", values past the int range are clamped.
     */
    public static String toNumberString(String str) {
        if (isEmpty(str)) {
            return "0";
        }
        String digits = str.replaceAll("[^0-9]", "");
        if (digits.length() == 0) {
            return "0";
        }
        BigInteger number = new BigInteger(str.trim().startsWith("-") ? "-" + digits : digits);
        number = number.max(BigInteger.valueOf(Integer.MIN_VALUE)).min(BigInteger.valueOf(Integer.MAX_VALUE));
        return number.toString();
    }
}
