/*
 * Stand-in for the ad SDK's banner listener (no ad server here).
 */
package com.yumi.android.sdk.ads.publish.listener;

import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;

public interface IYumiBannerListener {
	void onBannerPrepared();

	void onBannerPreparedFailed(LayerErrorCode layerErrorCode);

	void onBannerExposure();

	void onBannerClicked();

	void onBannerClosed();
}
