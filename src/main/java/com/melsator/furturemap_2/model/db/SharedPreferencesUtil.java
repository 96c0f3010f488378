/*
 * Offers static helpers over three preference paths. The first is the app's default
 * SharedPreferences, opened lazily into sp by the methods that take a context. The second is the
 * file named by KEY, opened on each call in MODE_APPEND by the params methods. The third is the
 * same KEY file opened in MODE_PRIVATE through a context stored earlier with setContext. The
 * params and setContext paths therefore see each other's values, while the default-preferences
 * path sees neither. SharedPreferencesKeys collects key names for callers to pass in.
 */
package com.melsator.furturemap_2.model.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melsator.furturemap_2.util.LogUtils;

import java.util.Map;

public class SharedPreferencesUtil {

    private static final String KEY = "FUTURE_MAP_NEW_SHARED_PREFERENCES";
    private static SharedPreferences sp;
    /**
     * This field is set only by setContext. While it is null, the two-argument string methods
     * write nothing and read back an empty string.
     */
    private static Context context;

    /**
     * init runs only while sp is null, so the first context seen decides the preferences object.
     * Later contexts passed to these methods are ignored for sp.
     */
    private static void init(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public interface SharedPreferencesKeys {
        public static final String SelectCompanyId = "SelectCompanyId_7";
        public static final String SelectCompanyName = "SelectCompanyName_8";
        public static final String ServerUrlLocal = "";
        public static final String AnswerSessionId = "AnswerSessionId6";
        public static final String NewPandaAnswerAReportAnswer = "NewPandaAnswerAReportAnswer_1";
        public static final String NewPandaAnswerBReportAnswer = "NewPandaAnswerBReportAnswer_2";
        public static final String NewPandaAnswerCReportAnswer = "NewPandaAnswerCReportAnswer_3";
        public static final String NewPandaAnswerDReportAnswer = "NewPandaAnswerDReportAnswer_4";
        public static final String CurrentReportType = "CurrentReportType_6";
        public static final String TestEnvironmentalSwitch = "TestEnvironmentalSwitch_9";
        public static final String NewPandaAnswerAllQuestion = "NewPandaAnswerAllQuestion";
        public static final String NewPandaAnswerBigType = "NewPandaAnswerBigType";
        public static final String NewPandaAnswerQCurrentIndex = "NewPandaAnswerQCurrentIndex";
        public static final String NewPandaAnswerNextNext_question_id = "NewPandaAnswerNextNext_question_id";
        public static final String ShowAllAnswerQuestionShared = "ShowAllAnswerQuestionShared_5";
        public static final String LeaderShipStyleResultResponse = "LeaderShipStyleResultResponse5";


    }

    public static void setBooleanData(Context context, String key, boolean value) {
        if (sp == null) {
            init(context);
        }
        // commit writes synchronously, so the value is saved before this method returns.
        sp.edit().putBoolean(key, value).commit();
    }

    public static void setStringData(Context context, String key, String value) {
        if (sp == null) {
            init(context);
        }
        sp.edit().putString(key, value).commit();
    }

    public static String getStringData(Context context, String key) {
        if (sp == null) {
            init(context);
        }
        // A missing key yields an empty string rather than null.
        return sp.getString(key, "");
    }

    public static int getIntData(Context context, String key) {
        if (sp == null) {
            init(context);
        }
        // A missing key yields -1.
        return sp.getInt(key, -1);
    }

    public static boolean getBooleanData(Context context, String key, boolean isDefault) {
        if (sp == null) {
            init(context);
        }
        return sp.getBoolean(key, isDefault);
    }

    /**
     * paramNames and paramValues pair by index. If paramValues is shorter, the loop throws
     * ArrayIndexOutOfBoundsException before commit and nothing is saved. If it is longer, the
     * extra values are ignored.
     */
    public static void putParams(Context context, String[] paramNames,
                                 String[] paramValues) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                KEY, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (int i = 0; i < paramNames.length; i++) {

            LogUtils.log("putParams", "paramNames[i]=" + paramNames[i] + ",paramValues[i]=" + paramValues[i]);

            editor.putString(paramNames[i], paramValues[i]);
        }
        editor.commit();
    }

    /**
     * 取出键值对
     */
    public static Map<String, String> getParams(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(
                KEY, Context.MODE_APPEND);
        // The unchecked cast assumes every entry is a String. A non-string value under KEY only
        // fails when a caller reads it from the map as a String.
        return (Map<String, String>) sharedPreferences.getAll();
    }

    /**
     * 清空键值对
     */
    public static void clearParams(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(
                KEY, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 删除键值对
     */
    public static void removeParams(Context context, String[] paramNames) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(
                KEY, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // All removals are staged in one editor and written by a single commit. Names that are not
        // present are simply skipped.
        for (String paramName : paramNames) {

            editor.remove(paramName);
        }
        editor.commit();
    }

    public static void setContext(Context context) {
        SharedPreferencesUtil.context = context;
    }

    public static void setStringData(String key, String value) {
        if (context != null) {
            // apply writes asynchronously, unlike the commit used by the methods that take a
            // context. With no stored context, the value is dropped without any signal.
            context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit().putString(key, value).apply();
        }
    }

    public static String getStringData(String key, String defaultValue) {
        // Without a stored context this returns an empty string and ignores defaultValue.
        if(context==null){
            return "";
        }
        return context.getSharedPreferences(KEY, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

}
