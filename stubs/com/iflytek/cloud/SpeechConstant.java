// Stand-in for iFlytek's SpeechConstant (com.iflytek.cloud): the speech service is not rebuilt;
// the parameter names and values this project uses.
package com.iflytek.cloud;

public class SpeechConstant {
    public static final String ENGINE_TYPE = "engine_type";
    public static final String TYPE_CLOUD = "cloud";
    public static final String RESULT_TYPE = "result_type";
    public static final String LANGUAGE = "language";
    public static final String ACCENT = "accent";
    // Silence before speech, and after it, that ends listening (ms).
    public static final String VAD_BOS = "vad_bos";
    public static final String VAD_EOS = "vad_eos";
    // Punctuation in the result.
    public static final String ASR_PTT = "asr_ptt";
}
