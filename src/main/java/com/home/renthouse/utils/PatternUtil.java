/*
 * Checks whether a string is an 11-digit number beginning with 1.
 */
package com.home.renthouse.utils;

/**
 * 正则校验工具类
 */
public class PatternUtil {

    /**
     * 手机号：11位数字，以1开头；null为false
     */
    public static boolean isMobileNO(String mobile) {
        // matches needs the whole string to fit, so spaces or a +86 prefix fail.
        return mobile != null && mobile.matches("1\\d{10}");
    }
}
