/*
 * Drives the Unity-facing helper code in a Robolectric game activity that is created fresh before
 * each test. Tests call U3dPlugin's static methods by name through reflection, idle the main
 * looper, and read back what reached Unity from log entries under the tag "Unity".
 * UnityPlayer.UnitySendMessage writes those entries as object.method(message). The ad switches on
 * YumiInterstitial and YumiMedia and the default locale are static, so they are reset after every
 * test. Some tests start a second game activity to rerun its start-up path.
 */
package com.galrovel.helper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;

import com.galrovel.flipflop.UnityPlayerActivity;
import com.yumi.android.sdk.ads.publish.YumiInterstitial;
import com.yumi.android.sdk.ads.publish.YumiMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GameSideTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<UnityPlayerActivity> game;

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
	}

	@After
	public void resetSwitches() {
		// These flags and the default locale are static and would leak into later tests if they
		// were not reset here.
		YumiInterstitial.noFill = false;
		YumiMedia.closeBeforeReward = false;
		Locale.setDefault(Locale.US);
	}

	// Calls U3dPlugin by name, private methods too, as Unity does, and runs what it posted.
	private void call(String name, String... args) throws Exception {
		// Every declared method whose name and parameter count match is invoked, private ones
		// included. Invoking with a null receiver works only for static methods. If nothing
		// matches, nothing runs, and the test's assertion is what fails.
		for (Method method : U3dPlugin.class.getDeclaredMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == args.length) {
				method.setAccessible(true);
				// The cast spreads the strings as separate arguments, so they are not passed as
				// one array argument.
				method.invoke(null, (Object[]) args);
			}
		}
		// Ad callbacks are posted to the main handler, so idling here runs them before the test
		// reads the log.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<String> unity() {
		List<String> messages = new ArrayList<>();
		// ShadowLog returns the entries for the tag in the order they were logged.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			messages.add(item.msg);
		}
		return messages;
	}

	private String lastUnity() {
		List<String> messages = unity();
		// Returns null when no message has reached Unity.
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	@Test
	public void launcherShowsSplashThenOpensGame() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(GalrovelSplashAD.class.getName(), launch.getComponent().getClassName());
		GalrovelSplashAD splash = Robolectric.buildActivity(GalrovelSplashAD.class, launch).setup().get();
		// After 2 s the game has not started. By 3 s the splash has started it and is finishing,
		// so its delay falls between those two times.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(shadowOf(app).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(UnityPlayerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// When the launch intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the splash finishes
		// during create.
		launch.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		splash = Robolectric.buildActivity(GalrovelSplashAD.class, launch).create().get();
		// The framework throws SuperNotCalledException when onCreate leaves mCalled false.
		assertTrue(ReflectionHelpers.<Boolean>getField(splash, "mCalled"));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void emptyStoredSplashKeyGoesStraightToGame() {
		// An empty string stored under the splash key makes the splash start the game immediately.
		app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("adsxyo9j", "").commit();
		GalrovelSplashAD splash = Robolectric.buildActivity(GalrovelSplashAD.class).setup().get();
		assertEquals(UnityPlayerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void gameStartReadsConfigAndTellsUnityDebugState() {
		// The IDs are cleared and a second activity is started, so the values asserted below must
		// come from that activity's start-up and not from the first activity.
		Helper.gameID = "";
		Helper.channelID = "";
		ShadowLog.clear();
		startGame();
		assertEquals("galrovel173002", Helper.gameID);
		assertEquals("zy082", Helper.channelID);
		assertEquals("UnityHelper.Unity_SetDebugCallBack(false)", unity().get(0));
	}

	@Test
	public void infoForUnity() throws Exception {
		Helper.SetPlatformType("android");
		call("Android_GetPlatformType");
		assertEquals("UnityHelper.Unity_GetPlatformTypeCallBack(android)", lastUnity());
		call("Android_GetGameID");
		assertEquals("UnityHelper.Unity_GetGameIDCallBack(galrovel173002)", lastUnity());
		call("Android_GetChannelID");
		assertEquals("UnityHelper.Unity_GetChannelIDCallBack(zy082)", lastUnity());
		call("Android_GetVersion");
		assertEquals("UnityHelper.Unity_GetVersionCallBack(1.0)", lastUnity());
	}

	@Test
	public void simOperatorCodes() throws Exception {
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// Each row pairs a SIM operator with the expected answer. Codes not in the table, and an
		// empty operator, give an empty answer.
		String[][] cases = {{"46007", "CM"}, {"46001", "CU"}, {"46003", "CT"}, {"31026", ""}, {"", ""}};
		for (String[] c : cases) {
			shadowOf(telephony).setSimOperator(c[0]);
			call("Android_GetSIMType");
			assertEquals("UnityHelper.Unity_GetSIMTypeCallBack(" + c[1] + ")", lastUnity());
		}
	}

	@Test
	public void languageTypes() throws Exception {
		Locale[] locales = {Locale.SIMPLIFIED_CHINESE, new Locale("zh", "HK"), Locale.UK, Locale.GERMANY};
		// Expected answers for each locale: simplified Chinese gives 0, Hong Kong Chinese gives 1,
		// UK English gives 2, and German gives 1.
		String[] types = {"0", "1", "2", "1"};
		for (int i = 0; i < locales.length; i++) {
			Locale.setDefault(locales[i]);
			call("Android_LanguageType");
			assertEquals("UnityHelper.Unity_GetLanguageTypeCallBack(" + types[i] + ")", lastUnity());
		}
	}

	@Test
	public void setDebugSwitchesOnlyOnTrueOrFalse() throws Exception {
		call("Android_SetDebug", "true");
		assertTrue(Logger.Debug);
		// Any value other than "true" or "false" leaves the flag as it was.
		call("Android_SetDebug", "yes");
		assertTrue(Logger.Debug);
		call("Android_SetDebug", "false");
		assertFalse(Logger.Debug);
	}

	@Test
	public void priceListAndBillingReply() throws Exception {
		call("Android_BillingPrice");
		// Price entries take the form id^price and are joined by '|'. The billing reply joins the
		// code and the product with '|'.
		assertTrue(lastUnity().startsWith("UnityHelper.Unity_BillingPriceCallBack(snakebs_coin_1^¥6.00|snakebs_coin_2^"));
		call("Android_BillingCallBack", "1", "snakebs_pack_1");
		assertEquals("UnityHelper.Unity_BillingCallBack(1|snakebs_pack_1)", lastUnity());
	}

	@Test
	public void scoreAndAchievementSplitIdAndValue() throws Exception {
		// The debug flag has to be on for the "Android" tag to show these lines. Each argument is
		// split at '|' into an id and a value.
		Logger.Debug = true;
		call("Android_CommitScore", "board|10");
		call("Android_IncrementAchievement", "first_win|2");
		String log = ShadowLog.getLogsForTag("Android").toString();
		assertTrue(log.contains("My_LEADERBOARD_ID= board , Score= 10"));
		assertTrue(log.contains("my_incremental_achievment_id= first_win , my_Incrementvalue= 2"));
	}

	@Test
	public void interstitialClosesIntoUnityCallback() throws Exception {
		// The interstitial was prepared while the game started. Showing it exposes and closes it,
		// after which Unity receives 1.
		call("Android_PopAD");
		assertEquals("UnityHelper.Unity_PopADCallBack(1)", lastUnity());
		assertTrue(ShadowLog.getLogsForTag("GalroVelYuMiInterstitialAD").toString().contains("插屏展示成功"));
	}

	@Test
	public void interstitialLoadAndShowFailuresAlsoAnswerUnity() throws Exception {
		// The second activity's start-up request fails to fill, and Unity still gets 1. Showing an
		// ad that was never prepared also answers 1.
		YumiInterstitial.noFill = true;
		ShadowLog.clear();
		startGame();
		assertEquals("UnityHelper.Unity_PopADCallBack(1)", lastUnity());
		ShadowLog.clear();
		call("Android_PopAD");
		assertEquals("UnityHelper.Unity_PopADCallBack(1)", lastUnity());
		game.pause();
		// No ad actually showed, so this pause reaches Unity.
		assertEquals("UnityHelper.Unity_GamePauseCallBack()", lastUnity());
	}

	@Test
	public void bannerShowsAndHides() throws Exception {
		call("Android_BannerAD");
		FrameLayout content = game.get().findViewById(android.R.id.content);
		// The banner sits as the first child of the container that was added first to the content
		// view.
		View banner = ((FrameLayout) content.getChildAt(0)).getChildAt(0);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(ShadowLog.getLogsForTag("--GalrovelYuMiBannel --").toString().contains("展示成功"));
		call("Android_CloseBannerAD");
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void videoReadinessRewardAndInterruption() throws Exception {
		call("Android_GetVideoAD");
		assertEquals("UnityHelper.Unity_GetVideoADCallBack(2)", lastUnity());
		call("Android_PlayVideoAD", "lvl1");
		assertEquals("UnityHelper.Unity_PlayVideoADEndCallBack(2|lvl1)", lastUnity());
		YumiMedia.closeBeforeReward = true;
		// Direct calls skip the idle, so the play result is still queued when the readiness answer
		// is logged. Only after the idle does the end callback arrive, carrying 1 and the level.
		U3dPlugin.Android_PlayVideoAD("lvl2");
		U3dPlugin.Android_GetVideoAD();
		assertEquals("UnityHelper.Unity_GetVideoADCallBack(1)", lastUnity());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("UnityHelper.Unity_PlayVideoADEndCallBack(1|lvl2)", lastUnity());
	}

	@Test
	public void eventStatisticsOnlyWithNetwork() throws Exception {
		call("Android_EventStatistics", "level|3");
		// The event carries the level as a one-entry map.
		assertEquals("onEvent level label= {level=3}", ShadowLog.getLogsForTag("TCAgent").get(0).msg);
		ShadowLog.clear();
		// With no active default network, isNetwork is false and no event is sent.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		assertFalse(Helper.isNetwork());
		call("Android_EventStatistics", "level|4");
		assertTrue(ShadowLog.getLogsForTag("TCAgent").isEmpty());
	}

	@Test
	public void exitAppAnswersAtOnce() throws Exception {
		call("Android_ExitApp");
		assertEquals("UnityHelper.Unity_ExitAppCallBack(1)", lastUnity());
	}

	@Test
	public void gamePauseReachesUnityUnlessOurAdCausedIt() throws Exception {
		game.pause().resume();
		assertEquals("UnityHelper.Unity_GamePauseCallBack()", lastUnity());
		call("Android_PopAD");
		ShadowLog.clear();
		// After an ad has been popped, the next pause and resume pair reaches Unity with no
		// message. The pause after that is reported again.
		game.pause().resume();
		assertTrue(unity().isEmpty());
		game.pause();
		assertEquals("UnityHelper.Unity_GamePauseCallBack()", lastUnity());
	}

	@Test
	public void eachCallBackSendsItsUnityMessage() throws Exception {
		String[] names = {"OpenDebugPlayAD", "ConvertCode", "BannerAD", "GetVideoAD", "PlayVideoADEnd", "Login",
				"PhoneState", "ICloudEditDoc", "ICloudData", "BillingPrice", "ExitApp"};
		for (String name : names) {
			// Each Android_XCallBack passes its argument unchanged to Unity_XCallBack.
			// ConvertCodeCallBackTwo goes to the same Unity method as ConvertCodeCallBack.
			call("Android_" + name + "CallBack", "v");
			assertEquals("UnityHelper.Unity_" + name + "CallBack(v)", lastUnity());
		}
		call("Android_ConvertCodeCallBackTwo", "w");
		assertEquals("UnityHelper.Unity_ConvertCodeCallBack(w)", lastUnity());
	}

	@Test
	public void toastShows() throws Exception {
		Helper.ShowToast("saved");
		// Idling first means the toast is present when it is read, even if ShowToast posts it to
		// the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("saved", ShadowToast.getTextOfLatestToast());
	}
}
