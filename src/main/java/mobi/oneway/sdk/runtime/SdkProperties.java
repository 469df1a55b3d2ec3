package mobi.oneway.sdk.runtime;

/**
 * The SDK's own version, sent with every config request.
 */
public class SdkProperties {
	/**
	 * Both are constants; nothing changes them at run time.
	 */
	private static final int VERSION = 1;
	private static final String VERSION_NAME = "1.0.0";

	public static int getVersion() {
		return VERSION;
	}

	public static String getVersionName() {
		return VERSION_NAME;
	}
}
