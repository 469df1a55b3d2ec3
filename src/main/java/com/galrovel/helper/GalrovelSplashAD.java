/*
 * Shows a full-screen splash ad before handing control to UnityPlayerActivity. onCreate builds a
 * vertical layout whose single weighted FrameLayout holds the ad. It then reads the slot key from
 * the "config" preferences and either starts the ad or opens the Unity activity at once. The ad
 * listener opens the Unity activity and finishes when the ad fails or closes, so those callbacks
 * are the way forward. Back presses are swallowed meanwhile, and onDestroy releases the ad.
 */
package com.galrovel.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.yumi.android.sdk.ads.self.ads.s.SplashAD;
import com.yumi.android.sdk.ads.self.ads.s.SplashADListener;
import com.galrovel.flipflop.UnityPlayerActivity;

public class GalrovelSplashAD extends Activity {

	private SplashAD splashAD;
	private FrameLayout container;
	private SharedPreferences sp;
	private int adwidth;
	private int adheight;
	private String key;
	int logodip = 40;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Relaunching an existing instance with FLAG_ACTIVITY_BROUGHT_TO_FRONT ends this screen at
		// once, so the splash ad is never created twice.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			super.onCreate(savedInstanceState);
			finish();
		}
		else {
			super.onCreate(savedInstanceState);
			LinearLayout m_linLayout = new LinearLayout(this);
			m_linLayout.setOrientation(LinearLayout.VERTICAL);
			this.setContentView(m_linLayout);
			sp = getSharedPreferences("config", MODE_PRIVATE);

			container = new FrameLayout(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 0);
			// A zero height with weight 1 lets the container take all the vertical space of the
			// layout.
			lp.weight = 1;
			m_linLayout.addView(container, lp);
			DisplayMetrics dm = getResources().getDisplayMetrics();
			// The full display size, in pixels, is passed to SplashAD as the ad size.
			adwidth = dm.widthPixels;
			adheight = dm.heightPixels;
			// A missing entry yields the non-empty default, so the fallback below runs only when
			// an empty string was stored.
			key = sp.getString("adsxyo9j", "YOUR_SPLASH_SLOT_ID");

			if (key == null || "".equals(key)) {
				Log.e("GalrovelSplashAD", "没有填入应用ID:");
				// Without a key no ad is built, and the Unity activity starts directly.
				Intent intent = new Intent();
				intent.setClass(GalrovelSplashAD.this, UnityPlayerActivity.class);
				startActivity(intent);
				finish();
			}
			else {
				startAD();
			}
		}
	}

	/**
	 * Requires key, container and the ad size to be set by onCreate first. Failure and close both
	 * lead to the same hand-off, while show and click only log.
	 */
	private void startAD() {
		splashAD = new SplashAD(this, key, container, adwidth, adheight,
				new SplashADListener() {

					@Override
					public void onSplashShow() {
						Log.e("GalrovelSplashAD", "开屏展示:");
					}

					@Override
					public void onSplashFailed(String message) {
						Log.e("GalrovelSplashAD", "开屏失败:" + message);
						Intent intent = new Intent();
						intent.setClass(GalrovelSplashAD.this, UnityPlayerActivity.class);
						startActivity(intent);
						finish();
					}

					@Override
					public void onSplashClose() {
						Log.e("GalrovelSplashAD", "开屏关闭:");
						Intent intent = new Intent();
						intent.setClass(GalrovelSplashAD.this, UnityPlayerActivity.class);
						startActivity(intent);
						finish();
					}

					@Override
					public void onSplashClick() {
						Log.e("GalrovelSplashAD", "开屏点击:");
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// splashAD stays null when onCreate finished early or skipped the ad.
		if (splashAD != null) {
			splashAD.destory();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back, so the user cannot leave before the ad closes or fails.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Converts dp to pixels, rounding to nearest: with density 2.0, 40 dp gives 40 * 2.0 + 0.5 =
	 * 80.5, truncated to 80.
	 */
	public static int dip2px(Context context, int dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dip * scale + 0.5f);
	}
}
