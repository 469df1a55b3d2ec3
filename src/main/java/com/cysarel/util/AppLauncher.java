package com.cysarel.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

public class AppLauncher {

    private static final String TAG = "AppLauncher";

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Tries the first target, then the second; true when one of them started.
     */
    public static boolean tryLaunch(Context context, String first, String second) {
        // The second target is tried only when the first gives false.
        return launch(context, first) || launch(context, second);
    }

    // A target with a URI scheme is opened as a link, any other is an installed app's package name.
    private static boolean launch(Context context, String target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        }
        Uri uri = Uri.parse(target);
        Intent intent;
        // A string with a scheme, such as one starting "https:", becomes a VIEW intent; a bare
        // package name has none.
        if (uri.getScheme() != null) {
            intent = new Intent(Intent.ACTION_VIEW, uri);
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(target);
            if (intent == null) {
                Logger.d(TAG, "not installed: " + target);
                return false;
            }
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.d(TAG, "no activity for: " + target);
            return false;
        }
    }
}
