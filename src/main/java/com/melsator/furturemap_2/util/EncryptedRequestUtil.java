/*
 * Sends a JSON payload as a protected form post and unwraps the reply. A fresh 16-character key is
 * drawn per call and passed with the JSON to RsaSigner. The output is posted as the form field
 * "param", with mtk as the Authorization header. The reply's result field is then AES-decrypted
 * with that same key and read as a BaseBean, whose data is returned.
 */
package com.melsator.furturemap_2.util;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.melsator.furturemap_2.crypto.AesCrypto;
import com.melsator.furturemap_2.crypto.RsaSigner;
import com.melsator.furturemap_2.model.bean.BaseBean;
import com.melsator.furturemap_2.model.bean.ResponseResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class EncryptedRequestUtil {

    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    public static String postEncryptedRequest(
            String url, String jsonString,String mtk) {
        OkHttpClient client = new OkHttpClient();
        // 生成一个随机字符串密钥
        String key = TokenUtils.randomString(16);
        // 使用随机密钥加密请求参数
        String param = decryptResponse(jsonString, key);
        RequestBody formBody = new FormBody.Builder()
                .add("param", param)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization",mtk)
                .post(formBody)
                .build();
        Log.i("tag","ppppp");
        Call call = client.newCall(request);
        try {
            // execute() is synchronous, so this blocks the calling thread until the server
            // answers.
            String string = call.execute().body().string();
            Log.i("tag:ttt",string);
            // The reply is read into ResponseResult first; only its result field carries the
            // encrypted payload.
            ResponseResult<String> responseResult = JSONObject.parseObject(string, ResponseResult.class);
            String result1 =responseResult.getResult();
            Log.i("tag","result"+result1);
            return JSONObject.parseObject(AesCrypto.decryptFromBase64(key,result1),BaseBean.class).getData();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        // Reached when the request fails or its reply can't be read or parsed, such as an error
        // page; the caller then shows its server error.
        return "";
    }


    // 用给定密钥加密请求参数，失败时返回空字符串
    public static String decryptResponse(String json, String key) {
        String sign= "";
        try {
            LogUtils.debug("tag","sss:key:json"+json);
            // If signing throws, the empty string is returned and postEncryptedRequest still posts
            // it as param.
            sign = RsaSigner.sign(json, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

}
