/*
 * Small string helpers, plus one call that empties the "reporteghit" preferences.
 */
package com.melsator.furturemap_2.util;

import android.content.Context;
import android.text.TextUtils;

public class StringUtils {

    /**
     * 取第一个 * 之后的部分；没有 * 时返回原文
     */
    public static String substringAfterStar(String text) {
        if (text == null) {
            return "";
        }
        // indexOf returns -1 when there's no star, so substring starts at 0; "a*b*c" gives "b*c".
        return text.substring(text.indexOf('*') + 1);
    }

    /**
     * 清除保存的报告flag（QusetionAnswerView 保存在 "reporteghit" 中的合并页答案）
     */
    public static void clearReportFlag(Context context) {
        // commit writes synchronously, so the data is gone when this returns.
        context.getSharedPreferences("reporteghit", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * 去掉重复的字符，保留第一次出现的顺序，例如 "ACA" -> "AC"
     */
    public static String removeDuplicateChars(String text) {
        if (TextUtils.isEmpty(text)) {
            // Null or empty input comes back unchanged, so null stays null.
            return text;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (builder.indexOf(String.valueOf(c)) < 0) {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
