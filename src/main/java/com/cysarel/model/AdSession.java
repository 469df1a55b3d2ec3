package com.cysarel.model;

/**
 * One ad to present: its id, its data and the state it has reached.
 */
public class AdSession {

    private final String adId;
    private final AdData adData;
    /**
     * Starts at 0, which is StatusCode.UNKNOWN.
     */
    private int state;

    public AdSession(String adId, AdData adData) {
        this.adId = adId;
        this.adData = adData;
    }

    public static void updateStatus(AdSession session, int status) {
        // A null session is ignored, so callers can pass a lookup result without checking it.
        if (session != null) {
            session.setState(status);
        }
    }

    public String getAdId() {
        return adId;
    }

    public AdData getAdData() {
        return adData;
    }

    public void setState(int state) {
        this.state = state;
    }
}
