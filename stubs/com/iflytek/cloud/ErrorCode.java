// Stand-in for iFlytek's ErrorCode (com.iflytek.cloud): the speech service is not rebuilt; the
// codes this project and the stand-in recognizer use.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    // No speech was heard.
    public static final int MSP_ERROR_NO_DATA = 10118;
}
