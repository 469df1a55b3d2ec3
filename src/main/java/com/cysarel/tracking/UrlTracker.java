/*
 * trackUrls() builds one GET URL per non-empty entry, with the params appended to its query. It
 * sends each URL on a new thread through send(), with the stored user agent when there is one.
 * Outcomes are only logged.
 */
package com.cysarel.tracking;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cysarel.util.Logger;
import com.cysarel.util.UserAgentStore;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Sends the tracking requests: a GET to each URL, with the params added to its query.
 */
public class UrlTracker {

    private static final String TAG = "UrlTracker";

    public static void trackUrls(Context context, List<String> urls, Map<String, String> params) {
        // Read once per call and shared by all its requests; null when none is stored, in which
        // case no User-Agent header is set.
        final String userAgent = UserAgentStore.getInstance(context).getUserAgent();
        for (String url : urls) {
            // Empty or null entries are skipped.
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
            final String trackUrl = builder.build().toString();
            // One thread per URL: the method returns before any request ends, and requests finish
            // in no set order.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    send(trackUrl, userAgent);
                }
            }).start();
        }
    }

    private static void send(String url, String userAgent) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (!TextUtils.isEmpty(userAgent)) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            // getResponseCode sends the request; the body is never read.
            Logger.d(TAG, "tracked: " + url + " " + connection.getResponseCode());
        } catch (IOException e) {
            // A failure is logged only; it is not retried.
            Logger.d(TAG, "track failed: " + url + " " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
