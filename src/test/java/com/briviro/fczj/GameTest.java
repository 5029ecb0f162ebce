/*
 * Robolectric tests that start MainActivity with or without a local SdkServer and check the SDK's
 * visible behaviour through logs, dialogs, started intents and the stats the server records.
 * startGame resets the SDK singletons by reflection, because static instances would otherwise
 * carry over between tests in one JVM. When the server is up, startGame also waits for the config
 * to arrive. await, lastAlert and click drain the main looper so that posted callbacks and dialogs
 * have run before anything is asserted. The billing libraries expose a setPaid switch, which the
 * billing test flips to test both outcomes.
 */
package com.briviro.fczj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.bridetra.platform.single.facade.DKSdkFacade;
import com.bridetra.platform.single.facade.SdkManagerImpl;
import com.bridetra.platform.single.init.DelayedAdsManager;
import com.bridetra.platform.single.init.InitManager;
import com.bridetra.platform.single.item.DKCMGBData;
import com.bridetra.platform.single.item.GameItem;
import com.bridetra.platform.single.report.StatsReporter;
import com.bridetra.platform.single.util.FileCache;
import com.bridetra.platform.single.util.GlobalData;
import com.unicom.dcLoader.Utils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Collects callback answers in arrival order; tests compare the list as a whole.
	 */
	private final List<String> answers = new ArrayList<String>();
	private final DKSdkFacade sdk = DKSdkFacade.getInstance();

	/**
	 * Reflection gives access to private fields such as instance, timer, task and context.
	 */
	private static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/** Starts the game as a phone does, with the SDK's singletons new. */
	static MainActivity startGame(String simOperator, boolean serverUp) throws Exception {
		// The old DelayedAdsManager timer is cancelled before its singleton is dropped, so a
		// pending ad task from an earlier start cannot fire during this one.
		Timer timer = (Timer) field(DelayedAdsManager.class, "timer").get(DelayedAdsManager.getInstance());
		if (timer != null) {
			timer.cancel();
		}
		for (Class<?> type : new Class<?>[] { SdkManagerImpl.class, InitManager.class, DelayedAdsManager.class }) {
			// Nulling each static instance makes the next getInstance build a fresh object.
			field(type, "instance").set(null, null);
		}
		// The facade is not reset, so its sdkManager field is pointed at the freshly created
		// SdkManagerImpl.
		field(DKSdkFacade.class, "sdkManager").set(DKSdkFacade.getInstance(), SdkManagerImpl.getInstance());
		GlobalData.gameItem = null;
		// Stopping the server first gives every start the same known server state.
		SdkServer.stop();
		if (serverUp) {
			SdkServer.start();
		}
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setSimOperator(simOperator);
		MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With no server there is nothing to wait for, so the condition holds at once.
		await(() -> !serverUp || GlobalData.gameItem != null);
		return game;
	}

	static void await(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 300 times at 10 ms intervals, roughly three seconds, idling the main looper
		// each round; on timeout it returns without failing, so callers assert afterwards.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static boolean logged(String tag, String text) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
	}

	private static AlertDialog lastAlert() {
		// Idling first lets any queued dialog show run before the latest dialog is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(int button) {
		lastAlert().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void appStartSetsCrashHandlerThatLogsAndHandsOn() throws Exception {
		// App startup alone must already have installed the handler.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		Throwable[] handedOn = new Throwable[1];
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn[0] = ex);
		// After the default is replaced with the lambda, init stores that lambda as the handler to
		// pass crashes on to.
		CrashHandler.getInstance().init(null);
		Thread crashing = new Thread(() -> {
			throw new IllegalStateException();
		});
		crashing.start();
		crashing.join();
		// The throwable that was logged and the one handed on must be the same object.
		assertSame(handedOn[0], ShadowLog.getLogsForTag("CrashHandler").get(0).throwable);
	}

	@Test
	public void splashShowsOneAndAHalfSecondsThenGameInitsSdk() throws Exception {
		startGame("46003", false);
		// At 1.0 s the splash dialog is still showing; by 1.6 s it is gone and the game has logged
		// its init.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(logged("GameMainActivity", "bggameInit success"));
	}

	@Test
	public void itemIsChargedWithCarriersCodeAndReachesGameOnlyWhenPaid() throws Exception {
		// Each row gives the SIM operator, the log tag of the billing library that operator should
		// select, and the text that library logs for the request.
		String[][] carriers = { { "46000", "GameInterface", "doBilling 014" }, { "46001", "Utils", "pay 003" },
				{ "46003", "EgamePay", "toolsAlias=TOOL3" } };
		for (String[] carrier : carriers) {
			MainActivity game = startGame(carrier[0], false);
			for (boolean paid : new boolean[] { true, false }) {
				ShadowLog.clear();
				GameInterface.setPaid(paid);
				Utils.getInstances().setPaid(paid);
				EgamePay.setPaid(paid);
				game.requestSDK(3);
				lastAlert();
				// The game logs "paid 3" only when the billing result was paid.
				assertEquals(paid, logged("megjb", "paid 3"));
			}
			assertTrue(logged(carrier[1], carrier[2]));
		}
	}

	@Test
	public void exitThroughSdkAsksFirst() throws Exception {
		MainActivity game = startGame("46000", false);
		game.exitGame();
		// Cancelling leaves the activity running, while confirming on the second try finishes it.
		click(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(game.isFinishing());
		game.exitGame();
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
	}

	@Test
	public void exitThroughChinaMobileCancelledKeepsGame() throws Exception {
		MainActivity game = startGame("46000", false);
		game.hexitGame();
		click(AlertDialog.BUTTON_NEGATIVE);
		// After hexitGame's dialog is cancelled, no dialog remains showing and the game has not
		// finished.
		assertFalse(lastAlert().isShowing() || game.isFinishing());
	}

	@Test
	public void configFromServerShowsWindowNoticeThenSecondAdOnTimer() throws Exception {
		startGame("46000", true);
		assertTrue(logged("DKSdkFacade", "Init : success!!!") && GlobalData.suspendInfo.isShown());
		assertEquals("公告", shadowOf(lastAlert()).getTitle());
		((TimerTask) field(DelayedAdsManager.class, "task").get(DelayedAdsManager.getInstance())).run();
		assertEquals("插屏广告", shadowOf(lastAlert()).getTitle());
	}

	@Test
	public void itemComesFromServerElseCacheElseFromAtMostEightRequests() throws Exception {
		startGame("46000", false);
		// A condition that never holds waits the full three seconds, so every failing request has
		// time to happen.
		await(() -> false);
		// Without a server, exactly eight failures are logged.
		assertEquals(8, ShadowLog.getLogsForTag("DKSdkFacade").stream().filter(log -> log.msg.contains("failed")).count());
		startGame("46000", true);
		// This start, with the server down, still ends up with a GameItem after the previous start
		// ran with the server up.
		startGame("46000", false);
		assertNotNull(GlobalData.gameItem);
	}

	@Test
	public void failedReportsAreCountedThenSentOnceAtNextInit() throws Exception {
		SdkServer.stop();
		// With the server down both reports fail, and their counts add up on disk.
		StatsReporter.getInstance().report("download_num", "", "", 1);
		StatsReporter.getInstance().report("download_num", "", "", 1);
		await(() -> "{download_num=2}".equals(String.valueOf(FileCache.read(FileCache.countDir, FileCache.countFile))));
		startGame("46000", true);
		await(() -> SdkServer.stats.size() == 3);
		// The next start sends the saved count along with its own start and resume, and afterwards
		// the count file is gone; TreeMap sorts the keys so the string comparison is stable.
		assertEquals("{download_num=2, resume=1, start=1}", new TreeMap<>(SdkServer.stats).toString());
		assertNull(FileCache.read(FileCache.countDir, FileCache.countFile));
	}

	@Test
	public void adOnDemandShowsRecommendListElsePauseAdUnlessIsViewIsSet() throws Exception {
		MainActivity game = startGame("46000", true);
		sdk.showAdWithCallback(game, answers::add);
		assertEquals("推荐", shadowOf(lastAlert()).getTitle());
		// Replacing the server's item with one holding a single ad link switches
		// showAdWithCallback from the recommend list to the ad dialog.
		SdkManagerImpl.getInstance().setGameItem(new GameItem(new JSONObject("{'ads':{'adList':[{'link':'http://x/a'}]}}")));
		sdk.showAdWithCallback(game, answers::add);
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("http://x/a", shadowOf(game).getNextStartedActivity().getDataString());
		await(() -> SdkServer.stats.containsKey("download_num"));
		assertTrue(SdkServer.stats.containsKey("download_num"));
		// Both showAdWithCallback calls answered "Pause : success!!!".
		assertEquals("[Pause : success!!!, Pause : success!!!]", answers.toString());
		game.getSharedPreferences("isShow", Context.MODE_PRIVATE).edit().putBoolean("isView", true).commit();
		AlertDialog shown = lastAlert();
		sdk.showAdWithCallback(game, answers::add);
		// Once isView is set in the isShow preferences, a further call shows no new dialog, so the
		// latest alert is unchanged.
		assertSame(shown, lastAlert());
	}

	@Test
	public void floatingWindowShowsOnDemandListsSuspendListAndHides() throws Exception {
		MainActivity game = startGame("46000", true);
		// Hiding first clears the button shown at startup, so showSuspension adds a new one.
		sdk.hideSuspension(game);
		sdk.showSuspension(game);
		GlobalData.suspendInfo.performClick();
		assertEquals("更多游戏", shadowOf(lastAlert()).getItems()[0]);
		sdk.hideSuspension(game);
		assertNull(GlobalData.suspendInfo);
	}

	@Test
	public void submitGamePropsChargesBillingCodeAndAnswersUnpaid() throws Exception {
		MainActivity game = startGame("46000", false);
		// Only the billing data and the callback are used, and the billing result here comes back
		// unpaid.
		sdk.submitGameProps(game, null, null, null, new DKCMGBData("005"), null, answers::add);
		assertTrue(logged("GameInterface", "doBilling 005"));
		assertEquals("[{\"paid\":false}]", answers.toString());
	}

	@Test
	public void requestByKeyAnswersValueElseError() throws Exception {
		MainActivity game = startGame("46000", true);
		sdk.requestByKey(game, "gift", 1001, answers::add);
		sdk.requestByKey(game, "gift", 1002, answers::add);
		await(() -> answers.size() == 2);
		// One gid gets a value back and the other gets the fixed error JSON for a failed request.
		assertTrue(answers.contains("每日礼包") && answers.contains("{\"error\":\"request failed\"}"));
	}

	@Test
	public void listenerGetsInitResultAndContextIsKeptUntilReleased() throws Exception {
		MainActivity game = startGame("46000", true);
		sdk.setCallback(answers::add);
		// A second activity attaches itself as the newer context.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		Field context = field(SdkManagerImpl.class, "context");
		sdk.releaseContext(game);
		assertSame(again, context.get(SdkManagerImpl.getInstance()));
		sdk.releaseContext(again);
		assertNull(context.get(SdkManagerImpl.getInstance()));
		// Clearing the item makes initWithContext load one again, so ad_ready comes back true
		// after the listener's init answer.
		SdkManagerImpl.getInstance().setGameItem(null);
		sdk.initWithContext(game, answers::add);
		assertEquals("[Init : success!!!, {\"ad_ready\":true}]", answers.toString());
	}
}
