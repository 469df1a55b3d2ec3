package com.galrovel.flipflop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.galrovel.helper.U3dPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The start: does Unity's part under Robolectric.
 * mvn -B -q test -Dtest=GameHost '-Dcalls=pause,Android_GetGameID,Android_PlayVideoAD:lvl1'
 * launches the manifest's launcher activity, lets the splash ad close into the game, then calls
 * U3dPlugin's static methods by name (arguments after ':'), as Unity does through JNI, and prints
 * what Unity and the analytics receive. "pause" pauses and resumes the game.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {

	private int printed;

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
		// Moves the main looper's clock 3 seconds on, so tasks the splash posted with delays up to
		// that run.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Intent game = shadowOf(app).getNextStartedActivity();
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(
				Class.forName(game.getComponent().getClassName()).asSubclass(Activity.class), game).setup();
		print();
		for (String call : System.getProperty("calls", "").split(",")) {
			// "Android_PlayVideoAD:lvl1" gives name "Android_PlayVideoAD" and one argument "lvl1";
			// a call without ':' matches methods with no parameters.
			String[] parts = call.split(":");
			// "pause" still goes on to the method loop below, which runs a no-parameter U3dPlugin
			// method of that name if one exists.
			if ("pause".equals(call)) {
				controller.pause().resume();
			}
			for (Method method : U3dPlugin.class.getDeclaredMethods()) {
				// Matches by name and count only: every such overload runs, each given Strings.
				if (method.getName().equals(parts[0]) && method.getParameterCount() == parts.length - 1) {
					method.setAccessible(true);
					method.invoke(null, (Object[]) java.util.Arrays.copyOfRange(parts, 1, parts.length));
				}
			}
			ShadowLooper.idleMainLooper();
			print();
		}
	}

	private void print() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		// printed is the index of the next unread log, so each item prints once across calls.
		for (; printed < logs.size(); printed++) {
			ShadowLog.LogItem item = logs.get(printed);
			if ("Unity".equals(item.tag) || "TCAgent".equals(item.tag)) {
				System.out.println(item.tag + ": " + item.msg);
			}
		}
	}
}
