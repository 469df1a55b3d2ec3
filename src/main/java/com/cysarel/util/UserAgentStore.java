/*
 * Stores one user agent string in a private preferences file behind a lazily created singleton.
 * setUserAgent writes it, and getUserAgent returns it, or null if none was written.
 */
package com.cysarel.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the web view's user agent so that tracking requests can send the same one.
 */
public class UserAgentStore {

    private static final String KEY_USER_AGENT = "user_agent";
    private static UserAgentStore instance;

    private final SharedPreferences preferences;

    /**
     * Uses the application context, so the singleton does not hold the caller's context.
     */
    private UserAgentStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("cysarel_user_agent", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that only one instance is made; later context arguments are ignored.
     */
    public static synchronized UserAgentStore getInstance(Context context) {
        if (instance == null) {
            instance = new UserAgentStore(context);
        }
        return instance;
    }

    public void setUserAgent(String userAgent) {
        // apply() writes to disk in the background, and the new value can be read at once.
        preferences.edit().putString(KEY_USER_AGENT, userAgent).apply();
    }

    public String getUserAgent() {
        return preferences.getString(KEY_USER_AGENT, null);
    }
}
