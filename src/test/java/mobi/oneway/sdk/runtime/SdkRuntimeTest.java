/*
 * Checks that RemoteConfig fetches its settings from a local HTTP server at /config, and checks
 * SdkRuntime's package name, identifier and debuggable flag. Before each test, the context and
 * publish id are set and the server is started. The server records each request's raw query and
 * answers with whatever the test put in reply.
 */
package mobi.oneway.sdk.runtime;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SdkRuntimeTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private HttpServer server;
	private String query;
	private String reply;
	private RemoteConfig config = new RemoteConfig();

	@Before
	public void serve() throws Exception {
		SdkRuntime.setContext(app);
		// The space in the publish id shows how the query is encoded: it arrives as '+'.
		SdkRuntime.setPublishId("pub 1");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/config", exchange -> {
			query = exchange.getRequestURI().getRawQuery();
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		config.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/config");
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void fetchConfigSendsQueryAndKeepsReply() throws Exception {
		reply = "{\"url\":\"https://cdn.test/web.html\",\"hash\":\"abc\",\"version\":\"7\"}";
		config.fetchConfig();
		// The query holds a numeric timestamp, the encoded publish id, the SDK version and the SDK
		// version name, in that order.
		assertTrue(query.matches("ts=\\d+&publishId=pub\\+1&sdkVersion=" + SdkProperties.getVersion()
				+ "&sdkVersionName=" + SdkProperties.getVersionName()));
		assertEquals("https://cdn.test/web.html", config.getUrl());
		assertEquals("abc", config.getHash());
		assertEquals("7", config.getVersion());
	}

	@Test
	public void fetchConfigRefusesNullBaseUrlReplyWithoutUrlAndNoServer() throws Exception {
		// A reply without a url fails with MalformedURLException, and none of the reply is kept,
		// including the hash.
		reply = "{\"hash\":\"abc\"}";
		try {
			config.fetchConfig();
			fail();
		} catch (MalformedURLException e) {
			assertNull(config.getHash());
		}
		// Once the server is stopped, the fetch is expected to fail with a JSONException.
		server.stop(0);
		try {
			config.fetchConfig();
			fail();
		} catch (JSONException e) {
			assertNotNull(e.getMessage());
		}
		config.setBaseUrl(null);
		try {
			config.fetchConfig();
			fail();
		} catch (MalformedURLException e) {
			assertEquals("Base URL is null", e.getMessage());
		}
	}

	@Test
	public void runtimeAnswersPackageIdentifierAndDebuggable() throws Exception {
		assertEquals("com.galrovel.flipflop", SdkRuntime.getPackageName());
		String identifier = SdkRuntime.getSdkIdentifier();
		// The identifier is 36 characters long and stays the same across calls.
		assertEquals(36, identifier.length());
		assertEquals(identifier, SdkRuntime.getSdkIdentifier());
		ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
		// The flag is changed on the live ApplicationInfo, and isDebuggable follows each change,
		// so it reads the flag on every call.
		info.flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
		assertFalse(SdkRuntime.isDebuggable());
		info.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		assertTrue(SdkRuntime.isDebuggable());
	}
}
