/*
 * Values checked against login responses: success message and success code.
 */
package com.home.renthouse.constants;

public class UserConstants {
    public final static String MSG_SUCCESS = "success";
    public final static String CODE_LOGIN_SUCCESS = "1";
}
