package com.galrovel.flipflop;

import android.app.Activity;
import android.os.Bundle;

import com.galrovel.helper.Helper;
import com.galrovel.helper.U3dPlugin;

/**
 * The game's activity, opened by GalrovelSplashAD: it starts the Java side of the Unity bridge.
 * The Unity view belongs to the engine and is not built here.
 */
public class UnityPlayerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Helper first: the ad classes read Helper.channelID when U3dPlugin starts them.
		Helper.onCreate(this);
		U3dPlugin.onCreate(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Runs on every pause, including GameHost's pause step; with no onResume here, U3dPlugin
		// gets no resume call.
		U3dPlugin.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		U3dPlugin.onDestroy();
	}
}
