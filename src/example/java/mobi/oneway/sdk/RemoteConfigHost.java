/*
 * Sets the runtime's context and publish id, then fetches the remote config from the "config.url"
 * property and prints the url, hash and version it yields. After that it prints the runtime's
 * package name, identifier and debuggable flag.
 */
package mobi.oneway.sdk;

import mobi.oneway.sdk.runtime.RemoteConfig;
import mobi.oneway.sdk.runtime.SdkRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example: does the SDK caller's part under Robolectric and fetches the remote config.
 * mvn -B -q test -Dtest=RemoteConfigHost -Dconfig.url=http://127.0.0.1:8000/config.json -Dpublish.id=demo
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigHost {

	@Test
	public void run() {
		SdkRuntime.setContext(RuntimeEnvironment.getApplication());
		SdkRuntime.setPublishId(System.getProperty("publish.id", "demo"));
		RemoteConfig config = new RemoteConfig();
		// No default: without the property, null is passed on.
		config.setBaseUrl(System.getProperty("config.url"));
		try {
			config.fetchConfig();
			System.out.println("url: " + config.getUrl());
			System.out.println("hash: " + config.getHash());
			System.out.println("version: " + config.getVersion());
		} catch (Exception e) {
			// A failed fetch is printed, and the runtime values below are still printed.
			System.out.println(e);
		}
		System.out.println("packageName: " + SdkRuntime.getPackageName());
		System.out.println("sdkIdentifier: " + SdkRuntime.getSdkIdentifier());
		System.out.println("isDebuggable: " + SdkRuntime.isDebuggable());
	}
}
