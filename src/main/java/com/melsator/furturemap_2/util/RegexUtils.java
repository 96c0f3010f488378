/*
 * Validates phone numbers and email addresses with regular expressions; null or empty input is
 * false before any match.
 */
package com.melsator.furturemap_2.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class RegexUtils {

    /** 手机号：1 开头的 11 位数字 */
    private static final String REGEX_PHONE = "^1[3-9]\\d{9}$";

    private static final String REGEX_EMAIL = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";

    public static boolean isPhone(String phone) {
        return !TextUtils.isEmpty(phone) && Pattern.matches(REGEX_PHONE, phone);
    }

    public static boolean isPhoneNumber(String phone) {
        return isPhone(phone);
    }

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && Pattern.matches(REGEX_EMAIL, email);
    }
}
