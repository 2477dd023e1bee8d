// Stand-in for iFlytek MSC's SynthesizerListener: the type of startSpeaking's listener, which the app passes as null.
package com.iflytek.cloud;

public interface SynthesizerListener {
}
