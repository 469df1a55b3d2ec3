/*
 * Runs a rewarded video ad for the Unity side through static calls. onCreate registers the
 * listener and requests the first video, and ShowMedia plays it. OpenVideoIsLoad reports readiness
 * as "2" (ready) or "1". The result goes back through Android_PlayVideoADEndCallBack with
 * m_strParam appended. IsMediaRewarded carries the reward from the incentive callback to the close
 * callback and is cleared on every close.
 */
package com.galrovel.helper;

import android.util.Log;

import com.yumi.android.sdk.ads.publish.YumiMedia;
import com.yumi.android.sdk.ads.publish.listener.IYumiMediaListener;

public class GalrovelYuMiMediaAD {

	private static YumiMedia media;
	private static IYumiMediaListener mediaListener;
	/**
	 * Set by the caller before showing; it is echoed back unchanged after the "2|" or "1|" prefix.
	 */
	public static String m_strParam;
	private static boolean IsMediaRewarded ;
	public static void onCreate() {
		
		Logger.LogError("开始初始化视屏了 , channelID :" + Helper.channelID);
		SetYUMIMediaListener();
		media = new YumiMedia(U3dPlugin.getActivity(), "YOUR_MEDIA_SLOT_ID");
		media.setChannelID(Helper.channelID);
		media.setVersionName(Helper.GetVersion());
		media.setMediaEventListner(mediaListener);
		media.requestYumiMedia();
	}
	private static void SetYUMIMediaListener(){
		mediaListener = new IYumiMediaListener() {
			@Override
			public void onMediaIncentived() {
				Log.e("GalrovelYuMiMediaAD", "视屏奖励回调:");
				IsMediaRewarded = true;
//				*播放成功
				U3dPlugin.Android_PlayVideoADEndCallBack("2|"+m_strParam);
			}
			
			@Override
			public void onMediaExposure() {
				Log.e("GalrovelYuMiMediaAD", "视屏展示成功:");

			}
			@Override
			public void onMediaClosed() {
				Log.e("GalrovelYuMiMediaAD", "视屏关闭:");
				// With reward then close, only "2|x" is sent. With close and no reward, "1|x" is
				// sent.
				if(!IsMediaRewarded){
//				*播放中断
					U3dPlugin.Android_PlayVideoADEndCallBack("1|"+m_strParam);
				}
				IsMediaRewarded = false;
			

			}
			@Override
			public void onMediaClicked() {
				Log.e("GalrovelYuMiMediaAD", "视屏点击:");

			}
		};
	}
	public static void ShowMedia(){
		Log.e("GalrovelYuMiMediaAD", "----------------开始显示视屏了:"+media);
		U3dPlugin.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The pause flag is set even when media is null.
				U3dPlugin.IsOpenpause = true;
				if (media != null) {
					media.showMedia();
				}
			}
		});


	}





	public static void OpenVideoIsLoad()
	{
		U3dPlugin.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// With media null, no readiness callback is sent at all.
				if (media!= null) {
					 boolean m_OpenVideoIsLoad = media.isMediaPrepared();
					Logger.LogError( "----------------是否有视频可看》》》》》》:"+m_OpenVideoIsLoad);
//					2 为有视频可看, 1 为没有
					if(m_OpenVideoIsLoad)	{
						U3dPlugin.Android_GetVideoADCallBack("2");
					}
					else{
						U3dPlugin.Android_GetVideoADCallBack("1");
					}
				}
			}
		});

	}




	

  
	
	
	
	public static void onDestroy() {
		if(media != null){
			media.onDestory();
		}
	}
	
}
