// Stand-in for iFlytek's SpeechUtility (com.iflytek.cloud): the speech service is not rebuilt;
// this plain stand-in accepts the app id and needs nothing from it.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private SpeechUtility() {
    }

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
