// Stand-in for iFlytek's SpeechError (com.iflytek.cloud): the speech service is not rebuilt; an
// error code with its description, as the message.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    public SpeechError(int errorCode, String description) {
        super(description + " (" + errorCode + ")");
    }
}
