/*
 * Stand-in for the ad SDK's splash ad: there is no ad server here. It puts a plain placeholder
 * into its container, calls onSplashShow, and onSplashClose three seconds later; callbacks are
 * posted to the main thread.
 */
package com.yumi.android.sdk.ads.self.ads.s;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SplashAD {

	private final Handler handler = new Handler(Looper.getMainLooper());

	public SplashAD(Activity activity, String slotId, FrameLayout container, int width, int height,
			final SplashADListener listener) {
		TextView adView = new TextView(activity);
		adView.setText("AD");
		adView.setTextSize(48);
		adView.setGravity(Gravity.CENTER);
		adView.setTextColor(Color.WHITE);
		adView.setBackgroundColor(Color.rgb(200, 60, 40));
		container.addView(adView, new FrameLayout.LayoutParams(width, height));
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onSplashShow();
			}
		});
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				listener.onSplashClose();
			}
		}, 3000);
	}

	public void destory() {
		handler.removeCallbacksAndMessages(null);
	}
}
