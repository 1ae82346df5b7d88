/*
 * Stands in for the host map app's speech recogniser: it "hears" the text it is given and
 * hands it back as the recognised result a moment later, on the main thread, unless the
 * recognition was cancelled first.
 */
package com.baidu.mapframework.api2;

import android.os.Handler;
import android.os.Looper;

public class ComVoiceApi {

    /** Receiver of a recognition's result. */
    public interface RecognizeListener {
        void onResult(String text);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    /** Starts recognising the spoken text; a running recognition is dropped. */
    public synchronized void startRecognize(String spoken, final RecognizeListener listener) {
        cancel();
        final String text = spoken.trim().replaceAll("\\s+", " ");
        pending = new Runnable() {
            @Override
            public void run() {
                synchronized (ComVoiceApi.this) {
                    if (pending != this) {
                        return;
                    }
                    pending = null;
                }
                listener.onResult(text);
            }
        };
        handler.post(pending);
    }

    public synchronized void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
