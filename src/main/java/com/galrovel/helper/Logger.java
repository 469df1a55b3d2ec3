/*
 * Writes error-level log lines under the "Android" tag only while Debug is true.
 */
package com.galrovel.helper;

import android.util.Log;

public class Logger {
	public static Boolean Debug = false;

	public static void LogError(String strinfo) {
		if (Debug) {
			Log.e("Android", strinfo);
		}
	}

}
