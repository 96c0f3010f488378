/*
 * Wraps one SharedPreferences file that stores string values and Gson-encoded lists. getInstance
 * builds a single helper from the application, and the constructor opens FILE_NAME into a static
 * field that every method then reads or edits. Writes use commit, so each one finishes before the
 * method returns. Lists are saved as JSON strings and read back as AnswerQusetionBean or
 * ReportQuestionData lists. FILE_NAME_TWO is only checked for a key and never written here.
 */
package com.melsator.furturemap_2.model.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsator.furturemap_2.app.MainApplication;
import com.melsator.furturemap_2.model.bean.AnswerQusetionBean;
import com.melsator.furturemap_2.model.bean.ReportQuestionData;
import com.melsator.furturemap_2.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 对sharepreference类型的一个封装
 */
public class SharedPreferencesHelper {
    /**
     * 保存在手机里面的文件名
     */
    public static final String FILE_NAME = "shared_data";
    public static final String FILE_NAME_TWO = "shared_data_two";

    /**
     * These fields are static, so every instance shares one preferences object. The
     * constructor assigns it.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * Each write method replaces this editor with a fresh edit() before staging its changes.
     */
    private static SharedPreferences.Editor editor;
    private Context mContext;
    public static volatile SharedPreferencesHelper instance;

    public static SharedPreferencesHelper getInstance() {
        if (instance == null) {
            synchronized (SharedPreferencesHelper.class) {
                if (instance == null) {
                    instance = new SharedPreferencesHelper(MainApplication.getInstance().getApplication());
                }
            }
        }
        return instance;
    }

    /**
     * Every construction reassigns the static preferences field. Since each call opens FILE_NAME,
     * all instances end up on the same file.
     */
    public SharedPreferencesHelper(Context content) {
        mContext = content;
        sharedPreferences = mContext.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String get(String key) {
        editor = sharedPreferences.edit();
        // Returns null, not an empty string, when the key is absent.
        return sharedPreferences.getString(key, null);
    }

    //移除数据
    public void remove(String key) {
        editor = sharedPreferences.edit();
        editor.remove(key);
        editor.commit();
    }

    //清空数据
    public void clear() {
        editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    public boolean contains(String key) {
        return sharedPreferences.contains(key);
    }
    /**
     * Checks the key in FILE_NAME_TWO without changing the shared field, so the other
     * methods keep using FILE_NAME.
     */
    public boolean containstwo(String key) {
        SharedPreferences sharedPreferencesTwo = mContext.getSharedPreferences(FILE_NAME_TWO,
                Context.MODE_PRIVATE);
        return sharedPreferencesTwo.contains(key);
    }

    public Map<String, ?> getAll() {
        return sharedPreferences.getAll();
    }

    /**
     * 保存List
     */
    public <T> void setDataList(String key, List<T> dataList) {
        // A null or empty list returns early and leaves whatever is already stored untouched.
        if (null == dataList || dataList.size() <= 0)
            return;
        editor = sharedPreferences.edit();
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(dataList);
        // On commit, clear is applied before the put. Saving one list therefore removes every
        // other key in FILE_NAME, including strings stored with put.
        editor.clear();
        editor.putString(key, strJson);
        editor.commit();
    }

    /**
     * 获取List
     */

    public List<AnswerQusetionBean> getDataList(String key) {
        // When the key is missing, this returns an empty synchronized list. When a value exists,
        // the result is the list Gson builds, not that synchronized list.
        List<AnswerQusetionBean> datalist = Collections.synchronizedList(new ArrayList<AnswerQusetionBean>());
        String strJson = sharedPreferences.getString(key, null);
        LogUtils.log("Qus", strJson);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // AnswerQusetionBean objects rather than generic maps.
        datalist = gson.fromJson(strJson, new TypeToken<List<AnswerQusetionBean>>() {
        }.getType());
        return datalist;

    }

    /**
     * 保存List
     */
    public <T> void setDataStringList(String key, List<T> dataList) {
        // Like setDataList, this returns early on a null or empty list.
        if (null == dataList || dataList.size() <= 0)
            return;
        LogUtils.log("QusetionAnswerView","保存");
        editor = sharedPreferences.edit();
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(dataList);

        LogUtils.log("Qusetion",strJson+"");
        // Unlike setDataList, there is no clear here, so only this key is overwritten and other
        // stored values survive.
        editor.putString(key, strJson);
        editor.commit();
    }

    /**
     * 获取List
     */

    public List<ReportQuestionData> getDataStringList(String key) {
        // Follows the same read path as getDataList but decodes ReportQuestionData elements. A
        // missing key gives an empty list.
        List<ReportQuestionData> datalist = Collections.synchronizedList(new ArrayList<ReportQuestionData>());
        String strJson = sharedPreferences.getString(key, null);
        LogUtils.log("Qus", strJson);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        datalist = gson.fromJson(strJson, new TypeToken<List<ReportQuestionData>>() {
        }.getType());
        return datalist;

    }
}
