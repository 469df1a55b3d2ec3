/*
 * Loads and shows one interstitial ad slot for the Unity bridge, held in a static instance that
 * onCreate builds and requests once. onCreate needs U3dPlugin's activity to be set already, and it
 * reads Helper's channel ID and version. ShowPopAD raises U3dPlugin.IsOpenpause on the UI thread
 * before showing, so the pause the ad causes is not reported to Unity as a game pause. The
 * listener reports load failure, close and show failure back to Unity through Android_isPlayAD.
 */
package com.galrovel.helper;

import android.util.Log;

import com.yumi.android.sdk.ads.publish.YumiInterstitial;
import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.yumi.android.sdk.ads.publish.listener.IYumiInterstititalListener;

public class GalroVelYuMiInterstitialAD
{

	private static YumiInterstitial interstitial = null;
	private static IYumiInterstititalListener interstititalListener;
	
	public static void onCreate()
	{
		Logger.LogError("开始初始化插屏了, channelID :"+Helper.channelID);
		// The listener is built first because setInterstitialEventListener below reads the field
		// and would otherwise get null.
		SetInterstititalListener();
		
		interstitial = new YumiInterstitial(U3dPlugin.getActivity(),  
				"YOUR_YUMI_SLOT_ID", true);
		interstitial.setChannelID(Helper.channelID);
		interstitial.setVersionName(Helper.GetVersion());
		
		interstitial.setInterstitialEventListener(interstititalListener);
		interstitial.requestYumiInterstitial();
	}
	
	
	
	private static void SetInterstititalListener(){			 
		interstititalListener = new IYumiInterstititalListener() { 
			
			
			// 插屏广告异常时的回调,errorCode 可获取相应的错误码
			@Override 
			public void onInterstitialPreparedFailed(LayerErrorCode errorCode) {
				Log.e("GalroVelYuMiInterstitialAD", "插屏加载失败:" + errorCode);
				U3dPlugin.Android_isPlayAD();
			}
			
			// 插屏加载成功时的回调
			@Override 
			public void onInterstitialPrepared() {
				Log.e("GalroVelYuMiInterstitialAD", "插屏加载成功");
				}
			
			
			// 插屏广告被点击后的回调
			@Override 
			public void onInterstitialClicked() { 
				Log.e("GalroVelYuMiInterstitialAD", "插屏被点击");
				}
			// 插屏广告被关闭时的回调 
			@Override
			public void onInterstitialClosed() { 
				Log.e("GalroVelYuMiInterstitialAD", "插屏关闭");  // 插屏关闭
				U3dPlugin.Android_isPlayAD();
				}
			// 插屏广告展示失败的回调
			@Override 
			public void onInterstitialExposureFailed() { 
				// No ad came up, so no pause will clear the flag that ShowPopAD raised.
				U3dPlugin.IsOpenpause = false;
				U3dPlugin.Android_isPlayAD();
				}

			@Override
			public void onInterstitialExposure() {  // 插屏开启
				Log.e("GalroVelYuMiInterstitialAD", "插屏展示成功");
			}
			};
		}
	
	
	public static void ShowPopAD()
	{
		// Runs on the UI thread; if onCreate has not run, nothing is shown and no callback reaches
		// Unity.
		U3dPlugin.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (interstitial != null) {
					U3dPlugin.IsOpenpause = true;
					Log.e("ShowPopAD", "开始展示插屏了:" +interstitial);
					interstitial.showInterstitial(false);
				}
			}
		});
	}
	
	public static void onDestroy()
	{
		if (interstitial != null)
		{
			interstitial.onDestory();
		}
		
	}

	 public static void onBackPressed() {
		 if (interstitial.onBackPressed()) {
		 }
		 }

	
}
