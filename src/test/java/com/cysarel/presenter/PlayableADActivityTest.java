/*
 * Runs the playable-ad activity under Robolectric from start to finish. Each test registers ad
 * JSON with the session manager and launches the activity through its static start. Because
 * Robolectric loads no real pages, the test then supplies page-finished events, script answers and
 * bridge calls to the WebView itself. It checks the views, the last loaded URL and the status
 * codes the activity reports. The helpers idle the main looper after each step, so work the
 * activity posted has run before any assertion reads its effects.
 */
package com.cysarel.presenter;

import static com.cysarel.constants.StatusCode.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.widget.Button;

import com.cysarel.EventReporter;
import com.cysarel.model.AdData;
import com.cysarel.model.AdSession;
import com.cysarel.model.AdSessionManager;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWebView;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlayableADActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Codes arrive in the order they are reported and are never cleared inside a test. A test that
     * calls start several times therefore sees the codes from all of its ads in one list.
     */
    private final List<Integer> reports = new ArrayList<>();
    private ActivityController<PlayableADActivity> controller;
    private PlayableADActivity activity;

    @Before
    public void listen() {
        // The reporter is a single shared instance, so each test replaces the listener before it
        // runs. The ad id is dropped and only the code is kept.
        EventReporter.getInstance().setListener(new EventReporter.Listener() {
            @Override
            public void onEvent(String adId, int code) {
                reports.add(code);
            }
        });
    }

    // Registers the ad as the SDK's caller does, then starts it.
    private void start(String json) throws Exception {
        // Android's org.json parser accepts unquoted keys and single-quoted strings, which keeps
        // the ad JSON in the tests short. Every call registers the ad under the same id, "ad1".
        AdSessionManager.getInstance().addSession(new AdSession("ad1", new AdData(new JSONObject(json))));
        PlayableADActivity.start(app, "ad1");
        // Start only records the launch intent on the shadow application. The test takes that
        // intent and builds the activity from it, and setup drives it from create through resume.
        controller = Robolectric.buildActivity(PlayableADActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        activity = controller.get();
        idle();
    }

    private void idle() {
        // Runs every main-looper task that is due now without moving the clock. Delayed posts,
        // such as countdown ticks, stay queued until a test calls idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowWebView web() {
        return shadowOf(activity.webView);
    }

    private void finished(String url) {
        // Calls the client's page-finished callback by hand, standing for the page completing its
        // load, and then runs whatever the activity posted in response.
        web().getWebViewClient().onPageFinished(activity.webView, url);
        idle();
    }

    private void answer(String value) {
        // Gives the given value to the callback of the most recent evaluateJavascript call,
        // standing for the page script's result.
        web().getLastEvaluatedJavascriptCallback().onReceiveValue(value);
        idle();
    }

    private void page(String method) throws Exception {
        // Fetches the object registered under the name "CysaRel" and calls the named public
        // no-argument method by reflection, the way the page's JavaScript calls the bridge.
        Object bridge = web().getJavascriptInterface("CysaRel");
        bridge.getClass().getMethod(method).invoke(bridge);
        idle();
    }

    private String closeText() {
        return activity.closeButton.getText().toString();
    }

    private void clickDialog(String text) {
        // Walks the dialog's view tree breadth-first. Children are appended to the list while it
        // is being walked, and the loop bound is read again each round, so every descendant is
        // visited. Every button whose text matches is clicked.
        List<View> views = new ArrayList<>(Arrays.asList(activity.exitDialog.getWindow().getDecorView()));
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
                view.performClick();
            } else if (view instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) view).getChildCount(); j++) {
                    views.add(((ViewGroup) view).getChildAt(j));
                }
            }
        }
        idle();
    }

    @Test
    public void showsPageThenCountdownCloseAndInstallButton() throws Exception {
        start("{localUrl:'/ad/index.html',countdown:3,installButtonDelay:2}");
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
        assertEquals("file:///ad/index.html", activity.webView.getUrl());
        finished("file:///ad/index.html");
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        answer("{orientation:'PORTRAIT'}");
        assertEquals("3", closeText());
        // While the countdown is still running, a click on the close button opens no exit dialog.
        activity.closeButton.performClick();
        assertFalse(activity.exitDialog.isShowing());
        // Worked example: installButtonDelay 2 has passed after 2.1 s, so the install-button
        // script has been loaded. The close button shows 3 - 2 = 1. One more second takes the
        // count to 0, and the button shows "X".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("javascript:showInstallButton()", web().getLastLoadedUrl());
        assertEquals("1", closeText());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("X", closeText());
    }

    @Test
    public void pageEventsThroughEndCardToClose() throws Exception {
        start("{localUrl:'/ad/index.html',endCardLocalUrl:'/ad/end.html',replayEnabled:true}");
        page("mediationStart");
        page("mediationEnd");
        // With an end card configured, mediationEnd loads the end-card page in place of closing
        // the ad.
        assertEquals("file:///ad/end.html", web().getLastLoadedUrl());
        finished("file:///ad/end.html");
        // Finishing the end-card page marks it as shown. Because replayEnabled is set, the
        // activity then loads the replay-button script.
        assertTrue(activity.endCardShown);
        assertEquals("javascript:showReplayBtn()", web().getLastLoadedUrl());
        page("goInstallApp");
        page("closeWebView");
        // Closing through the page after the end card adds PRESENT_SUCCESSFUL ahead of
        // PRESENT_AD_CLOSED.
        assertEquals(Arrays.asList(PRESENT_VIDEO_START, PRESENT_VIDEO_FINISHED,
                PRESENT_LANDING_PAGE_INSTALL_BTN_CLICKED, PRESENT_SUCCESSFUL, PRESENT_AD_CLOSED), reports);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void animatedEndCardReplayAndLoadFailure() throws Exception {
        start("{localUrl:'/ad/index.html'}");
        // animatedEndCard reports PRESENT_VIDEO_FINISHED without a start code. The angle in the
        // answer becomes the close button's rotation, and no countdown runs, so the button shows
        // "X" at once.
        page("animatedEndCard");
        answer("{orientation:'LANDSCAPE',angle:-90}");
        assertEquals("X", closeText());
        assertEquals(-90f, activity.closeButton.getRotation(), 0);
        // Replay hides the close button and loads the ad's first page again.
        page("landingPageReplay");
        assertEquals(View.GONE, activity.closeButton.getVisibility());
        assertEquals("file:///ad/index.html", web().getLastLoadedUrl());
        page("mediationStart");
        page("videoDidFailLoading");
        // The mediationStart after replay adds no code. A load failure reports UNKNOWN and
        // finishes the activity.
        assertEquals(Arrays.asList(PRESENT_VIDEO_FINISHED, UNKNOWN), reports);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void countdownFallbackAndNoCountdownAfterReplay() throws Exception {
        start("{localUrl:'/a.html',countdownFallback:4}");
        finished("file:///a.html");
        answer("{orientation:'LANDSCAPE',angle:90}");
        // Without countdown, countdownFallback supplies the count of 4.
        assertEquals("4", closeText());
        assertEquals(90f, activity.closeButton.getRotation(), 0);
        // The test starts a second ad in the same test. It has neither countdown nor
        // countdownFallback, so the close button stays gone after the page finishes.
        start("{localUrl:'/b.html'}");
        finished("file:///b.html");
        assertEquals(View.GONE, activity.closeButton.getVisibility());
        start("{localUrl:'/c.html',countdown:5}");
        // Replay comes before the page finishes, so countdown 5 is not used and the button shows
        // "X" straight away.
        page("landingPageReplay");
        finished("file:///c.html");
        assertEquals("X", closeText());
    }

    @Test
    public void endCardFromRemoteUrlOrClosingWithoutOne() throws Exception {
        start("{remoteUrl:'https://ads.test/ad',endCardRemoteUrl:'https://ads.test/end'}");
        // A remote URL is loaded exactly as given.
        assertEquals("https://ads.test/ad", web().getLastLoadedUrl());
        page("mediationEnd");
        assertEquals("https://ads.test/end", web().getLastLoadedUrl());
        start("{remoteUrl:'https://ads.test/ad'}");
        // With no end card configured, mediationEnd closes the activity.
        page("mediationEnd");
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList(PRESENT_VIDEO_FINISHED, PRESENT_AD_CLOSED), reports);
    }

    @Test
    public void closeButtonAsksInExitDialog() throws Exception {
        start("{localUrl:'/a.html',countdown:0}");
        finished("file:///a.html");
        // An answer with no orientation still lets the activity show the close button. With
        // countdown 0, the first click opens the exit dialog.
        answer("{}");
        activity.closeButton.performClick();
        assertTrue(activity.exitDialog.isShowing());
        // Opening the exit dialog pauses the page's background music through a javascript: URL,
        // and choosing Continue plays it again.
        assertEquals("javascript:$('#bgMusicPlayer').get(0).pause()", web().getLastLoadedUrl());
        clickDialog("Continue");
        assertFalse(activity.exitDialog.isShowing());
        assertEquals("javascript:$('#bgMusicPlayer').get(0).play()", web().getLastLoadedUrl());
        activity.closeButton.performClick();
        clickDialog("Close");
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList(PRESENT_AD_CLOSED), reports);
    }

    @Test
    public void closeButtonAfterEndCardOrClosingDirectly() throws Exception {
        start("{localUrl:'/a.html',countdown:0,closeDirectly:true}");
        finished("file:///a.html");
        answer("{}");
        activity.closeButton.performClick();
        // With closeDirectly set, the click skips the dialog and finishes the activity.
        assertFalse(activity.exitDialog.isShowing());
        assertTrue(activity.isFinishing());
        start("{localUrl:'/a.html'}");
        page("animatedEndCard");
        answer("{}");
        activity.closeButton.performClick();
        assertTrue(activity.isFinishing());
        // Codes from both ads: the first ad closes with AD_CLOSED alone. The second ad reports
        // VIDEO_FINISHED from animatedEndCard, then SUCCESSFUL and AD_CLOSED when it is closed
        // after the end card.
        assertEquals(Arrays.asList(PRESENT_AD_CLOSED, PRESENT_VIDEO_FINISHED, PRESENT_SUCCESSFUL, PRESENT_AD_CLOSED), reports);
    }

    @Test
    public void installClickOpensAppDownloadPageOrMarket() throws Exception {
        start("{localUrl:'/a.html',appDownload:true,appPackage:'com.example.game',downloadUrl:'https://dl.test/game.apk'}");
        // With appDownload set, the page click opens the download URL as an ACTION_VIEW intent.
        page("MediapageClick");
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://dl.test/game.apk", download.getDataString());
        ComponentName game = new ComponentName("com.example.game", "com.example.game.Main");
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        // Registering a launcher activity for the package makes it resolvable, so goInstallApp
        // starts that activity.
        packageManager.addActivityIfNotPresent(game);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(game, filter);
        page("goInstallApp");
        assertEquals(game, shadowOf(app).getNextStartedActivity().getComponent());
        // This ad has no appDownload flag, so goInstallApp opens the market URL even though the
        // launcher activity registered above is still present.
        start("{localUrl:'/a.html',appPackage:'com.example.game',marketUrl:'market://details?id=com.example.game'}");
        page("goInstallApp");
        assertEquals("market://details?id=com.example.game", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(3, reports.size());
    }

    @Test
    public void trackingSendsQueryParametersAndUserAgent() throws Exception {
        final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
        // Binding port 0 picks a free port. The handler records the path and query together with
        // the User-Agent header and answers 204 with no body; a length of -1 means none.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("User-Agent"));
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            start("{localUrl:'/a.html',endCardLocalUrl:'/e.html',startUrls:['" + base + "/start'],videoEndUrls:['"
                    + base + "/end'],endCardUrls:['" + base + "/card'],eventsUrl:'" + base + "/events'}");
            String userAgent = activity.webView.getSettings().getUserAgentString();
            // Start URLs are requested as soon as the ad starts, with replay_num=0 and the
            // WebView's own user agent. Polling waits up to 5 s because the requests come from
            // another thread; poll returns null on timeout.
            assertEquals("/start?replay_num=0 " + userAgent, requests.poll(5, TimeUnit.SECONDS));
            page("mediationEnd");
            answer("{}");
            page("replay");
            StringBuilder sent = new StringBuilder();
            // Four requests follow: video end, events, card and the replayed start. They are
            // collected first and then searched, so the test does not depend on the order in which
            // they arrive.
            for (int i = 0; i < 4; i++) {
                sent.append(requests.poll(5, TimeUnit.SECONDS)).append('\n');
            }
            assertTrue(sent.toString().contains("/end?replay_num=0 " + userAgent));
            assertTrue(sent.toString().contains("/events?events=x%2Cy%2Ct%3A-1%2C-1%2C-1%3A&replay_num=0 "));
            // Replay increments replay_num, so the start URL is requested again with 1.
            assertTrue(sent.toString().contains("/start?replay_num=1 "));
            assertTrue(sent.toString().matches("(?s).*/card\\?[^ ]*landing_page=rigid.*"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void unknownAdIdIsReportedAndFinishes() {
        // No session exists for this id, so setup alone reports UNKNOWN and finishes the activity.
        PlayableADActivity.start(app, "unknown");
        activity = Robolectric.buildActivity(PlayableADActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(Arrays.asList(UNKNOWN), reports);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyMediaPauseAndSslDialog() throws Exception {
        start("{localUrl:'/a.html'}");
        finished("file:///a.html");
        web().setCanGoBack(true);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Even though canGoBack is true, back is consumed without navigating until the page has
        // moved to an inner URL. After shouldOverrideUrlLoading, back calls goBack once.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(0, web().getGoBackInvocations());
        web().getWebViewClient().shouldOverrideUrlLoading(activity.webView, "https://ads.test/inner");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, web().getGoBackInvocations());

        // Pausing and resuming the activity pauses and resumes the background music in the same
        // way the exit dialog does.
        controller.pause();
        assertEquals("javascript:$('#bgMusicPlayer').get(0).pause()", web().getLastLoadedUrl());
        controller.resume();
        assertEquals("javascript:$('#bgMusicPlayer').get(0).play()", web().getLastLoadedUrl());

        final StringBuilder answers = new StringBuilder();
        web().getWebViewClient().onReceivedSslError(activity.webView, new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.append("proceed ");
            }

            @Override
            public void cancel() {
                answers.append("cancel ");
            }
        }, new SslError(SslError.SSL_EXPIRED, (SslCertificate) null, "https://ads.test"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The certificate has expired. The page is not loaded.", shadowOf(dialog).getMessage());
        // The dialog's positive button cancels the handler and never proceeds.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("cancel ", answers.toString());
    }
}
