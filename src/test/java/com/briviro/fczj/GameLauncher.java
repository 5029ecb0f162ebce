/*
 * Runs the game under Robolectric with the local server up, using the SIM operator from the sim
 * property, 46000 by default. It lets two seconds of main-looper time pass, then requests each
 * comma-separated id from the ids property in turn, draining the looper after each. Empty entries,
 * such as the one an unset property yields, are skipped.
 */
package com.briviro.fczj;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start, not a test: the game on SIM -Dsim buys -Dids. */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
	@Test
	public void start() throws Exception {
		MainActivity game = GameTest.startGame(System.getProperty("sim", "46000"), true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		for (String id : System.getProperty("ids", "").split(",")) {
			if (!id.isEmpty()) {
				game.requestSDK(Integer.parseInt(id));
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
	}
}
