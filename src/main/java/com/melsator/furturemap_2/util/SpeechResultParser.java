/*
 * Flattens one dictation JSON result into plain text, and on JSON that doesn't match it logs and
 * keeps what it has collected.
 */
package com.melsator.furturemap_2.util;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析讯飞听写的 json 结果：{"sn":1,"ls":true,"ws":[{"cw":[{"w":"文字"}]}, ...]}
 */
public class SpeechResultParser {

    /**
     * 依次拼接每个 ws[i].cw[0].w
     */
    public static String parseSpeechResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                // Only the top candidate is used: ws entries with "你" and "好" give "你好".
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            // Text appended before the error is kept, so a broken result can give partial text or
            // an empty string.
            Log.e("SpeechResultParser", "parseSpeechResult: " + json, e);
        }
        return text.toString();
    }
}
