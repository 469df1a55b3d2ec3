/*
 * Stand-in for the ad SDK's rewarded video: there is no ad server here. A request loads a
 * placeholder video; showing it gives exposure, the reward and closed, then loads the next.
 * Callbacks are posted to the main thread.
 */
package com.yumi.android.sdk.ads.publish;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yumi.android.sdk.ads.publish.listener.IYumiMediaListener;

public class YumiMedia {

	/** Set by tests only: the player is closed before the video earns its reward. */
	public static boolean closeBeforeReward = false;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private IYumiMediaListener listener;
	private boolean prepared;

	public YumiMedia(Activity activity, String slotId) {
	}

	public void setChannelID(String channelID) {
	}

	public void setVersionName(String versionName) {
	}

	public void setMediaEventListner(IYumiMediaListener listener) {
		this.listener = listener;
	}

	public void requestYumiMedia() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				prepared = true;
			}
		});
	}

	public boolean isMediaPrepared() {
		return prepared;
	}

	public void showMedia() {
		if (!prepared) {
			return;
		}
		prepared = false;
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onMediaExposure();
				if (!closeBeforeReward) {
					listener.onMediaIncentived();
				}
				listener.onMediaClosed();
				requestYumiMedia();
			}
		});
	}

	public void onDestory() {
		handler.removeCallbacksAndMessages(null);
	}
}
