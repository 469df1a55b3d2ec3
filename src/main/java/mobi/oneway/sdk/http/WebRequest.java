/*
 * Collects parameters in order, appends them URL-encoded to the URL, reads the whole response and
 * parses it as one JSON object. Network and parse failures both reach the caller as JSONException.
 */
package mobi.oneway.sdk.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import mobi.oneway.sdk.util.SdkLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A GET request whose parameters go into the URL's query and whose reply is a JSON object.
 */
public class WebRequest {
	private final URL url;
	/**
	 * Insertion order sets the query order; adding a name again replaces its value but keeps its
	 * position.
	 */
	private final Map<String, String> params = new LinkedHashMap<>();

	public WebRequest(String url) throws MalformedURLException {
		this.url = new URL(url);
	}

	public WebRequest addParam(String name, Object value) {
		// String.valueOf turns null into "null".
		params.put(name, String.valueOf(value));
		return this;
	}

	/**
	 * An I/O failure is logged and thrown as a JSONException with its message.
	 */
	public JSONObject getJSON() throws JSONException {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url + query()).openConnection();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				body.write(buffer, 0, read);
			}
			in.close();
			// A body that is not a JSON object makes the constructor throw JSONException.
			return new JSONObject(body.toString("UTF-8"));
		} catch (IOException e) {
			SdkLog.error("request failed: " + url, e);
			// Only the message is carried, so callers handle network and parse failures as one
			// exception type.
			throw new JSONException(e.getMessage());
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * UnsupportedEncodingException is an IOException, so getJSON catches it with the rest.
	 */
	private String query() throws UnsupportedEncodingException {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			query.append(query.length() == 0 && url.getQuery() == null ? '?' : '&')
					.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(param.getValue(), "UTF-8"));
		}
		return query.toString();
	}
}
