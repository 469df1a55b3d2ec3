/*
 * Stand-in for the analytics SDK's TCAgent: the analytics service is not rebuilt here. Events are
 * logged (tag "TCAgent") while LOG_ON is set, and sent nowhere.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TCAgent {

	public static boolean LOG_ON = false;

	public static void init(Context context) {
	}

	public static void setReportUncaughtExceptions(boolean report) {
	}

	public static void onEvent(Context context, String eventId, String label, Map<String, String> map) {
		if (LOG_ON) {
			Log.i("TCAgent", "onEvent " + eventId + " label=" + label + " " + map);
		}
	}
}
