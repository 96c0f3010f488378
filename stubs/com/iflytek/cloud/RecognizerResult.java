// Stand-in for iFlytek's RecognizerResult (com.iflytek.cloud): the speech service is not rebuilt;
// holds the dictation JSON handed to RecognizerListener.onResult.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
