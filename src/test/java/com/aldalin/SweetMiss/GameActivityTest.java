/*
 * Robolectric tests that drive GameActivity through its static entry points and callbacks, then
 * check the effects through ShadowLog. Native calls are logged under ShadowGameActivity.TAG, and
 * analytics calls are logged under TalkingData. Toasts and dialogs are checked as well. Each test
 * gets a freshly launched activity. Work posted to the main looper runs only when idle() is
 * called, so each trigger is followed by idle() before anything is asserted. Static state shared
 * across tests, namely the OPayUtil result and GameActivity's m_oTM, is reset by the tests that
 * change it.
 */
package com.aldalin.SweetMiss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.Button;

import com.linkyun.control.sdk.LYGameData;
import com.opay.android.sdk.OPayUtil;
import com.tendcloud.tenddata.TalkingDataGA;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	private ActivityController<GameActivity> controller;
	private GameActivity activity;

	@Before
	public void launch() {
		// setup() runs the activity through create, start, resume and visible, so the launch-time
		// SDK calls are already logged when a test starts.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
	}

	private static List<String> log(String tag) {
		List<String> messages = new ArrayList<>();
		// Items come back in the order they were logged, which lets tests compare whole sequences.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static List<String> natives() {
		return log(ShadowGameActivity.TAG);
	}

	private static void idle() {
		// Runs every task queued on the main looper, including the billing answers that
		// OPayUtil.pay posts to the Handler given to init.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launchShowsTheGlViewAndSetsUpTheSdks() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		Object view = content.getChildAt(0);
		assertTrue(view instanceof Cocos2dxGLSurfaceView);
		// Reads the GL view's private config chooser to check which EGL sizes were requested.
		Object chooser = ReflectionHelpers.getField(view, "mEGLConfigChooser");
		int[] sizes = new int[6];
		String[] names = {"mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize"};
		for (int i = 0; i < names.length; i++) {
			sizes[i] = ReflectionHelpers.<Integer>getField(chooser, names[i]);
		}
		// The sizes are red 5, green 6, blue 5, alpha 0, depth 16 and stencil 8.
		assertEquals("[5, 6, 5, 0, 16, 8]", Arrays.toString(sizes));

		// getDeviceId keeps its id in SharedPreferences, so this returns the same id the activity
		// used at launch.
		String deviceId = TalkingDataGA.getDeviceId(activity);
		assertEquals(Arrays.asList("init " + GameActivity.TalkAppKey + " 10001",
				"setAccount " + deviceId, "setAccountType " + deviceId + " ANONYMOUS",
				"onResume GameActivity"), log("TalkingData"));
		assertEquals(Arrays.asList("initLYSDK GameActivity"), log("Linkyun"));
		controller.pause();
		// Index 4 is the first entry after the four that were logged at launch.
		assertEquals("onPause GameActivity", log("TalkingData").get(4));
	}

	@Test
	public void buyPropReachesTheGameOnlyWhenPaid() {
		// Two requests sent before the first is handled: each pays for and gets its own item.
		OPayUtil.setResult(1);
		try {
			// pay captures the result when it is called, not when its answer runs, so both queued
			// answers carry 1 even though the finally restores the default before the assertions.
			GameActivity.sendGoogleBuyMessage(116);
			GameActivity.sendGoogleBuyMessage(103);
			idle();
		} finally {
			OPayUtil.setResult(OPayUtil.RESULT_UNPAID);
		}
		// Both items reach the native side, in the order they were requested.
		assertEquals(Arrays.asList("nativePropsBuy 116", "nativePropsBuy 103"), natives());
		assertEquals("购买特价大礼包成功！", ShadowToast.getTextOfLatestToast());

		GameActivity.sendGoogleBuyMessage(116);
		idle();
		// With the default unpaid result, no further nativePropsBuy is logged; only the failure
		// toast changes.
		assertEquals(Arrays.asList("nativePropsBuy 116", "nativePropsBuy 103"), natives());
		assertEquals("购买复活失败！", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Opens the exit dialog through the static close message and checks its title and message
	 * before returning it.
	 */
	private AlertDialog exitDialog() {
		GameActivity.sendCloseAppMessage();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出", shadowOf(dialog).getTitle().toString());
		assertEquals("您确定退出吗?", shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void exitDialogConfirmsOrCancels() {
		AlertDialog dialog = exitDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		// The positive button leads to nativecloseApp and closes the dialog.
		assertEquals(Arrays.asList("nativecloseApp"), natives());

		dialog = exitDialog();
		Button cancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("取消", cancel.getText().toString());
		cancel.performClick();
		idle();
		assertFalse(dialog.isShowing());
		// Native logs accumulate within a test, so the cancel call appears after the earlier
		// close.
		assertEquals(Arrays.asList("nativecloseApp", "nativecancleCloseApp"), natives());
	}

	private static void awaitToast(String text) throws InterruptedException {
		// Polls up to 100 times, 50 ms apart (about 5 s), because these toasts are awaited by
		// sleeping rather than by idling the looper.
		for (int i = 0; i < 100 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(50);
		}
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void codeTitleToastsTheRedeemResult() throws InterruptedException {
		// The first argument selects which of three messages is shown. A 0 gives the success text
		// with the reward.
		GameActivity.codeTitle(0, 19);
		awaitToast("恭喜你兑换码获得[15个换位，15个抽奖币]成功！");
		GameActivity.codeTitle(1, 0);
		awaitToast("您已经兑换过一次了！");
		GameActivity.codeTitle(2, 0);
		awaitToast("您输入的兑换码错误！");
	}

	private static String runGameYys() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush is on, so everything game_yys prints lands in the buffer. The finally restores
		// System.out even if game_yys throws.
		System.setOut(new PrintStream(printed, true));
		try {
			GameActivity.game_yys();
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	public void gameYysReadsTheImsiAndTellsTheGame() {
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// Clears the static m_oTM field so that the TelephonyManager shadowed below is the one
		// read.
		ReflectionHelpers.setStaticField(GameActivity.class, "m_oTM", null);
		TelephonyManager tm = activity.getApplication().getSystemService(TelephonyManager.class);
		shadowOf(tm).setSubscriberId("460031234567890");
		String printed = runGameYys();
		assertTrue(printed, printed.contains("这里执行true"));
		assertTrue(printed, printed.contains("这里执行460031234567890"));

		shadowOf(tm).setSubscriberId(null);
		// With no subscriber id, the printed flag is false, and GameActivity.my takes the SIM
		// operator.
		shadowOf(tm).setSimOperator("46001");
		printed = runGameYys();
		assertTrue(printed, printed.contains("这里执行false"));
		assertEquals("46001", GameActivity.my);
		// Both runs pass false to nativeIsDianXin, including the first one, which had an IMSI.
		assertEquals(Arrays.asList("nativeIsDianXin false", "nativeIsDianXin false"), natives());
	}

	@Test
	public void gameYysWithoutThePermissionFindsNoImsi() {
		ReflectionHelpers.setStaticField(GameActivity.class, "m_oTM", null);
		// Without READ_PHONE_STATE, getIMSI yields an empty string.
		assertEquals("", GameActivity.getIMSI(activity));
	}

	@Test
	public void statisticsSendTheirEvents() {
		// The last argument (0, 1, 2) picks the prop event. For a win, the fourth argument picks
		// between remaining steps (0) and remaining seconds (1).
		GameActivity.statistics_nightmarecrush(0, 5, 0, 0, 0);
		GameActivity.statistics_nightmarecrush(0, 5, 0, 0, 1);
		GameActivity.statistics_nightmarecrush(0, 5, 0, 0, 2);
		GameActivity.statistics_nightmarecrush(1, 6, 12, 0, 0);
		GameActivity.statistics_nightmarecrush(1, 6, 30, 1, 0);
		// Between them, the calls with first argument 2 to 4 add only one event: the replay event
		// for level 7.
		GameActivity.statistics_nightmarecrush(2, 7, 0, 0, 0);
		GameActivity.statistics_nightmarecrush(3, 7, 0, 0, 0);
		GameActivity.statistics_nightmarecrush(4, 7, 0, 0, 0);
		// The launch already logged TalkingData entries, so only the last six entries are
		// compared.
		List<String> events = log("TalkingData");
		assertEquals(Arrays.asList(
				"onEvent playGameLevelUseProp {level=第5关，点击勺子道具}",
				"onEvent playGameLevelUseProp {level=第5关，点击换位道具}",
				"onEvent playGameLevelUseProp {level=第5关，点击抽奖币道具}",
				"onEvent playGameWin {level_step_ok=第6关胜利,剩余12步}",
				"onEvent playGameWin {level_time_ok=第6关胜利,剩余30秒}",
				"onEvent rePlayGame {level=第7关，重新玩了}"),
				events.subList(events.size() - 6, events.size()));
	}

	@Test
	public void controlDataReachesTheGameOnlyOnSuccess() {
		LYGameData data = new LYGameData();
		data.array = new int[] {3, 1, 4};
		activity.LYResult(1, data);
		// Code 1 delivers nothing to the native side; code 0 passes the array through unchanged.
		assertTrue(natives().isEmpty());
		activity.LYResult(0, data);
		assertEquals(Arrays.asList("nativeMothdInt [3, 1, 4]"), natives());
	}
}
