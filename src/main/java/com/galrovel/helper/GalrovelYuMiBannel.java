/*
 * Shows a banner ad at the bottom of the Unity activity through static calls. onCreate must run
 * first: it overlays a full-width, bottom-centred FrameLayout, builds the listener and creates the
 * YumiBanner in that container. The channel and version come from Helper. ShowBanner and
 * HideBanner post to the UI thread and do nothing while banner is null. The listener only logs.
 */
package com.galrovel.helper;

import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.yumi.android.sdk.ads.publish.YumiBanner;
import com.yumi.android.sdk.ads.publish.enumbean.AdSize;
import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.yumi.android.sdk.ads.publish.listener.IYumiBannerListener;

public class GalrovelYuMiBannel {
	private static YumiBanner banner = null;
	private static IYumiBannerListener yumiBannerListener = null;
	private static String TAG ="--GalrovelYuMiBannel --";

	public static void onCreate() {


		Log.e(TAG, "准备Banner");
		FrameLayout mLayout=new FrameLayout(U3dPlugin.getActivity());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		// addContentView adds the container on top of the existing content instead of replacing
		// it.
		U3dPlugin.getActivity().addContentView(mLayout, params);
		// The listener must exist before setBannerEventListener below, or null would be
		// registered.
		SetBannerListener();
		banner = new YumiBanner(U3dPlugin.getActivity(), "YOUR_BANNER_SLOT_ID",true);
		banner.setBannerEventListener(yumiBannerListener);
		banner.setBannerContainer(mLayout, AdSize.BANNER_SIZE_AUTO, true);
		banner.setChannelID(Helper.channelID);
		banner.setVersionName(Helper.GetVersion());
	}

	private static void SetBannerListener() {
		yumiBannerListener = new IYumiBannerListener() {
			@Override
			public void onBannerPrepared() {
				Log.e(TAG, "加载成功");
			}

			@Override
			public void onBannerPreparedFailed(LayerErrorCode layerErrorCode) {
				Log.e(TAG, "加载失败："+layerErrorCode.getMsg());
			}

			@Override
			public void onBannerExposure() {
				Log.e(TAG, "展示成功");
			}

			@Override
			public void onBannerClicked() {
				Log.e(TAG, "点击Bannel");
			}

			@Override
			public void onBannerClosed() {
				Log.e(TAG, "关闭Bannel");
			}
		};
	}
	public static void ShowBanner() {
		U3dPlugin.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (banner != null) {
					Log.e(TAG, "ShowBanner");
					// Each call requests a new banner and then resumes it.
					banner.requestYumiBanner();
					banner.resumeBanner();
				}
			}
		});
	}

	public static void HideBanner() {
		// Logs from the calling thread before the work is posted to the UI thread.
		Logger.LogError(TAG+" Banel is null :"+banner);
		U3dPlugin.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (banner != null) {
					banner.dismissBanner();
				}
			}
		});
	}

	public static void onDestroy(){
		if(banner != null) {
			banner.onDestroy();
		}
	}
}
