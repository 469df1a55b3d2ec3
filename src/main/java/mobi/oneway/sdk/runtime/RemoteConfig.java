/*
 * Holds the settings for fetching the SDK's remote configuration. The caller sets the base URL and
 * allowed classes, and fetchConfig fills url, hash and version. fetchConfig requests baseUrl with
 * timestamp, publish id and SDK version parameters and reads a JSON reply. setBaseUrl must be
 * called first.
 */
package mobi.oneway.sdk.runtime;

import android.text.TextUtils;

import java.net.MalformedURLException;

import mobi.oneway.sdk.http.WebRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfig {
	private String baseUrl;
	private Class[] allowedClasses;
	private String version;
	private String url;
	private String hash;

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public void setAllowedClasses(Class[] allowedClasses) {
		this.allowedClasses = allowedClasses;
	}

	public Class[] getAllowedClasses() {
		return allowedClasses;
	}

	public String getUrl() {
		return url;
	}

	public String getHash() {
		return hash;
	}

	public String getVersion() {
		return version;
	}

	public void fetchConfig() throws MalformedURLException, JSONException {
		JSONObject object;
		if (this.baseUrl == null) {
			throw new MalformedURLException("Base URL is null");
		}
		WebRequest webRequest = new WebRequest(this.baseUrl);
		// publishId comes from SdkRuntime, so it must be set there beforehand.
		object = webRequest.addParam("ts", System.currentTimeMillis())
				.addParam("publishId", SdkRuntime.getPublishId())
				.addParam("sdkVersion", SdkProperties.getVersion())
				.addParam("sdkVersionName", SdkProperties.getVersionName())
				.getJSON();
		// Only url is required; without it the earlier url, hash and version stay.
		if (TextUtils.isEmpty(object.optString("url"))) {
			throw new MalformedURLException("Invalid data. Web view URL is null or empty");
		}
		// optString gives an empty string for a missing key, so hash and version are never null
		// after a successful fetch.
		hash = object.optString("hash");
		version = object.optString("version");
		url = object.optString("url");
	}

}
