package com.melsator.furturemap_2.util.key;

import android.content.Context;

/**
 * The smallest class that compiles for config.AppConfig.secretKey: the key it stands for is
 * hidden, and nothing here decodes it (nothing reads AppConfig.secretKey).
 */
public class KeyDecoder {
    public static String decode(Context context) {
        return null;
    }
}
