package com.melsator.furturemap_2.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChineseLengthFilter implements InputFilter {
    String CHINESE_PATTERN = "[\\u4e00-\\u9fa5]"; // 匹配中文字符的正则表达式
    int maxLength; // 最大长度限制

    public ChineseLengthFilter(int maxLength){
        this.maxLength = maxLength;
    }
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 计算原文本和输入文本的实际长度（中文字符按两个计）
        String keptDest = dest.toString().substring(0, dstart) + dest.toString().substring(dend);
        // With maxLength 5, keeping "ab中" weighs 3+1=4 and typing "文" weighs 1+1=2, so 6 exceeds 5
        // and the edit is rejected.
        int destLength = keptDest.length() + countChineseChars(keptDest);
        int sourceLength = source.toString().length() + countChineseChars(source.toString());
        // 如果总长度超过限制，则不允许输入
        if (destLength + sourceLength > maxLength) {
            return ""; // 不允许输入
        }
        return source; // 允许输入
    }

    // 计算字符串中的中文字符数
    private int countChineseChars(String str) {
        Pattern pattern = Pattern.compile(CHINESE_PATTERN);
        Matcher matcher = pattern.matcher(str);
        int count = 0;
        while (matcher.find()) {
            // The pattern has no groups, so groupCount() is 0 and this loop adds exactly one per
            // match.
            for (int i = 0; i <= matcher.groupCount(); i++) {
                count++;

            }
        }
        return count;
    }

}
