// Stand-in for JPush's JPushInterface (cn.jpush.android.api): the push service is not rebuilt;
// this plain stand-in only logs the calls this project makes.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPushInterface";

    public static void setDebugMode(boolean debug) {
        Log.d(TAG, "debug mode " + debug);
    }

    public static void init(Context context) {
        Log.d(TAG, "init");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        Log.d(TAG, "alias " + alias + " (" + sequence + ")");
    }

    public static void cleanTags(Context context, int sequence) {
        Log.d(TAG, "clean tags (" + sequence + ")");
    }
}
