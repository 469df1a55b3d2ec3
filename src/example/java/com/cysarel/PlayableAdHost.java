/*
 * Drives PlayableADActivity end to end under Robolectric and prints each status code the ad
 * reports, by name. It registers an ad session read from a JSON file under the id "demo-ad" and
 * builds the activity from the intent that PlayableADActivity.start sent. It then performs the
 * page-side steps named in the "page" property one by one, calling settle() after each. settle()
 * plays the main looper and fakes the WebView's page-finished and JavaScript-reply callbacks until
 * nothing new turns up. The fields are shared between run() and settle() so that each loaded page
 * and each script callback is handled only once.
 */
package com.cysarel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.cysarel.constants.StatusCode;
import com.cysarel.model.AdData;
import com.cysarel.model.AdSession;
import com.cysarel.model.AdSessionManager;
import com.cysarel.presenter.CloseButton;
import com.cysarel.presenter.PlayableADActivity;
import com.cysarel.util.Logger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Example: does the SDK caller's and the page's part under Robolectric.
 * mvn -B -q test -Dtest=PlayableAdHost -Dad=ad.json '-Dpage=mediationStart,mediationEnd,closeWebView'
 * registers the ad from the JSON file, starts PlayableADActivity, reports pages as loaded, answers
 * the page's JavaScript with "{}" and calls the listed methods of the page's CysaRel bridge;
 * "close" presses the close button, "confirm" the exit dialog's Close, "back" the back key.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayableAdHost {

    private Activity activity;
    private WebView webView;
    /**
     * Robolectric's shadow of webView, read for the last loaded URL, the last script callback and
     * the registered JavaScript interfaces.
     */
    private ShadowWebView web;
    /**
     * The last URL reported as finished; settle() compares against it so a page gets
     * onPageFinished once.
     */
    private String page;
    /**
     * The last script callback answered, compared by identity so the same callback is not answered
     * twice.
     */
    private ValueCallback<String> answered;

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output to stdout; with debugEnabled set, every Logger.d message
        // becomes visible.
        ShadowLog.stream = System.out;
        Logger.debugEnabled = true;
        // Reverse map of StatusCode's public constants from value to name, e.g. 5 to
        // "PRESENT_AD_CLOSED"; getInt(null) reads a static field.
        final Map<Integer, String> names = new HashMap<>();
        for (Field field : StatusCode.class.getFields()) {
            names.put(field.getInt(null), field.getName());
        }
        EventReporter.getInstance().setListener(new EventReporter.Listener() {
            @Override
            public void onEvent(String adId, int code) {
                // A code with no matching constant prints as "null".
                System.out.println("report: " + adId + " " + names.get(code));
            }
        });
        // The "ad" property defaults to ad.json in the working directory; a missing file throws
        // and ends the run.
        String json = new String(Files.readAllBytes(Paths.get(System.getProperty("ad", "ad.json"))), "UTF-8");
        AdSessionManager.getInstance().addSession(new AdSession("demo-ad", new AdData(new JSONObject(json))));
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records the intent that start() sends instead of launching it; the next line
        // takes that intent so the activity is built with it.
        PlayableADActivity.start(app, "demo-ad");
        activity = Robolectric.buildActivity(PlayableADActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        webView = (WebView) find(activity.getWindow().getDecorView(), WebView.class, null);
        web = shadowOf(webView);
        settle();
        // An empty "page" property splits into one empty step, which ends the loop at once; the
        // loop also stops once the activity is finishing, and later steps are skipped.
        for (String step : System.getProperty("page", "").split(",")) {
            if (activity.isFinishing() || step.isEmpty()) {
                break;
            }
            System.out.println("page: " + step);
            if ("close".equals(step)) {
                find(activity.getWindow().getDecorView(), CloseButton.class, null).performClick();
            } else if ("confirm".equals(step)) {
                // Matches the dialog's "Close" button, a Button being a TextView; the message
                // "Close the ad now?" does not match because the text must be equal.
                find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "Close").performClick();
            } else if ("back".equals(step)) {
                activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            } else {
                Object bridge = web.getJavascriptInterface("CysaRel");
                // getMethod finds only public methods with no parameters; an unknown step name
                // throws NoSuchMethodException and ends the run.
                Method method = bridge.getClass().getMethod(step);
                // Lets the call go through even when the bridge's class is not public.
                method.setAccessible(true);
                method.invoke(bridge);
            }
            settle();
        }
        // The tracking requests run on their own threads.
        Thread.sleep(1000);
    }

    // Runs what the activity posted, reports a newly loaded page as finished and answers the
    // page's JavaScript, until nothing changes.
    private void settle() {
        // Repeats because reporting a page finished or answering a script can post more work or
        // load another URL.
        boolean changed = true;
        while (changed) {
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            changed = false;
            String url = web.getLastLoadedUrl();
            // "javascript:" URLs are scripts injected through loadUrl, not pages, so they are
            // never reported as finished.
            if (url != null && !url.startsWith("javascript:") && !url.equals(page)) {
                page = url;
                // The shadow WebView loads nothing, so the client's callback is called here by
                // hand.
                web.getWebViewClient().onPageFinished(webView, url);
                changed = true;
            }
            ValueCallback<String> callback = web.getLastEvaluatedJavascriptCallback();
            if (callback != null && callback != answered) {
                answered = callback;
                // Every evaluateJavascript call gets "{}" as its result.
                callback.onReceiveValue("{}");
                changed = true;
            }
        }
    }

    /**
     * Depth-first, parent before children; returns the first match or null. A non-null text casts
     * the view to TextView, so text should only be passed with a TextView type.
     */
    private static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
