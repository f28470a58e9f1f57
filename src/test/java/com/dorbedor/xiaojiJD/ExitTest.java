/*
 * Checks quitting, more games and the egame session hooks by reading what each SDK class logs
 * under its own tag. Every test starts from a fresh activity that setup() has already resumed.
 * Quit dialogs are only cancelled, and the activity must not be finishing afterwards.
 */
package com.dorbedor.xiaojiJD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.weltarex.jni.JniTestHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Quitting, more games and the egame session calls. Confirming a quit ends the process with
 * System.exit(0), which would end the test JVM, so only the cancel is clicked here.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
	/**
	 * JUnit builds a new instance for each test, so every test gets its own activity. setup() is
	 * the call that logs the onResume that egameSessionFollowsResumeAndPause reads first.
	 */
	private final ActivityController<XiaojiJD> controller = Robolectric.buildActivity(XiaojiJD.class).setup();
	private final XiaojiJD activity = controller.get();

	/**
	 * Returns the newest entry for the tag. If the tag has no entries, get(-1) throws and the test
	 * fails.
	 */
	private static String lastLog(String tag) {
		return ShadowLog.getLogsForTag(tag).get(ShadowLog.getLogsForTag(tag).size() - 1).msg;
	}

	private static void cancelLatestDialog() {
		// Idling first runs any posted work so the dialog is up. The positive label matches both
		// exit dialogs. Idling after the click lets the cancel callback run before isShowing is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void quitGameAsksAndCancelKeepsPlaying() {
		JniTestHelper.QuitGame(0);
		cancelLatestDialog();
		// The exit log shows that QuitGame reached GameInterface.exit with this activity.
		assertEquals("exit " + activity, lastLog("GameInterface"));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void egameExitAsksAndMoreGamesOpensTheCarrierPage() {
		XiaojiJD.egameDemo.exitGame();
		cancelLatestDialog();
		assertEquals("exit " + activity, lastLog("CheckTool"));
		assertFalse(activity.isFinishing());

		XiaojiJD.egameDemo.moreGame();
		assertEquals("more " + activity, lastLog("CheckTool"));
	}

	@Test
	public void egameSessionFollowsResumeAndPause() {
		assertEquals("onResume " + activity, lastLog("EgameAgent"));
		controller.pause();
		assertEquals("onPause " + activity, lastLog("EgameAgent"));
	}
}
