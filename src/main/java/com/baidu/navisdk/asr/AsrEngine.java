package com.baidu.navisdk.asr;

import com.baidu.mapframework.api2.ComAPIManager;
import com.baidu.mapframework.api2.ComVoiceApi;
import com.baidu.navisdk.module.asr.busi.AsrBusinessManager;

/**
 * Runs one speech recognition at a time for an {@link AsrRequest}: while it runs, the engine is
 * the {@link AsrController}'s handler, so the recogniser's text reaches the request through
 * {@link AsrController#sendText} and {@link AsrController#cancel} stops it. A new request
 * cancels the one still running.
 */
public class AsrEngine implements AsrController.AsrCallback {

    private static final AsrEngine INSTANCE = new AsrEngine();

    /**
     * The request being recognised, or null when none runs. It is read and written under this
     * object's lock.
     */
    private AsrRequest current;

    protected AsrEngine() {
    }

    public static AsrEngine getInstance() {
        return INSTANCE;
    }

    /** Starts recognising the spoken order for the request. */
    public void addRequest(String order, AsrRequest request) {
        AsrRequest previous;
        synchronized (this) {
            // The swap is made under the lock. The previous request then hears onCancel outside
            // it.
            previous = current;
            current = request;
        }
        AsrBusinessManager.getInstance().setAsrRunning(true);
        if (previous != null) {
            previous.onCancel();
        }
        // The handler is set before recognition starts, so the first text already reaches this
        // engine.
        AsrController.setHandler(this);
        ComAPIManager.getComAPIManager().getVoiceApi().startRecognize(order, new ComVoiceApi.RecognizeListener() {
            @Override
            public void onResult(String text) {
                AsrController.sendText(text);
            }
        });
    }

    @Override
    public synchronized boolean isActive() {
        return current != null;
    }

    /** The recognised text goes to the running request, which is then done. */
    @Override
    public void onText(String order) {
        // finish() clears the request first. Text that arrives after a cancel finds no request and
        // is dropped.
        AsrRequest request = finish();
        if (request != null) {
            request.onResult(order);
        }
    }

    @Override
    public void onCancel() {
        // The recogniser is cancelled even when no request is running.
        ComAPIManager.getComAPIManager().getVoiceApi().cancel();
        AsrRequest request = finish();
        if (request != null) {
            request.onCancel();
        }
    }

    /**
     * Hands the running request back once at most, and marks ASR as stopped even when none was
     * running.
     */
    private synchronized AsrRequest finish() {
        AsrRequest request = current;
        current = null;
        AsrBusinessManager.getInstance().setAsrRunning(false);
        return request;
    }
}
