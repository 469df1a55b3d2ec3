/*
 * Runs one playable ad from an ad session in a full-screen WebView and turns the page's JavaScript
 * callbacks into tracking and status reports. onCreate looks up the session by the id passed to
 * start, builds the WebView, loading spinner and close button, then loads the ad page. Once that
 * page loads, onPageFinished starts the ad script and the close-button countdown. The page then
 * drives the flow through the JsBridge: start, end, replay, end card, install and close. The
 * shared flags endCardShown, animatedEndCardShown and replayed decide which tracking URLs and
 * labels each close or install click uses.
 */
package com.cysarel.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cysarel.model.AdData;
import com.cysarel.model.AdSession;
import com.cysarel.model.AdSessionManager;
import com.cysarel.EventReporter;
import com.cysarel.tracking.UrlTracker;
import com.cysarel.util.AppLauncher;
import com.cysarel.util.Logger;
import com.cysarel.util.UserAgentStore;
import com.cysarel.constants.StatusCode;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayableADActivity extends Activity {

    /**
     * Tag used for every log line in this activity.
     */
    private static final String TAG = "PlayableADActivity";

    WebView webView;
    View loadingView;
    float density;
    AdData adData;
    AdSession adSession;
    String adId;
    CloseButton closeButton;
    ExitDialog exitDialog;

    /**
     * Set when the static end-card page finishes loading and cleared on replay; close and install
     * clicks then track with the "rigid" label.
     */
    boolean endCardShown;
    /**
     * Set when the page reports its animated end card and cleared on replay; close and install
     * clicks then track with the "animated" label.
     */
    boolean animatedEndCardShown;

    /**
     * Number of replays so far, sent as replay_num with every tracked URL; it goes up once per
     * replay() call.
     */
    private int replayNum = 0;
    /**
     * True between onResume and onPause, so that closing the exit dialog restarts media only while
     * the activity is in the foreground.
     */
    private boolean resumed;
    /**
     * Set by reportClosed so that onDestroy does not send a second closed report.
     */
    private boolean closeReported;
    /**
     * Set after the first replay; from then on the start report is skipped and the close button
     * appears without a countdown.
     */
    boolean replayed;
    /**
     * Orientation and angle last read from the page's getOrientation(); they are reused when a
     * replayed ad reloads.
     */
    private String orientation;
    private int angle;
    // 0 = portrait, 1 = landscape, 2 = landscape rotated by -90 degrees
    int orientationMode = 0;
    /**
     * Set from the description of the latest load error that has one; a later error without the
     * text resets it to false.
     */
    private boolean accessDenied;

    /**
     * Finds the session for the id in the "extra_parc" extra. If the session or its data is
     * missing, the status is set to UNKNOWN and null is returned. A null intent also returns null,
     * but without a status update.
     */
    private AdData loadAdData() {
        Intent intent = getIntent();
        if (null != intent) {
            adId = intent.getStringExtra("extra_parc");
            adSession = AdSessionManager.getInstance().getSession(adId);
            if (adSession == null || adSession.getAdData() == null) {
                AdSession.updateStatus(adSession, StatusCode.UNKNOWN);
            } else {
                return adSession.getAdData();
            }
        }
        return null;
    }


    /**
     * Shows the countdown value, then asks the page for its orientation so the button can be
     * placed before it appears. On KitKat and above, evaluateJavascript hands back the result as
     * JSON text. Below KitKat the page is not asked and the button goes to portrait.
     */
    private void updateCountdown(int countdown) {
        closeButton.setCount(countdown);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("getOrientation()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Logger.d(TAG, "onReceiveValue: " + value);
                    try {
                        JSONObject res = new JSONObject(value);
                        orientation = res.optString("orientation", "");
                        angle = res.optInt("angle", 0);
                    } catch (Exception e) {
                        Logger.d(TAG, "getOrientation parse error");
                    }
                    applyOrientation(orientation, true);
                }
            });
        } else {
            applyOrientation("", true);
        }
    }

    /**
     * The WebView starts invisible and is shown only when the ad page finishes loading. The page
     * reaches JsBridge methods under the name "CysaRel".
     */
    private void setupWebView(ViewGroup container) {
        webView = new WebView(this);
        webView.setVisibility(View.INVISIBLE);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(), "CysaRel");

        webView.setWebViewClient(new PlayableWebViewClient());
        webView.setWebChromeClient(new PlayableChromeClient());

        container.addView(webView);
        // Stores the WebView's default user agent so other code can read it from UserAgentStore.
        UserAgentStore.getInstance(this).setUserAgent(settings.getUserAgentString());
    }

    /**
     * Picks the close-button placement and orientationMode. For example, "LANDSCAPE" with angle
     * -90 gives mode 2, "LANDSCAPE" with any other angle gives mode 1, and any other value, null
     * included, gives portrait (mode 0). When delay is true the button runs its countdown; when
     * false it appears at once.
     */
    private void applyOrientation(String orientation, boolean delay) {
        if ("LANDSCAPE".equals(orientation)) {
            if (angle == -90) {
                orientationMode = 2;
                closeButton.setReverseLandscape();
            } else {
                orientationMode = 1;
                closeButton.setLandscape();
            }
        } else {
            closeButton.setPortrait();
            orientationMode = 0;
        }
        if (delay) {
            closeButton.showWithCountdown();
        } else {
            closeButton.showImmediately();
        }
    }

    /**
     * Fires each URL in the list with the current replay count as a parameter.
     */
    private void trackEvent(List<String> events) {
        Map<String, String> params = new HashMap<>(1);
        params.put("replay_num", String.valueOf(replayNum));
        UrlTracker.trackUrls(this, events, params);
    }

    /**
     * Like trackEvent, but it also sends which end card, if any, was showing. A null label is sent
     * as an empty string.
     */
    private void trackLandingEvent(List<String> events, String label) {
        if (label == null) {
            label = "";
        }
        Map<String, String> params = new HashMap<>(2);
        params.put("replay_num", String.valueOf(replayNum));
        params.put("landing_page", label);
        UrlTracker.trackUrls(this, events, params);
    }

    /**
     * Opens the activity for the given ad id and always returns true. A context that is not an
     * Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK is added.
     */
    public synchronized static boolean start(Context context, String adId) {
        Intent intent = new Intent(context, PlayableADActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putString("extra_parc", adId);
        intent.putExtras(bundle);
        context.startActivity(intent);

        return true;
    }

    /**
     * When debug logging is on it returns false, so the WebView logs page console output as usual.
     * Otherwise it returns true, marking each message as handled so it is not logged.
     */
    private class PlayableChromeClient extends WebChromeClient {
        @Override
        public boolean onConsoleMessage(ConsoleMessage cm) {
            super.onConsoleMessage(cm);
            return !Logger.debugEnabled;
        }
    }

    /**
     * Called by page JavaScript. These methods do not run on the UI thread, so any work on views
     * is posted to the WebView.
     */
    private class JsBridge {
        @JavascriptInterface
        public void MediapageClick() {
            Logger.d(TAG, "MediapageClick: ");
            handleInstallClick();
        }

        @JavascriptInterface
        public void MediapageClose() {
            closeWebView();
        }

        @JavascriptInterface
        public void animatedEndCard() {
            Logger.d(TAG, "animatedEndCard: ");
            EventReporter.getInstance().report(PlayableADActivity.this.adId, StatusCode.PRESENT_VIDEO_FINISHED);
            animatedEndCardShown = true;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    collectEvents();
                    updateCountdown(0);
                }
            });
            trackEvent(adData.getVideoEndUrls());
            trackLandingEvent(adData.getEndCardUrls(), "animated");
        }

        @JavascriptInterface
        public void closeWebView() {
            Logger.d(TAG, "closeWebView: ");
            reportSuccess();
            if (endCardShown) {
                trackLandingEvent(adData.getCloseUrls(), "rigid");
            } else if (animatedEndCardShown) {
                trackLandingEvent(adData.getCloseUrls(), "animated");
            } else {
                trackEvent(Collections.singletonList(adData.getCloseTrackUrl()));
            }
            finish();
        }

        @JavascriptInterface
        public void goInstallApp() {
            Logger.d(TAG, "goInstallApp: ");
            handleInstallClick();
        }

        /**
         * Resets the replay state, then reloads the ad page from its start.
         */
        @JavascriptInterface
        public void landingPageReplay() {
            Logger.d(TAG, "replay: from landingPageReplay");
            replay();
            loadAd();
        }

        @JavascriptInterface
        public void mediationEnd() {
            Logger.d(TAG, "mediationEnd: ");
            trackEvent(adData.getVideoEndUrls());
            if (!TextUtils.isEmpty(adData.getEndCardRemoteUrl()) || !TextUtils.isEmpty(adData.getEndCardLocalUrl())) {
                EventReporter.getInstance().report(PlayableADActivity.this.adId, StatusCode.PRESENT_VIDEO_FINISHED);
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        collectEvents();
                        if (TextUtils.isEmpty(adData.getEndCardLocalUrl())) {
                            webView.loadUrl(adData.getEndCardRemoteUrl());
                        } else {
                            webView.loadUrl("file://" + adData.getEndCardLocalUrl());
                        }
                        trackLandingEvent(adData.getEndCardUrls(), "rigid");
                    }
                });
            } else {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        closeAd();
                    }
                });
            }

        }

        /**
         * Reports the video start only on the first play, not on replays.
         */
        @JavascriptInterface
        public void mediationStart() {
            if (!replayed) {
                Logger.d(TAG, "mediationStart: ");
                EventReporter.getInstance().report(PlayableADActivity.this.adId, StatusCode.PRESENT_VIDEO_START);
            }
        }

        @JavascriptInterface
        public void replay() {
            Logger.d(TAG, "replay: ");
            replayNum += 1;
            endCardShown = false;
            animatedEndCardShown = false;
            trackEvent(adData.getStartUrls());
            if (adData.getCountdownFallback() <= 0 && adData.getCountdown() < 0) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        closeButton.setVisibility(View.GONE);
                    }
                });
            }
            replayed = true;
        }

        @JavascriptInterface
        public void videoDidFailLoading() {
            trackEvent(adData.getErrorUrls());
            EventReporter.getInstance().report(PlayableADActivity.this.adId, StatusCode.UNKNOWN);
            finish();
        }
    }

    private class PlayableWebViewClient extends WebViewClient {

        /**
         * Runs on the UI thread after each page load. It tells apart the ad page and the end-card
         * page by comparing URLs; other pages are ignored.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            if (isAdUrl(url)) {
                webView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);

                // Calls the page's setup functions half a second after load: Android version, SDK
                // version, then startAd.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:setAndroidVersion('" + AppLauncher.getAndroidVersion() + "')");
                        webView.loadUrl("javascript:setSdkVersionNumber('2.3.0')");
                        webView.loadUrl("javascript:startAd()");
                    }
                }, 500);

                // A countdown of 0 or more wins over the fallback. For example, countdown -1 with
                // fallback 5 starts a 5-second countdown, while -1 with 0 shows no button at all.
                // On a replay the stored orientation is applied and the button shows at once.
                if (adData.getCountdown() >= 0) {
                    if (replayed) {
                        applyOrientation(orientation, false);
                    } else {
                        updateCountdown(adData.getCountdown());
                    }
                } else if (adData.getCountdownFallback() > 0) {
                    if (replayed) {
                        applyOrientation(orientation, false);
                    } else {
                        updateCountdown(adData.getCountdownFallback());
                    }
                }

                // The delay is in seconds, so 3 becomes 3000 ms before the page's install button
                // is shown.
                if (adData.getInstallButtonDelay() > 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:showInstallButton()");
                        }
                    }, adData.getInstallButtonDelay() * 1000);
                }
            } else if (isEndCardUrl(url)) {
                // The end card has its own close, so the native button is hidden and the end-card
                // state is set.
                hideCloseButton();
                endCardShown = true;
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:setSdkVersionNumber('2.3.0')");
                        if (adData.isReplayEnabled()) {
                            webView.loadUrl("javascript:showReplayBtn()");
                        }
                    }
                });
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Log.d(TAG, "onReceivedError: ");
            // WebResourceError.getDescription needs API 23, so older versions never set
            // accessDenied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String errorMessage = null;
                if (error.getDescription() != null) {
                    errorMessage = error.getDescription().toString();
                    accessDenied = errorMessage.contains("ERR_ACCESS_DENIED");
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(PlayableADActivity.this);
            String message = "SSL Certificate error.";
            switch (error.getPrimaryError()) {
                case SslError.SSL_UNTRUSTED:
                    message = "The certificate authority is not trusted.";
                    break;
                case SslError.SSL_EXPIRED:
                    message = "The certificate has expired.";
                    break;
                case SslError.SSL_IDMISMATCH:
                    message = "The certificate Hostname mismatch.";
                    break;
                case SslError.SSL_NOTYETVALID:
                    message = "The certificate is not yet valid.";
                    break;
            }
            message += " The page is not loaded.";

            builder.setTitle("SSL Certificate Error");
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            final AlertDialog dialog = builder.create();
            dialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            webView.loadUrl(url);
            return true;
        }
    }

    /**
     * Posted to the WebView because it is also called from the JavaScript thread on replay. A
     * local copy of the ad is preferred over the remote URL.
     */
    private void loadAd() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.VISIBLE);
                String localUrl = adData.getLocalUrl();
                if (TextUtils.isEmpty(localUrl)) {
                    webView.loadUrl(adData.getRemoteUrl());
                } else {
                    webView.loadUrl("file://" + adData.getLocalUrl());
                }
            }
        });
    }

    private boolean isAdUrl(String url) {
        return !TextUtils.isEmpty(url) && (TextUtils.equals(url, "file://" + adData.getLocalUrl()) ||
                TextUtils.equals(url, adData.getRemoteUrl()));
    }

    private boolean isEndCardUrl(String url) {
        return !TextUtils.isEmpty(url) && (TextUtils.equals(url, "file://" + adData.getEndCardLocalUrl()) ||
                TextUtils.equals(url, adData.getEndCardRemoteUrl()));
    }

    /**
     * The spinner is 25 dp square, for example 50 px at density 2.0, centred over the WebView.
     */
    private void setupLoadingView(ViewGroup container) {
        loadingView = new ProgressBar(this);
        int size = (int) (25 * density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.gravity = Gravity.CENTER;
        container.addView(loadingView, params);
    }

    /**
     * Confirming closes the ad and cancelling does nothing. Either way, dismissal resumes media
     * only if the activity is in the foreground.
     */
    private void setupExitDialog() {
        exitDialog = new ExitDialog(this);
        exitDialog.setListener(new ExitDialog.ExitListener() {
            @Override
            public void onConfirm() {
                closeAd();
            }

            @Override
            public void onCancel() {

            }
        });
        exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (resumed) {
                    resumeMedia();
                }
            }
        });
    }

    /**
     * Added after the WebView so it is drawn on top. It stays hidden until an orientation is
     * applied. At density 3.0 the button is 90 px with 9 px padding and a 30 px margin.
     */
    private void setupCloseButton(ViewGroup container) {
        closeButton = new CloseButton(this);
        closeButton.setVisibility(View.GONE);

        int pdSize = (int) (3 * density);
        closeButton.setPadding(pdSize, pdSize, pdSize, pdSize);

        int size = (int) (30 * density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        int margin = (int) (10 * density);
        params.setMargins(margin, margin, margin, margin);

        closeButton.setLayoutParams(params);

        closeButton.setCloseClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing from an end card counts as a successful presentation. Before that, the
                // ad either closes at once or asks for confirmation with media paused.
                if (endCardShown) {
                    reportSuccess();
                    trackLandingEvent(adData.getCloseUrls(), "rigid");
                    finish();
                } else if (animatedEndCardShown) {
                    reportSuccess();
                    trackLandingEvent(adData.getCloseUrls(), "animated");
                    finish();
                } else {
                    if (adData.shouldCloseDirectly()) {
                        closeAd();
                    } else {
                        exitDialog.show();
                        exitDialog.setOrientation(orientationMode);
                        pauseMedia();
                    }
                }
            }
        });

        container.addView(closeButton);
    }

    /**
     * Reports a close without success and fires the close URL. Touch events are collected here
     * only when no end card has shown, since the end-card paths collect them already.
     */
    private void closeAd() {
        reportClosed();
        trackEvent(Collections.singletonList(adData.getCloseTrackUrl()));
        if (!endCardShown && !animatedEndCardShown) {
            collectEvents();
        }
        finish();
    }

    /**
     * Always reports success first, then the close.
     */
    private void reportSuccess() {
        EventReporter.getInstance().report(this.adId, StatusCode.PRESENT_SUCCESSFUL);
        reportClosed();
    }

    private void reportClosed() {
        closeReported = true;
        EventReporter.getInstance().report(this.adId, StatusCode.PRESENT_AD_CLOSED);
    }

    // Reads the recorded touch events from the page and reports them as "x,y,t:" triples
    private void collectEvents() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("getEvents()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("x,y,t:");
                    try {
                        JSONObject res = new JSONObject(s);
                        JSONArray events = res.getJSONArray("events");
                        int len = events.length();
                        for (int i = 0; i < len; i ++) {
                            JSONObject event = events.getJSONObject(i);
                            JSONObject center = event.optJSONObject("center");
                            Double x = center.optDouble("x", -1);
                            Double y = center.optDouble("y", -1);
                            Double t = event.optDouble("videoTime", -1);
                            sb.append(x).append(",")
                                    .append(y).append(",")
                                    .append(t).append(":");
                        }
                    } catch (Exception e) {
                        sb.append(-1).append(",")
                                .append(-1).append(",")
                                .append(-1).append(":");
                    }
                    trackEvent(Collections.singletonList(adData.withEvents(sb.toString())));
                }
            });
        }
    }

    /**
     * Tracks the landing URLs by current state, then opens either the app download or the market.
     * The install-click status is reported whether or not the launch worked.
     */
    private void handleInstallClick() {
        if (endCardShown) {
            trackLandingEvent(adData.getLandingUrls(), "rigid");
        } else if (animatedEndCardShown) {
            trackLandingEvent(adData.getLandingUrls(), "animated");
        } else {
            trackEvent(adData.getDefaultLandingUrls());
        }

        if (adData.isAppDownload()) {
            if (AppLauncher.tryLaunch(this, adData.getAppPackage(), adData.getDownloadUrl())) {
                // Install URLs are tracked only when the launch succeeds.
                trackEvent(adData.getInstallUrls());
            } else {
                Toast.makeText(this, "Download app failed", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (!AppLauncher.tryLaunch(this, adData.getMarketUrl(), adData.getAppPackage())) {
                Toast.makeText(this, "Open App Market failed", Toast.LENGTH_SHORT).show();
            }
        }

        EventReporter.getInstance().report(adId, StatusCode.PRESENT_LANDING_PAGE_INSTALL_BTN_CLICKED);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity is locked to portrait. Landscape ads are handled by the page, and only the
        // close button's placement follows it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        density = getResources().getDisplayMetrics().density;

        adData = loadAdData();
        // Without ad data no views are built. onDestroy, onPause and onResume check adData for the
        // same reason.
        if (adData == null) {
            EventReporter.getInstance().report(adId, StatusCode.UNKNOWN);
            finish();
        } else {
            adSession.setState(18);
            // From here on, reports use the session's own id instead of the intent extra.
            adId = adSession.getAdId();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Logger.d(TAG, "web contents debugging enable");
                // Remote debugging of the page follows the SDK's debug logging flag.
                WebView.setWebContentsDebuggingEnabled(Logger.debugEnabled);
            }

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            FrameLayout container = new FrameLayout(this);
            container.setBackgroundColor(Color.BLACK);
            container.setLayoutParams(layoutParams);

            setupWebView(container);
            setupLoadingView(container);
            setupCloseButton(container);
            setupExitDialog();

            setContentView(container, layoutParams);

            loadAd();

            // Start URLs are tracked once here for the first play; replays track them again in
            // replay().
            trackEvent(adData.getStartUrls());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adData != null) {
            // Releases the WebView and makes sure a close is reported even if the activity ends
            // without a close path.
            webView.destroy();
            if (!closeReported) {
                reportClosed();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK
                || loadingView.getVisibility() == View.VISIBLE
                || accessDenied) {
            return super.onKeyDown(keyCode, event);
        }

        if (canGoBackInWeb()) {
            webView.goBack();
        }

        return true;
    }

    // Back navigation is only allowed on pages other than the ad and its end card
    private boolean canGoBackInWeb() {
        String currentUrl = webView.getUrl();
        String cardRemoteUrl = adData.getEndCardRemoteUrl();
        String cardLocalUrl = "file://" + adData.getEndCardLocalUrl();
        String remoteUrl = adData.getRemoteUrl();
        String localUrl = "file://" + adData.getLocalUrl();

        return !TextUtils.equals(currentUrl, cardRemoteUrl) &&
                !TextUtils.equals(currentUrl, cardLocalUrl) &&
                !TextUtils.equals(currentUrl, remoteUrl) &&
                !TextUtils.equals(currentUrl, localUrl) &&
                webView.canGoBack();
    }

    @Override
    protected void onPause() {
        // Media is paused whenever the activity leaves the foreground.
        super.onPause();
        if (adData != null) {
            resumed = false;
            pauseMedia();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adData != null) {
            resumed = true;
            // While the exit dialog is open, media stays paused; dismissing the dialog resumes it.
            if (!exitDialog.isShowing()) {
                resumeMedia();
            }
        }
    }

    /**
     * Resumes the page's video and audio and plays its background music element.
     */
    private void resumeMedia() {
        webView.loadUrl("javascript:resumeVideoAudio()");
        webView.loadUrl("javascript:$('#bgMusicPlayer').get(0).play()");
    }

    /**
     * Pauses the page's video and audio and its background music element.
     */
    private void pauseMedia() {
        webView.loadUrl("javascript:pauseVideoAudio()");
        webView.loadUrl("javascript:$('#bgMusicPlayer').get(0).pause()");
    }

    private void hideCloseButton() {
        closeButton.setVisibility(View.GONE);
    }
}
