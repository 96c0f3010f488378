/*
 * Keeps a static reference to the running Application and loads two typefaces from the assets in
 * onCreate(); getInstance() and both getters return null until onCreate() has run.
 */
package com.melsator.furturemap_2.app;

import android.app.Application;
import android.graphics.Typeface;

public class FutureApplication extends Application {

    //全局属性
    public int statusBarHeight = 0;
    private Typeface font;
    private Typeface godfont;
    private static FutureApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        font = Typeface.createFromAsset(getAssets(), "fonts/pingfang_sc.ttf");
        godfont = Typeface.createFromAsset(getAssets(), "fonts/AlternateGotNo3D.ttf");
    }

    public Typeface getTypeface(){
        return font;
    }
    public Typeface get3DTypeface() {
        return godfont;
    }
    public static FutureApplication getInstance() {
        return instance;
    }
}
