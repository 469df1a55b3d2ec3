/*
 * Reads every field once from the JSON object in the constructor, so an AdData never changes
 * afterward. Strings come from optString, numbers and flags from optInt and optBoolean, and URL
 * lists from urls(), which always returns a list. Apart from the plain getters, withEvents()
 * builds the events request URL from eventsUrl.
 */
package com.cysarel.model;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad as its JSON object describes it. Absent strings are empty, absent URL lists are empty,
 * and an absent countdown is -1 (no countdown).
 */
public class AdData {

    private final String remoteUrl;
    private final String localUrl;
    private final String endCardRemoteUrl;
    private final String endCardLocalUrl;
    /**
     * -1 only when the key is absent; an explicit 0 is kept as 0.
     */
    private final int countdown;
    /**
     * Defaults to 0 when absent, as does installButtonDelay.
     */
    private final int countdownFallback;
    private final int installButtonDelay;
    /**
     * These three flags default to false when absent.
     */
    private final boolean replayEnabled;
    private final boolean closeDirectly;
    private final boolean appDownload;
    private final String appPackage;
    private final String downloadUrl;
    private final String marketUrl;
    private final String closeTrackUrl;
    private final String eventsUrl;
    /**
     * Each list is a separate ArrayList built in urls(), and the getters return it as it is, so a
     * caller that changes it changes this object.
     */
    private final List<String> startUrls;
    private final List<String> videoEndUrls;
    private final List<String> endCardUrls;
    private final List<String> closeUrls;
    private final List<String> errorUrls;
    private final List<String> landingUrls;
    private final List<String> defaultLandingUrls;
    private final List<String> installUrls;

    public AdData(JSONObject json) {
        remoteUrl = json.optString("remoteUrl");
        localUrl = json.optString("localUrl");
        endCardRemoteUrl = json.optString("endCardRemoteUrl");
        endCardLocalUrl = json.optString("endCardLocalUrl");
        countdown = json.optInt("countdown", -1);
        countdownFallback = json.optInt("countdownFallback");
        installButtonDelay = json.optInt("installButtonDelay");
        replayEnabled = json.optBoolean("replayEnabled");
        closeDirectly = json.optBoolean("closeDirectly");
        appDownload = json.optBoolean("appDownload");
        appPackage = json.optString("appPackage");
        downloadUrl = json.optString("downloadUrl");
        marketUrl = json.optString("marketUrl");
        closeTrackUrl = json.optString("closeTrackUrl");
        eventsUrl = json.optString("eventsUrl");
        startUrls = urls(json, "startUrls");
        videoEndUrls = urls(json, "videoEndUrls");
        endCardUrls = urls(json, "endCardUrls");
        closeUrls = urls(json, "closeUrls");
        errorUrls = urls(json, "errorUrls");
        landingUrls = urls(json, "landingUrls");
        defaultLandingUrls = urls(json, "defaultLandingUrls");
        installUrls = urls(json, "installUrls");
    }

    /**
     * A key that is absent or not an array gives an empty list; elements pass through optString,
     * so [1, "a"] becomes "1" and "a".
     */
    private static List<String> urls(JSONObject json, String key) {
        List<String> urls = new ArrayList<>();
        JSONArray array = json.optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                urls.add(array.optString(i));
            }
        }
        return urls;
    }

    /**
     * The events URL with the recorded events added as its "events" query parameter.
     */
    public String withEvents(String events) {
        // An empty eventsUrl is returned as it is, so no events URL is built.
        if (TextUtils.isEmpty(eventsUrl)) {
            return eventsUrl;
        }
        return Uri.parse(eventsUrl).buildUpon().appendQueryParameter("events", events).build().toString();
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getEndCardRemoteUrl() {
        return endCardRemoteUrl;
    }

    public String getEndCardLocalUrl() {
        return endCardLocalUrl;
    }

    public int getCountdown() {
        return countdown;
    }

    public int getCountdownFallback() {
        return countdownFallback;
    }

    public int getInstallButtonDelay() {
        return installButtonDelay;
    }

    public boolean isReplayEnabled() {
        return replayEnabled;
    }

    public boolean shouldCloseDirectly() {
        return closeDirectly;
    }

    public boolean isAppDownload() {
        return appDownload;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMarketUrl() {
        return marketUrl;
    }

    public String getCloseTrackUrl() {
        return closeTrackUrl;
    }

    public List<String> getStartUrls() {
        return startUrls;
    }

    public List<String> getVideoEndUrls() {
        return videoEndUrls;
    }

    public List<String> getEndCardUrls() {
        return endCardUrls;
    }

    public List<String> getCloseUrls() {
        return closeUrls;
    }

    public List<String> getErrorUrls() {
        return errorUrls;
    }

    public List<String> getLandingUrls() {
        return landingUrls;
    }

    public List<String> getDefaultLandingUrls() {
        return defaultLandingUrls;
    }

    public List<String> getInstallUrls() {
        return installUrls;
    }
}
