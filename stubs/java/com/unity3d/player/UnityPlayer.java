/*
 * Stand-in for the Unity engine's UnityPlayer: the engine is not rebuilt here. It logs what the
 * Unity scene would receive (tag "Unity"), as UnityHelper.Unity_GetGameIDCallBack(galrovel173002).
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
