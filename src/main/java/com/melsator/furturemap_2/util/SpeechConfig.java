/*
 * Applies one fixed set of iFlytek dictation parameters to a recognizer; only the engine type
 * comes from the caller.
 */
package com.melsator.furturemap_2.util;

import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechRecognizer;

/**
 * 讯飞听写参数：普通话中文，json 结果，带标点
 */
public class SpeechConfig {

    public static void configure(SpeechRecognizer recognizer, String engineType) {
        recognizer.setParameter(SpeechConstant.ENGINE_TYPE, engineType);
        // JSON results are the format SpeechResultParser reads.
        recognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");
        recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        recognizer.setParameter(SpeechConstant.ACCENT, "mandarin");
        // 前端点：多久不说话算超时；后端点：说完后静音多久结束录音（毫秒）
        recognizer.setParameter(SpeechConstant.VAD_BOS, "4000");
        recognizer.setParameter(SpeechConstant.VAD_EOS, "1000");
        // 1 turns on punctuation in the returned text.
        recognizer.setParameter(SpeechConstant.ASR_PTT, "1");
    }
}
