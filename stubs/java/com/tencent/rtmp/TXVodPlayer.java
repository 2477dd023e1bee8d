// Stand-in for Tencent LiteAV's TXVodPlayer: decodes nothing; startPlay reports begin, progress and, unless looping, end on the main thread, held while paused.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {

    private static final int[] EVENTS = {TXLiveConstants.PLAY_EVT_PLAY_BEGIN, TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, TXLiveConstants.PLAY_EVT_PLAY_END};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private boolean loop;
    private boolean playing;
    private boolean paused;
    private int next;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            int event = EVENTS[next++];
            playing = event != TXLiveConstants.PLAY_EVT_PLAY_END;
            if (hasNext() && !paused) {
                handler.post(this);
            }
            if (listener != null) {
                listener.onPlayEvent(TXVodPlayer.this, event, new Bundle());
            }
        }
    };

    private boolean hasNext() {
        return playing && next < (loop ? EVENTS.length - 1 : EVENTS.length);
    }

    public TXVodPlayer(Context context) {
    }

    public void setRenderMode(int mode) {
    }

    /**
     * The view is ignored here, as is the render mode above; the LiteAV player draws the decoded
     * video into this view.
     */
    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public int startPlay(String url) {
        handler.removeCallbacks(step);
        next = 0;
        playing = true;
        paused = false;
        handler.post(step);
        return 0;
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(step);
    }

    public void resume() {
        if (hasNext() && paused) {
            handler.post(step);
        }
        paused = false;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        handler.removeCallbacks(step);
        return 0;
    }
}
