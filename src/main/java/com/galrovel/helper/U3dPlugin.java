/*
 * Bridges a Unity game and the Android activity through static methods: Unity calls the Android_
 * methods, and results go back through SendMessage, which calls UnitySendMessage on a
 * "UnityHelper" object with a Unity_ method name and one string argument. onCreate stores the
 * activity and starts the ad and analytics helpers, so it must run before any method that calls
 * getActivity(). On destroy the activity's call is passed on to the ad helpers, and onPause tells
 * Unity the game paused unless an interstitial raised IsOpenpause. Many Android_ entry points only
 * log.
 */
package com.galrovel.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Locale;

public class U3dPlugin {

	/**
	 * Set only by onCreate; getActivity returns null until then.
	 */
	private static Activity m_pActivity = null;

	// 是否打开排行榜，成就功能
	private static Boolean IsOpenShowAchievementLeaderboards;

	// 是否打开过暂停
	public static Boolean IsOpenpause;

	/**
	 * Logs and returns null when onCreate has not stored an activity; callers that use the result
	 * need onCreate first.
	 */
	public static Activity getActivity() {
		if (m_pActivity != null) {
			return m_pActivity;
		} else {
			Logger.LogError("Activity is NULL !!!");
		}
		return null;
	}

	public static void onCreate(Activity _activity) {

		// Stored first because the ad helpers' onCreate calls read the activity through
		// getActivity().
		m_pActivity = _activity;
		// Debug is forced off on each create, and Unity then receives its value as "false" from
		// Boolean.toString.
		Logger.Debug = false;
		IsOpenShowAchievementLeaderboards = true;
		IsOpenpause = false;
		SendMessage("Unity_SetDebugCallBack", Logger.Debug.toString());

		GalroVelYuMiInterstitialAD.onCreate();
		GalrovelYuMiMediaAD.onCreate();
		GalrovelYuMiBannel.onCreate();
		
		GalrovelTD.onCreate();
	}

	public static void onDestroy() {

		GalroVelYuMiInterstitialAD.onDestroy();
		GalrovelYuMiMediaAD.onDestroy();
		GalrovelYuMiBannel.onDestroy();
	}

	public static void onPause() {
		// IsOpenpause was set by ShowPopAD before the ad appeared, so that pause is not sent to
		// Unity; e.g. ad shown, pause skipped, flag cleared, and the player's next pause is sent.
		if (IsOpenpause == false) {
			Logger.LogError("开启暂停了");
			U3dPlugin.Android_GamePause("");
		}

		// Cleared on every pause, so one raised flag covers at most one pause.
		IsOpenpause = false;

	}

	public static void onResume() {

	}

	public static void onBackPressed() {
	
		
	}

	public static void onStart() {

	}

	public static void onStop() {

	}

	public static void onConfigurationChanged(Configuration newConfig) {

	}

	public static void onWindowFocusChanged(boolean hasFocus) {

	}

	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {

	}

	/**
	 * Every Unity_ callback goes through here, so the Unity scene needs an object named
	 * "UnityHelper" with the named method.
	 */
	public static void SendMessage(String func, String strParam) {
		Logger.LogError("----------------SendMessage():" + func + ";"
				+ strParam);

		UnityPlayer.UnitySendMessage("UnityHelper", func, strParam);
	}

	public static void Android_GetPlatformType() {

		String strType = Helper.GetPlatformType();
		Logger.LogError("----------------Android_GetPlatformType():" + strType);

		// Unity gets "" until SetPlatformType has been called.
		SendMessage("Unity_GetPlatformTypeCallBack", strType);

	}
	 public static void  Android_OpenDebugPlayADCallBack(String strParam) 
	 {
	 	SendMessage("Unity_OpenDebugPlayADCallBack", strParam);
	 }

	public static void Android_GetGameID() {

		String strGameID = Helper.GetGameID();
		Logger.LogError("----------------Android_GetGameID():" + strGameID);

		// Unity gets the config GameID if readConfig found both IDs, otherwise the built-in
		// default.
		SendMessage("Unity_GetGameIDCallBack", strGameID);
	}
	
	 /**
	  * Maps the default locale to a code: zh-CN gives "0", zh-TW or zh-HK gives "1", en with any
	  * country gives "2", and anything else, e.g. zh-SG or fr-FR, also gives "1".
	  */
	 private static void Android_LanguageType() 
	 {
	 // zh-cn zh-tw en

	 String _languageType = "";
	 String _language = Locale.getDefault().getLanguage();
	 String _country = Locale.getDefault().getCountry();
	
	 if ((_language.equals("zh") && _country.equals("CN"))) {
	_languageType = "0"; // 简体
	 } else if (_language.equals("zh")
	 && (_country.equals("TW") || _country.equals("HK"))) {
	_languageType = "1"; // 繁体
	 } else if (_language.equals("en")) {
	_languageType = "2"; // 英语
	 } else {
	_languageType = "1";
	 }
	
	 SendMessage("Unity_GetLanguageTypeCallBack", _languageType);
	 Logger.LogError("----------------Current_LanguageType():" + _language + "-"+ _country);
	 }

	public static void Android_GetChannelID() {

		String strChannelID = Helper.GetChannelID();
		Logger.LogError("----------------Android_GetChannelID():" + strChannelID);
		SendMessage("Unity_GetChannelIDCallBack", strChannelID);
	}

	// / <summary>
	// / CM" 中国移动
	// / CU" 中国联通
	// / CT" 中国电信
	// / <summary>
	public static void Android_GetSIMType() {

		String strSIMType = Helper.GetSIMType();
		Logger.LogError("----------------Android_GetSIMType():" + strSIMType);

		// "" is sent when no operator or an unlisted operator code is found.
		SendMessage("Unity_GetSIMTypeCallBack", strSIMType);
	}

	public static void Android_GetVersion() {
		String strVersion = Helper.GetVersion();
		Logger.LogError("----------------Android_GetVersion():" + strVersion);
		SendMessage("Unity_GetVersionCallBack", strVersion);
	}

	public static void Android_SetDebug(String str) {
		Logger.LogError("----------------Android_SetDebug():");

		// Only the exact strings "true" and "false" change the flag; "TRUE" or "" leave it as it
		// is.
		if ("true".equals(str)) {
			Logger.Debug = true;
		} else if ("false".equals(str)) {
			Logger.Debug = false;
		}

	}

	public static void Android_BillingPrice() {
		
		// A fixed list of id^price entries separated by '|', passed to Unity unchanged.
		Android_BillingPriceCallBack("snakebs_coin_1^¥6.00|snakebs_coin_2^¥12.00|snakebs_coin_3^¥30.00|snakebs_coin_4^¥68.00|snakebs_pack_1^¥10.00|snakebs_pack_2^¥15.00|snakebs_pack_3^¥30.00|snakebs_pack_4^¥6.00|snakebs_pack_5^¥18.00");
	}

	public static void Android_BillingPriceCallBack(String _orderinfo) {
		Logger.LogError("----------------Android_GetBillingOrderCallBack():"
				+ _orderinfo);
		SendMessage("Unity_BillingPriceCallBack", _orderinfo);
	}

	// 支付
	public static void Android_Billing(String payCode) {
		Logger.LogError("----------------Android_Billing():" + payCode);

	}

	/**
	 * Unity receives both values joined by '|'; e.g. "true" and "p1" give "true|p1".
	 */
	public static void Android_BillingCallBack(String isSuccess, String paypoint) {
		Logger.LogError("----------------Android_BillingCallBack():"
				+ isSuccess + "|" + paypoint);
		SendMessage("Unity_BillingCallBack", isSuccess + "|" + paypoint);
	}

	public static void Android_ShowLeaderboards(String Typekey) {
		Logger.LogError("----------------Android_ShowLeaderboards()" + Typekey
				+ " , IsOpenShowAchievementLeaderboards :"
				+ IsOpenShowAchievementLeaderboards);
		if (IsOpenShowAchievementLeaderboards == true) {

		}
	}

	// / <summary>
	// / string str = "排行榜id|分数"
	// / <summary>
	public static void Android_CommitScore(String str) {
		Logger.LogError("----------------Android_ShowLeaderboards()");
		// The input must contain '|'; e.g. "board1|250" gives id "board1" and score "250", and any
		// text after a second '|' is ignored.
		String[] temp = str.split("\\|");
		String my_LEADERBOARD_ID = temp[0];
		String my_Score = temp[1];

		Logger.LogError("----------------Android_CommitScore( My_LEADERBOARD_ID= "
				+ my_LEADERBOARD_ID + " , Score= " + my_Score + " ):   " + str);
	}

	// 显示成就
	public static void Android_ShowAchievement() {

		Logger.LogError("----------------Android_ShowAchievement() , IsOpenShowAchievementLeaderboards :"
				+ IsOpenShowAchievementLeaderboards);

		if (IsOpenShowAchievementLeaderboards == true) {

		}
	}

	// 完成成就
	public static void Android_UnLockAchievement(String my_achievement_id) {
		Logger.LogError("----------------Android_UnLockAchievement:  "
				+ my_achievement_id);

	}

	// / <summary>
	// / string str = "成就id|进度"
	// / <summary>
	public static void Android_IncrementAchievement(String str) {
		Logger.LogError("----------------Android_IncrementAchievement():" + str);

		// Same "id|value" split as Android_CommitScore; e.g. "ach1|3" gives id "ach1" and value
		// "3".
		String[] temp = str.split("\\|");
		String my_incremental_achievment_id = temp[0];
		String my_Incrementvalue = temp[1];

		Logger.LogError("----------------Android_IncrementAchievement( my_incremental_achievment_id= "
				+ my_incremental_achievment_id
				+ " , my_Incrementvalue= "
				+ my_Incrementvalue + " ):   " + str);

	}

	// 公告
	public static void Android_Notice() {
		Logger.LogError("----------------Android_Notice():");
		if (Helper.isNetwork()) {
			
		}

	}

	// 公告返回
	public static void Android_NoticeCallBack(String strParam) {
		Logger.LogError("----------------Android_NoticeCallBack():" + strParam);
	}

	public static void Android_NoticeState() {
		Logger.LogError("----------------Android_NoticeState()");

		if (Helper.isNetwork()) {
			
		}

	}

	public static void Android_ConvertCode(String strParam) {
		Logger.LogError("----------------Android_ConvertCode():" + strParam);
		
	}

	public static void Android_ConvertCodeCallBack(String strParam) {
		Logger.LogError("----------------Android_ConvertCodeCallBack():"
				+ strParam);
		SendMessage("Unity_ConvertCodeCallBack", strParam);
	}
	/**
	 * Sends to the same Unity_ConvertCodeCallBack method as the method above.
	 */
	public static void Android_ConvertCodeCallBackTwo(String strParam) {
		Logger.LogError("----------------Android_ConvertCodeCallBack():"
				+ strParam);
		SendMessage("Unity_ConvertCodeCallBack", strParam);
	}

	// / <summary>
	// / 播放插屏广告
	// / <summary>
	public static void Android_PopAD() {
		Logger.LogError("----------------Android_PopAD():");
		// The Unity_PopADCallBack reply comes later from the interstitial listener, after a close
		// or a failure, not from this call.
		GalroVelYuMiInterstitialAD.ShowPopAD();

	}

	/**
	 * Sends "1" when an interstitial fails to load or to show and when one is closed, so Unity can
	 * continue either way.
	 */
	public static void Android_isPlayAD() {
		SendMessage("Unity_PopADCallBack", "1");
	}

	public static void Android_OnCreateBannerAD() {
		Logger.LogError("----------------Android_BannerAD():");
	}

	public static void Android_BannerAD() {
		Logger.LogError("----------------Android_BannerAD():");

		// Banner show and hide go straight to the banner helper, with no reply to Unity from here.
		GalrovelYuMiBannel.ShowBanner();

	}

	public static void Android_CloseBannerAD() {
		Logger.LogError("----------------Android_CloseBannerAD():");

		GalrovelYuMiBannel.HideBanner();

	}

	public static void Android_BannerADCallBack(String strParam) {
		Logger.LogError("----------------Android_PlayVideoADEndCallBack():"
				+ strParam);
		SendMessage("Unity_BannerADCallBack", strParam);
	}

	// / <summary>
	// / 获取视频广告
	// / <summary>
	public static void Android_GetVideoAD() {
		Logger.LogError("----------------Android_GetVideoAD()>>>>>>>>>>>>>>>>>>>>>>>>:");
		// Only asks the media helper; this method sends no reply to Unity itself.
		GalrovelYuMiMediaAD.OpenVideoIsLoad(); // 判断加载视频广告
	}

	// / <summary>
	// / 获取视频广告回调
	// / <summary>
	public static void Android_GetVideoADCallBack(String strParam) {
		Logger.LogError("----------------Android_GetVideoADCallBack():"
				+ strParam);
		SendMessage("Unity_GetVideoADCallBack", strParam);
	}

	// / <summary>
	// / 播放视频广告
	// / <summary>
	public static void Android_PlayVideoAD() {
		Logger.LogError("----------------Android_PlayVideoAD():");
		// This overload leaves m_strParam at whatever value an earlier call stored.
		GalrovelYuMiMediaAD.ShowMedia();
	}
	// / <summary>
	// / 播放视频广告
	// / <summary>
	public static void Android_PlayVideoAD(String strParam) {
		Logger.LogError("----------------Android_PlayVideoAD():");
		// Stores Unity's parameter in the media helper's static field first, so it is in place
		// when ShowMedia runs.
		GalrovelYuMiMediaAD.m_strParam = strParam;
		GalrovelYuMiMediaAD.ShowMedia();
	}
	// / <summary>
	// / 播放视频广告结束结果回调
	// / <summary>
	public static void Android_PlayVideoADEndCallBack(String strParam) {
		Logger.LogError("----------------Android_PlayVideoADEndCallBack():"
				+ strParam);
		SendMessage("Unity_PlayVideoADEndCallBack", strParam);
	}

	public static void Android_YUMIDebug() {
		Logger.LogError("----------------Android_DebugPlayAD():");
	}

	public static void Android_GetMute() {
		Logger.LogError("----------------Android_GetMute():");
	}
	// / <summary>
	// / string str = "事件id|参数"
	// / <summary>
	public static void Android_EventStatistics(String Event) {
		Logger.LogError("----------------Android_EventStatistics():" + Event);
		HashMap<String, String> eventParams = new HashMap<String, String>();
		// Event must be "id|param"; e.g. "level|5" sends event "level" with the map {level=5}, so
		// the first part is both the event id and the map key.
		String[] temp = Event.split("\\|");
		eventParams.put(temp[0], temp[1]);
		try {
			// Without a connected network the event is not passed to GalrovelTD; exceptions from
			// the analytics call are caught and only printed.
			if (Helper.isNetwork()) {
				Logger.LogError("Android_EventStatistics = " + eventParams.size());
				GalrovelTD.TDEvent(temp[0], eventParams);
			}
		} catch (Exception e) {
		
			e.printStackTrace();
		}
	}

	public static void Android_ExitApp() {
		Logger.LogError("----------------Android_ExitApp():");

		// Answers Unity at once with "1" and does not finish the activity itself.
		Android_ExitAppCallBack("1");

	}

	public static void Android_ExitAppCallBack(String strParam) {
		Logger.LogError("----------------Android_ExitAppCallBack():");
		SendMessage("Unity_ExitAppCallBack", strParam);
	}

	public static void Android_ShowRecommend() {
		Logger.LogError("----------------Android_ShowRecommend():");

		
	}

	public static void Android_ISNoticeButton() {

	}

	public static void Android_ISConvertButton() {

	}

	// 登录
	public static void Android_Login() {
		Logger.LogError("----------------Android_Login():");
		
	}

	// 注销登录
	public static void Android_LoginOut(String strParam) {
		Logger.LogError("----------------Android_LoginOut():" + strParam);

	}

	// 登录成功返回
	public static void Android_LoginCallBack(String strParam) {
		Logger.LogError("----------------Unity_LoginCallBack():" + strParam);
		SendMessage("Unity_LoginCallBack", strParam);
	}

	public static void Android_ShareCircle(String strScore) {
		Logger.LogError("----------------Android_ShareCircle():" + strScore);

		
	}

	// 分享结果
	public static void Android_ShareCircleCallBack(String strParam) {
		Logger.LogError("----------------Android_ShareCircleCallBack():"
				+ strParam);

	}

	// facebook
	public static void Android_FaceBookEvent(String strParam) {
		Logger.LogError("----------------Android_FaceBookEvent():" + strParam);

	}

	// / <summary>
	// / 获取好友列表
	// / <summary>
	public static void Android_GetFriends() {
		Logger.LogError("----------------Android_GetFriends():");

	}

	// 初始化百度支付的sdk
	public static void Android_InitBaiduPay(String strType) {

		Logger.LogError("----------------Android_InitBaiduPay():" + strType);

	}

	// 手机状态返回
	public static void Android_PhoneStateCallBack(String state) {
		Logger.LogError("----------------Android_PhoneStateCallBack():" + state);
		SendMessage("Unity_PhoneStateCallBack", state);
	}

	// 游戏暂停回调
	public static void Android_GamePause(String strParam) {
		Logger.LogError("----------------Unit_GamePauseCallBack()");
		// Called from onPause with ""; the argument reaches Unity unchanged.
		SendMessage("Unity_GamePauseCallBack", strParam);
	}

	// cloudFile
	public static void Android_CloudFile(String strParam) {
	}

	public static void Android_ICloudEditDoc(String strParam) {

	}

	public static void Android_ICloudEditDocCallBack(String strParam) {
		Logger.LogError("----------------Android_ICloudEditDocCallBack():"
				+ strParam);
		SendMessage("Unity_ICloudEditDocCallBack", strParam);
	}

	public static void Android_ICloudDownloadDoc(String strParam) {

	}

	public static void Android_ICloudDataCallBack(String strParam) {
		SendMessage("Unity_ICloudDataCallBack", strParam);
	}

}
