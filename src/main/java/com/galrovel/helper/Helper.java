/*
 * Holds static device and config values that U3dPlugin hands to Unity: the game and channel IDs
 * from an asset file, a platform type string, the SIM operator group, the app version and whether
 * any network is connected. readConfig must run before the interstitial ad's onCreate if the
 * file's channel ID is to reach the ad, because that ad reads channelID once. Getters that need a
 * context go through U3dPlugin.getActivity(), so they need U3dPlugin.onCreate to have run first.
 */
package com.galrovel.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Static bridge state shared with U3dPlugin; gameID and channelID keep these defaults unless
 * GalrovelConfig.xml supplies both values.
 */
public class Helper {
	/**
	 * Stays empty until SetPlatformType is called; nothing else writes it.
	 */
	private static String strPlatformType = "";

	public static String channelID = "zy082";
	public static String gameID = "galrovel173002";
	private static String TAG = "= Helper =";

	/**
	 * A null context is only logged; readConfig is still called and will throw on
	 * context.getAssets().
	 */
	public static void onCreate(Context context) {
		if (context == null) {
			Log.e(TAG, "application is null");
		}
		readConfig(context);
	}

	/**
	 * Overwrites the static gameID and channelID from the asset file.
	 */
	public static void readConfig(Context context) {
		// Stays null when the asset cannot be opened, which sends control to the "is null" branch
		// and keeps both defaults.
		InputStream is = null;
		try {
			Log.e(TAG, "开始读取ZplayConfig");
			is = context.getAssets().open("GalrovelConfig.xml");
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG, "解析ZplayConfig.xml 错误或者找不到 ：" + e.getMessage());
		}

		if (is == null) {
			Log.e(TAG, "is null");
		} else {
			// Expects a top-level "infos" map; e.g. GameID "g1" with ChannelID "" leaves both
			// fields at their defaults.
			Map<String, Object> mm = XMLParser.parseXML(is);
			if (((Map)mm.get("infos")).get("GameID") == null ||  ((Map)mm.get("infos")).get("GameID").equals("")) 
			{
				
			}
			else
			{
				// Both IDs must be non-empty before either default is replaced.
				String strChannelID = (String) ((Map)mm.get("infos")).get("ChannelID");
				if(strChannelID == null || strChannelID.equals("") ) 
				{

				}
				else
				{
							gameID =  (String) ((Map)mm.get("infos")).get("GameID");
							channelID =  strChannelID;
							Log.e(TAG, "读取到的 game id 和 channel id ："+gameID+" == "+channelID);
				}
			
			}
		}

	}

	public static void SetPlatformType(String strType) {
		strPlatformType = strType;
	}

	public static String GetPlatformType() {
		Logger.LogError("----------------Helper_GetPlatformType():"
				+ strPlatformType);
		return strPlatformType;
	}

	public static String GetGameID() {
		Logger.LogError("----------------Helper_GetGameID():" + gameID);
		return gameID;
	}

	public static String GetChannelID() {
		Logger.LogError("----------------Helper_GetChannelID():" + channelID);
		return channelID;
	}

	public static String GetSIMType() {
		// Stays "" when there is no telephony service, no operator, or an operator code outside
		// the listed ones.
		String strSIMType = "";

		// 获取手机运营商
		TelephonyManager telManager = (TelephonyManager) U3dPlugin
				.getActivity().getSystemService(Context.TELEPHONY_SERVICE);

		if (telManager == null) {

		} else {
			String operator = telManager.getSimOperator();
			if (operator == null) {

			} else {
				// Three codes map to "CM", one to "CU" and one to "CT"; e.g. "46002" gives "CM".
				if (operator.equals("46000") || operator.equals("46002")
						|| operator.equals("46007")) {
					// 中国移动

					strSIMType = "CM";

				} else if (operator.equals("46001")) {
					// 中国联通

					strSIMType = "CU";
				} else if (operator.equals("46003")) {
					// 中国电信

					strSIMType = "CT";
				}

				Logger.LogError("----------------Helper_GetSIMType():"
						+ strSIMType);

			}
		}

		return strSIMType;
	}

	public static String GetVersion() {
		PackageManager manager;
		PackageInfo info = null;
		// Returned as "" when the package lookup throws, e.g. when getActivity() returned null.
		String strVersion = "";
		try {
			manager = U3dPlugin.getActivity().getPackageManager();
			info = manager.getPackageInfo(U3dPlugin.getActivity()
					.getPackageName(), 0);
			strVersion = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		Logger.LogError("----------------Helper_GetVersion():" + strVersion);
		return strVersion;
	}

	public static boolean isNetwork() {

		ConnectivityManager connectivityManager = (ConnectivityManager) U3dPlugin
				.getActivity().getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (null == connectivityManager) {
			Logger.LogError("----------------Helper_isNetwork():false");
			return false;
		}
		// Returns true on the first entry whose state is CONNECTED, whatever its type; a null or
		// empty array gives false.
		NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
		if ((null != networkInfo) && (networkInfo.length > 0)) {
			for (int i = 0; i < networkInfo.length; i++) {
				System.out.println(i + "===状态===" + networkInfo[i].getState());
				System.out.println(i + "===类型===" + networkInfo[i].getTypeName());
				if (NetworkInfo.State.CONNECTED == networkInfo[i].getState()) {
					Logger.LogError("----------------Helper_isNetwork():true");
					return true;
				}
			}
		}
		Logger.LogError("----------------Helper_isNetwork():false");
		return false;
	}

	public static void ShowToast(final String strMes) {
		// The toast is built on the UI thread, so callers on other threads can use this method.
		U3dPlugin.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// getView() is null for a text toast on newer Android versions; the toast shows
				// unstyled then.
				Toast toast = Toast.makeText(U3dPlugin.getActivity(), strMes, Toast.LENGTH_SHORT);  
				View view = toast.getView();  
				if (view != null) {
					view.setBackgroundResource(android.R.color.holo_blue_light);
					toast.setView(view);  
				}
				toast.show();
			}

		});

	}

}
