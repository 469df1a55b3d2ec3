/*
 * Stand-in for the ad SDK's interstitial listener (no ad server here).
 */
package com.yumi.android.sdk.ads.publish.listener;

import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;

public interface IYumiInterstititalListener {
	void onInterstitialPreparedFailed(LayerErrorCode errorCode);

	void onInterstitialPrepared();

	void onInterstitialClicked();

	void onInterstitialClosed();

	void onInterstitialExposureFailed();

	void onInterstitialExposure();
}
