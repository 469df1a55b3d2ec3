/*
 * Stand-in for the ad SDK's banner: there is no ad server here. A request puts one plain
 * placeholder banner into the container; callbacks are posted to the main thread.
 */
package com.yumi.android.sdk.ads.publish;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yumi.android.sdk.ads.publish.enumbean.AdSize;
import com.yumi.android.sdk.ads.publish.listener.IYumiBannerListener;

public class YumiBanner {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Activity activity;
	private IYumiBannerListener listener;
	private FrameLayout container;
	private TextView adView;

	/**
	 * slotId and autoRefresh are ignored; no ad is fetched.
	 */
	public YumiBanner(Activity activity, String slotId, boolean autoRefresh) {
		this.activity = activity;
	}

	/**
	 * Size and width choice are ignored; the placeholder is always full width and 50 dp high.
	 */
	public void setBannerContainer(FrameLayout container, AdSize adSize, boolean isMatchWindowWidth) {
		this.container = container;
	}

	public void setBannerEventListener(IYumiBannerListener listener) {
		this.listener = listener;
	}

	public void setChannelID(String channelID) {
	}

	public void setVersionName(String versionName) {
	}

	public void requestYumiBanner() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (adView == null) {
					adView = new TextView(activity);
					adView.setText("AD");
					adView.setGravity(Gravity.CENTER);
					adView.setTextColor(Color.WHITE);
					adView.setBackgroundColor(Color.rgb(0, 90, 160));
					container.addView(adView, new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT, (int) (50 * activity.getResources().getDisplayMetrics().density)));
				}
				adView.setVisibility(View.VISIBLE);
				if (listener != null) {
					listener.onBannerPrepared();
					listener.onBannerExposure();
				}
			}
		});
	}

	/** The placeholder has nothing to resume; the request shows it. */
	public void resumeBanner() {
	}

	public void dismissBanner() {
		if (adView != null) {
			adView.setVisibility(View.GONE);
		}
	}

	public void onDestroy() {
		handler.removeCallbacksAndMessages(null);
	}
}
