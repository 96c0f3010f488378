/*
 * Generates random alphanumeric strings with SecureRandom, and reads the saved token row from
 * TokenDBManager with an empty record as the fallback.
 */
package com.melsator.furturemap_2.util;

import android.content.Context;

import com.melsator.furturemap_2.model.db.TokenDBManager;
import com.melsator.furturemap_2.model.db.TokenInfo;

import java.security.SecureRandom;

public class TokenUtils {

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom random = new SecureRandom();

    /**
     * 生成每次请求用的随机密钥（字母和数字）
     */
    public static String randomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn independently from the 62 letters and digits; a length of 0
            // gives an empty string.
            builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return builder.toString();
    }

    /**
     * 读取登录时保存的 "tokens" 行；还没有登录时返回各字段为空字符串的 TokenInfo
     */
    public static TokenInfo loadTokens(Context context) {
        TokenInfo info = TokenDBManager.getInstance(context).get("tokens");
        if (info == null) {
            // The fallback is only returned, not stored, so the next call reads the database
            // again.
            info = new TokenInfo();
            info.setToken_taskKey("tokens");
            info.setToken("");
            info.setSession_id("");
            info.setSelect_type("");
        }
        return info;
    }
}
