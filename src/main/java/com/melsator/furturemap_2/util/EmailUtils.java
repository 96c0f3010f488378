/*
 * Checks an email address by handing it to RegexUtils.isEmail.
 */
package com.melsator.furturemap_2.util;

public class EmailUtils {

    public static boolean isEmail(String email) {
        return RegexUtils.isEmail(email);
    }
}
