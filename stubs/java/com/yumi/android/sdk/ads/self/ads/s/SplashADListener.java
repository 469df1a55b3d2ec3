/*
 * Stand-in for the ad SDK's splash listener (no ad server here).
 */
package com.yumi.android.sdk.ads.self.ads.s;

public interface SplashADListener {
	void onSplashShow();

	void onSplashFailed(String message);

	void onSplashClose();

	void onSplashClick();
}
