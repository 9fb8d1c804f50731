/*
 * Joins the arguments in order with no separator; a null element appends the text null.
 */
package com.caltevia.common.utils;

public class StringUtil {

    public static String concat(String... args) {
        StringBuilder sb = new StringBuilder();
        for (String s : args) {
            sb.append(s);
        }
        return sb.toString();
    }
}
