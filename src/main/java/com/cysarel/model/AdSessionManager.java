package com.cysarel.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad sessions by ad id. The SDK's caller adds a session before it starts PlayableADActivity
 * for that id.
 */
public class AdSessionManager {

    private static final AdSessionManager instance = new AdSessionManager();

    private final Map<String, AdSession> sessions = new HashMap<>();

    public static AdSessionManager getInstance() {
        return instance;
    }

    /**
     * A session with an id already present replaces the older one.
     */
    public synchronized void addSession(AdSession session) {
        sessions.put(session.getAdId(), session);
    }

    /**
     * Null for an id never added. Both methods lock this manager, so adds and lookups from
     * different threads share one map.
     */
    public synchronized AdSession getSession(String adId) {
        return sessions.get(adId);
    }
}
