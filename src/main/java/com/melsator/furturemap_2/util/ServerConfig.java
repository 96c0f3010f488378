package com.melsator.furturemap_2.util;

import android.os.Environment;

import java.io.File;

public class ServerConfig {

    /**
     * The system property furturemap.baseUrl points the app at another server, such as a
     * stand-in on this machine.
     */
    public static String getBaseUrl(){
        return System.getProperty("furturemap.baseUrl", "https://api.service.example/");
    }
    public static int count = 0;
    public static final String DATA_DIR =  Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "data" ;

    /**
     * Static fields initialize in text order, so DATA_DIR must stay declared above this.
     */
    public static final String NET_CACHE_DIR = DATA_DIR
            + File.separator + "NetCache";
}
