/*
 * Stand-in for the ad SDK's interstitial: there is no ad server here. A request loads a
 * placeholder ad, showing it gives exposure then closed and loads the next; callbacks are posted
 * to the main thread.
 */
package com.yumi.android.sdk.ads.publish;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.yumi.android.sdk.ads.publish.listener.IYumiInterstititalListener;

public class YumiInterstitial {

	/** Set by tests only: every request answers that there is no ad to fill. */
	public static boolean noFill = false;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private IYumiInterstititalListener listener;
	private boolean prepared;

	/**
	 * Activity, slot id and autoReload are ignored; here a new load always follows a close.
	 */
	public YumiInterstitial(Activity activity, String slotId, boolean autoReload) {
	}

	public void setChannelID(String channelID) {
	}

	public void setVersionName(String versionName) {
	}

	public void setInterstitialEventListener(IYumiInterstititalListener listener) {
		this.listener = listener;
	}

	public void requestYumiInterstitial() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (noFill) {
					listener.onInterstitialPreparedFailed(LayerErrorCode.ERROR_NO_FILL);
				} else {
					prepared = true;
					listener.onInterstitialPrepared();
				}
			}
		});
	}

	/**
	 * fromLauncher is ignored.
	 */
	public void showInterstitial(boolean fromLauncher) {
		// Taken before clearing, so a second show before the next load fails.
		final boolean shown = prepared;
		prepared = false;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!shown) {
					listener.onInterstitialExposureFailed();
					return;
				}
				listener.onInterstitialExposure();
				listener.onInterstitialClosed();
				requestYumiInterstitial();
			}
		});
	}

	public boolean onBackPressed() {
		return false;
	}

	public void onDestory() {
		handler.removeCallbacksAndMessages(null);
	}
}
