/*
 * Launches the real launcher activity under the manifest's application and checks what onCreate
 * sets up. It checks the GL content view, screen-on flag and music volume stream, the activity and
 * handler that JniTestHelper gets, and the analytics init and account. It then checks that the
 * music setting picks which of the "open" or "close" tags is logged.
 */
package com.dorbedor.xiaojiJD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.cmgame.billing.api.GameInterface;

import com.weltarex.jni.JniTestHelper;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as its host does: the launcher activity under the manifest's application. */
@RunWith(RobolectricTestRunner.class)
public class XiaojiJDTest {
	/**
	 * musicEnabled is static, so it is restored after the test; other tests expect the default
	 * true.
	 */
	@After
	public void resetMusicSetting() {
		GameInterface.musicEnabled = true;
	}

	@Test
	public void launchStartsTheGameWithAnalyticsAndSound() {
		XiaojiJD activity = Robolectric.buildActivity(XiaojiJD.class).setup().get();

		assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
		View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(content instanceof Cocos2dxGLSurfaceView);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
		// The activity registers itself where the JNI side reaches it, along with a handler.
		assertSame(activity, JniTestHelper.tower);
		assertNotNull(JniTestHelper.mJniHandler);
		String analytics = ShadowLog.getLogsForTag("TalkingDataGA").toString();
		assertTrue(analytics, analytics.contains("init appId=YOUR_TALKINGDATA_APP_ID channel=移动基地"));
		assertTrue(analytics, analytics.contains("setAccount "));
		assertFalse(ShadowLog.getLogsForTag("open").isEmpty());

		// A second launch with music disabled must log under "close" instead.
		GameInterface.musicEnabled = false;
		Robolectric.buildActivity(XiaojiJD.class).setup();
		assertFalse(ShadowLog.getLogsForTag("close").isEmpty());
	}
}
