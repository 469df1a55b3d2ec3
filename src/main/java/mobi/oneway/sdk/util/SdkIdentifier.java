package mobi.oneway.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import mobi.oneway.sdk.runtime.SdkRuntime;

/**
 * An identifier of this install: made on the first call and kept, so later calls and later runs
 * give the same one.
 */
public class SdkIdentifier {
	private static final String KEY = "sdk_identifier";

	public static synchronized String get() {
		// SdkRuntime's context must be set before the first call.
		SharedPreferences preferences = SdkRuntime.getContext().getSharedPreferences("oneway_sdk", Context.MODE_PRIVATE);
		String identifier = preferences.getString(KEY, null);
		if (identifier == null) {
			// A new random UUID is made only when none is stored; clearing the app's data gives a
			// new one.
			identifier = UUID.randomUUID().toString();
			// apply writes to disk later, but with the lock and the in-memory value, concurrent
			// callers get the same identifier.
			preferences.edit().putString(KEY, identifier).apply();
		}
		return identifier;
	}
}
