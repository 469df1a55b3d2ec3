/*
 * Holds a single shared instance with at most one listener. report() logs each code and forwards
 * it when a listener is set.
 */
package com.cysarel;

import com.cysarel.util.Logger;

/**
 * Hands the ad's status codes to the listener that the SDK's caller set.
 */
public class EventReporter {

    private static final String TAG = "EventReporter";
    private static final EventReporter instance = new EventReporter();

    /**
     * Replaced by each setListener call; null stops forwarding.
     */
    private Listener listener;

    public interface Listener {
        void onEvent(String adId, int code);
    }

    public static EventReporter getInstance() {
        return instance;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void report(String adId, int code) {
        Logger.d(TAG, "report: " + adId + " " + code);
        if (listener != null) {
            listener.onEvent(adId, code);
        }
    }
}
