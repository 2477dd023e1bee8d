// Stand-in for iFlytek MSC's SpeechSynthesizer: the engine starts (code 0) but speaks nothing aloud.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInit(0);
            }
        });
        return new SpeechSynthesizer();
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        return 0;
    }

    /**
     * Always false here; iFlytek's synthesizer returns true while it speaks.
     */
    public boolean isSpeaking() {
        return false;
    }

    public void stopSpeaking() {
    }
}
