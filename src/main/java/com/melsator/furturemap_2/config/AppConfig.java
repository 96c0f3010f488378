/*
 * Holds app-wide static settings (debug flag, version, config level, base-package tag, scope) and
 * a secret key that KeyDecoder derives from AppContextHolder.context once, when this class is
 * first initialized.
 */
package com.melsator.furturemap_2.config;

import com.melsator.furturemap_2.util.tinker.AppContextHolder;
import com.melsator.furturemap_2.util.key.KeyDecoder;

public class AppConfig {

    public static boolean debugMode = false;

    public static String version = "3.2"; //版本号


    public static int configLevel = 15;

    public static String baseApkTag = "I am the base apk";


    public static String secretKey = KeyDecoder.decode(AppContextHolder.context);

    public static String scope = "all";
}
