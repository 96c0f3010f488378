// Stand-in for iFlytek's SpeechRecognizer (com.iflytek.cloud): the speech service is not rebuilt.
// Instead of recording, startListening hands the listener, on the main looper, the text queued in
// the system property "iflytek.stub.text" (read and cleared at each call) as one final dictation
// result in iFlytek's JSON form {"sn":1,"ls":true,"ws":[{"cw":[{"w":"..."}]}]}, or an error when
// nothing is queued.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognizer {
    // The system property that a test or a try fills with the text to be "heard".
    private static final String TEXT_PROPERTY = "iflytek.stub.text";

    private final Handler handler = new Handler(Looper.getMainLooper());

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return recognizer;
    }

    // No parameter changes what the stand-in hands back.
    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        final String text = System.getProperty(TEXT_PROPERTY);
        System.clearProperty(TEXT_PROPERTY);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
                if (text == null || text.isEmpty()) {
                    listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "no speech heard"));
                    return;
                }
                listener.onEndOfSpeech();
                listener.onResult(new RecognizerResult(toResultJson(text)), true);
            }
        });
        return ErrorCode.SUCCESS;
    }

    // The queued text is handed over whether or not listening is stopped first.
    public void stopListening() {
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        cancel();
        return true;
    }

    // One final segment holding the whole text as a single word.
    private static String toResultJson(String text) {
        try {
            JSONObject word = new JSONObject().put("w", text);
            JSONObject ws = new JSONObject().put("cw", new JSONArray().put(word));
            return new JSONObject().put("sn", 1).put("ls", true)
                    .put("ws", new JSONArray().put(ws)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
