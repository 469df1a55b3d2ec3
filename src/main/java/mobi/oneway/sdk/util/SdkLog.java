/*
 * Writes an error message and its throwable to the Android log under one fixed tag.
 */
package mobi.oneway.sdk.util;

import android.util.Log;

public class SdkLog {
	private static final String TAG = "OnewaySdk";

	public static void error(String message, Throwable throwable) {
		Log.e(TAG, message, throwable);
	}
}
