/*
 * Stand-in for the ad SDK's rewarded video listener (no ad server here).
 */
package com.yumi.android.sdk.ads.publish.listener;

public interface IYumiMediaListener {
	void onMediaIncentived();

	void onMediaExposure();

	void onMediaClosed();

	void onMediaClicked();
}
