/*
 * Checks that opening the splash starts ErrorLoggerService, and what the service does with a kept
 * log. With no log kept, it stops itself at once and the server gets no action row. With one kept,
 * it sends the log as a single action row, clears it from the preferences and stops.
 * startFromSplash creates the splash, takes the service intent that the splash started, and runs
 * that intent's start command on a built service.
 */
package com.selvono.android.common.model.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selvono.android.common.model.entity.ErrorLogger;
import com.selvono.android.common.ui.friends.Social;
import com.selvono.android.common.ui.launch.SplashActivity;
import com.selvono.android.common.utils.PrefsManager;

import localserver.LocalAppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash starts the action log service, which sends the kept log and clears it. */
@RunWith(RobolectricTestRunner.class)
public class ErrorLoggerServiceTest {

	static ErrorLoggerService startFromSplash() {
		Robolectric.buildActivity(SplashActivity.class).create();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(ErrorLoggerService.class.getName(), started.getComponent().getClassName());
		// Robolectric records the started service but does not run it. The intent is therefore
		// handed to onStartCommand here, with flags 0 and start id 1.
		return Robolectric.buildService(ErrorLoggerService.class, started).create().startCommand(0, 1).get();
	}

	@Test
	public void keptLogIsSentThenClearedOrNothingToSend() throws Exception {
		LocalAppServer.start();
		LocalAppServer.reset();
		Social.register("13800000051", "我");
		Social.login("13800000051");

		ErrorLoggerService idle = startFromSplash();
		assertTrue(shadowOf(idle).isStoppedBySelf());
		assertEquals(0, LocalAppServer.state().table("action").size());

		ErrorLogger logger = new ErrorLogger();
		logger.setStep("分享到微信");
		logger.setResultDescription("分享成功");
		// Keeps the logger so that the next service start finds it.
		logger.SetErrorLoggershare(logger);
		final ErrorLoggerService service = startFromSplash();
		// Sending happens in the background, so the test waits until the service stops itself
		// before reading the server.
		Social.waitFor(() -> shadowOf(service).isStoppedBySelf());
		assertNull(PrefsManager.getInstance().getErrorLogPrefs().get("errorloger"));
		assertEquals(1, LocalAppServer.state().table("action").size());
		String sent = LocalAppServer.state().table("action").values().iterator().next().get("Action").getAsString();
		assertTrue(sent, sent.contains("分享到微信") && sent.contains("分享成功"));
	}
}
