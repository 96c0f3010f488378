package com.melsator.furturemap_2.util.tinker;

import android.app.Application;
import android.content.Context;

/**
 * The application and its context, set by MainApplication as soon as its base context is attached.
 */
public class AppContextHolder {
    public static Application application;
    public static Context context;
}
