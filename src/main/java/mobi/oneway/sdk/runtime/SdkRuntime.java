/*
 * Static holder of SDK runtime state shared across the SDK: RemoteConfig, for one, reads the
 * publish id from here. Setters store the activity, application context, publish id and listener,
 * and getters return them. isDebuggable first tests the manifest debuggable flag. If the package
 * lookup fails, it instead checks whether any signing certificate has the Android debug subject.
 */
package mobi.oneway.sdk.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

import mobi.oneway.sdk.OnewaySdkListener;
import mobi.oneway.sdk.util.SdkIdentifier;
import mobi.oneway.sdk.util.SdkLog;

/**
 * SDK运行时环境，包括App的packageName，SDK的发布商标识等。
 */

public class SdkRuntime {
	/**
	 * Kept weakly so this holder does not keep an activity alive; getActivity returns null after
	 * it is collected or before setActivity.
	 */
	private static WeakReference<Activity> activityRef;

	private static Context appContext;
	private static String publishId;
	private static OnewaySdkListener listener;
	/**
	 * The subject used by the Android SDK's default debug signing certificate.
	 */
	private static final X500Principal debugPrincipal;

	static {
		debugPrincipal = new X500Principal("CN=Android Debug,O=Android,C=US");
	}

	public static Activity getActivity() {
		return activityRef == null ? null : activityRef.get();
	}

	public static void setActivity(Activity activity) {
		activityRef = new WeakReference<>(activity);
	}

	public static void setContext(Context context) {
		SdkRuntime.appContext = context;
	}

	public static void setPublishId(String publishId) {
		SdkRuntime.publishId = publishId;
	}

	public static void setListener(OnewaySdkListener listener) {
		SdkRuntime.listener = listener;
	}

	public static Context getContext() {
		return appContext;
	}

	public static OnewaySdkListener getListener() {
		return listener;
	}

	public static String getPublishId() {
		return SdkRuntime.publishId;
	}

	public static String getPackageName() {
		// Requires setContext first; with no context this throws NullPointerException.
		return appContext.getPackageName();
	}

	public static String getSdkIdentifier() {
		return SdkIdentifier.get();
	}

	public static boolean isDebuggable() {
		Context context = SdkRuntime.getContext();
		if (context != null) {
			PackageManager pm = context.getPackageManager();
			String packageName = context.getPackageName();
			try {
				ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
				return (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
			} catch (PackageManager.NameNotFoundException e) {
				SdkLog.error("get package name fail", e);
				try {
					Signature[] signatures;
					PackageInfo packageinfo;
					// Second lookup of the same package, this time asking for signatures.
					packageinfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
					signatures = packageinfo.signatures;

					boolean isDebug = false;

					for (Signature sig : signatures) {
						byte[] signatureCert = sig.toByteArray();
						InputStream input = new ByteArrayInputStream(signatureCert);
						CertificateFactory cf = CertificateFactory.getInstance("X.509");
						X509Certificate cert = (X509Certificate) cf.generateCertificate(input);
						// Each pass overwrites isDebug, and the break keeps the first match.
						isDebug = cert.getSubjectX500Principal().equals(debugPrincipal);
						if (isDebug) {
							break;
						}
					}
					return isDebug;
				} catch (PackageManager.NameNotFoundException | CertificateException exception) {
					exception.printStackTrace();
				}
			}
		}
		// Reached when there is no context or both lookups failed.
		return false;
	}
}
