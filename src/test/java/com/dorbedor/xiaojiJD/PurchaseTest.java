/*
 * Drives purchases the way the native game does: setSMS shows a prompt and the test answers it.
 * The SIM operator picks which billing SDK is called, and each SDK's answer comes from a static
 * field that resetAnswers restores. The shadow records which native callbacks fire, so credited
 * items can be counted. The analytics charge request, toasts and result dialogs are read back from
 * the log and the shadows.
 */
package com.dorbedor.xiaojiJD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.unicom.dcLoader.Utils;
import com.weltarex.jni.JniTestHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Purchases as the native game starts them: JniTestHelper.setSMS, then the player's answer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PurchaseTest.ShadowJniTestHelper.class)
public class PurchaseTest {
	/** Records the calls into the native game, which are no-ops under the host. */
	@Implements(JniTestHelper.class)
	public static class ShadowJniTestHelper {
		/**
		 * Static, so it outlives each test; launch clears it so each test sees only its own calls.
		 */
		static final List<String> calls = new ArrayList<String>();

		@Implementation
		protected static void GetBuy(int _id) {
			calls.add("GetBuy " + _id);
		}

		@Implementation
		protected static void GeFailure(int _id) {
			calls.add("GeFailure " + _id);
		}
	}

	private XiaojiJD activity;

	@Before
	public void launch() {
		ShadowJniTestHelper.calls.clear();
		activity = Robolectric.buildActivity(XiaojiJD.class).setup().get();
	}

	/**
	 * The answer fields are static and would carry over into later tests. They go back to the
	 * values the SDK classes start with: 2, 2 and -1.
	 */
	@After
	public void resetAnswers() {
		GameInterface.payResult = 2;
		Utils.payFlag = 2;
		EgamePay.answer = -1;
	}

	/**
	 * The operator is set after launch, and operatorChoosesTheChannel gets a different SDK each
	 * time, so the activity reads it at purchase time.
	 */
	private void setOperator(String operator) {
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(operator);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Idling lets the SDK's answer, which it posts to the main looper, reach the activity.
	 */
	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	private static AlertDialog prompt(int id) {
		JniTestHelper.setSMS(id);
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void buy(int id) {
		prompt(id);
		click(AlertDialog.BUTTON_POSITIVE);
	}

	private static String lastLog(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
	}

	private static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void promptShowsTheItemAndOnlyConfirmBuys() {
		assertEquals(XiaojiJD.SIM_TEXT[5], shadowOf(prompt(5)).getMessage().toString());
		click(AlertDialog.BUTTON_NEGATIVE);
		// Cancelling bills nothing, so the newest analytics entry is still setAccount from the
		// launch.
		assertTrue(lastLog("TalkingDataGA").startsWith("setAccount "));

		buy(5);
		// With no operator set, China Mobile's doBilling is used. Item 5 goes out as billing index
		// "005", and the default payResult 2 comes back.
		assertTrue(lastLog("GameInterface").startsWith("onResult 2 005"));
	}

	@Test
	public void operatorChoosesTheChannel() {
		String[][] channels = { { "46007", "GameInterface" }, { "46001", "Utils" }, { "46003", "EgamePay" },
				{ "46099", "GameInterface" }, { null, "GameInterface" } };
		for (String[] channel : channels) {
			setOperator(channel[0]);
			ShadowLog.clear();
			buy(1);
			// Each purchase must log under the expected tag. Across all three tags it must log
			// exactly two entries, the call and its answer, so no second SDK was used. The log is
			// cleared first so only this purchase counts.
			assertTrue(channel[0], ShadowLog.getLogsForTag(channel[1]).size() > 0);
			assertEquals(channel[0], 2, ShadowLog.getLogsForTag("GameInterface").size()
					+ ShadowLog.getLogsForTag("Utils").size() + ShadowLog.getLogsForTag("EgamePay").size());
		}
	}

	@Test
	public void chinaMobileCreditsOnlyResultOne() {
		buy(2);
		String request = lastLog("TalkingDataGA");
		assertTrue(request, request.contains(" iapId=哔哔币 currencyAmount=3.0 currencyType=CNY"
				+ " virtualCurrencyAmount=20000.0 paymentType=移动基地和游戏"));
		assertEquals("支付002失败", ShadowToast.getTextOfLatestToast());

		GameInterface.payResult = 3;
		buy(2);
		assertEquals("支付002取消", ShadowToast.getTextOfLatestToast());
		// Neither result 2 nor result 3 credited anything.
		assertTrue(ShadowJniTestHelper.calls.isEmpty());

		GameInterface.payResult = 1;
		// Item 8 is billed under index "007", as the toast shows.
		buy(8);
		request = lastLog("TalkingDataGA");
		assertTrue(request, request.contains("iapId=大礼包 currencyAmount=2.0"));
		assertEquals("支付007成功", ShadowToast.getTextOfLatestToast());
		assertEquals("[GetBuy 8]", ShadowJniTestHelper.calls.toString());
		// Cutting the "onChargeRequest " prefix leaves "orderId=... order". Equality shows that
		// the success used the same order id as the request and removed that pending order.
		assertEquals("onChargeSuccess " + request.substring("onChargeRequest ".length()), lastLog("TalkingDataGA"));
	}

	@Test
	public void chinaUnicomCreditsFlagsOneAndFifteen() {
		setOperator("46001");
		// Every flag shows a toast, built from Utils' message plus a trailing space. Only 1 and 15
		// credit, which gives two GetBuy calls.
		int[] flags = { 2, 3, 1, 15 };
		for (int flag : flags) {
			Utils.payFlag = flag;
			buy(4);
			assertEquals("flag " + flag, "78000哔哔币 10元 flag " + flag + " ", ShadowToast.getTextOfLatestToast());
		}
		assertTrue(lastLog("TalkingDataGA").startsWith("onChargeSuccess"));
		assertEquals("[GetBuy 4, GetBuy 4]", ShadowJniTestHelper.calls.toString());
		// Index 2 is the first purchase's request, after the two entries written at launch. Utils
		// entry 1 is its pay call, with the pay code built from the app id and "004".
		String request = ShadowLog.getLogsForTag("TalkingDataGA").get(2).msg;
		assertTrue(request, request.contains("currencyAmount=10.0 currencyType=CNY virtualCurrencyAmount=78000.0 paymentType=沃商店渠道版"));
		assertTrue(ShadowLog.getLogsForTag("Utils").get(1).msg.startsWith(
				"pay YOUR_WO_APP_ID YOUR_CP_CODE YOUR_CP_ID 小鸡哔哔保卫战 YOUR_WO_APP_ID004 78000哔哔币 10 "));

		// Message 0 on woShop's handler shows a dialog titled with item 4, the last item bought.
		// Confirming it credits item 4 once more.
		XiaojiJD.woShop.mHandler.sendEmptyMessage(0);
		idle();
		assertEquals(XiaojiJD.SIM_TEXT[4], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("[GetBuy 4, GetBuy 4, GetBuy 4]", ShadowJniTestHelper.calls.toString());
	}

	@Test
	public void chinaTelecomCreditsOnlySuccess() {
		setOperator("46003");
		String desc = XiaojiJD.SIM_TEXT[9];
		buy(9);
		assertEquals("道具" + desc + "支付失败：错误代码：-1", message());
		assertTrue(lastLog("TalkingDataGA").contains("paymentType=爱游戏外放版"));
		assertTrue(lastLog("EgamePay").contains("toolsAlias=5131550"));
		EgamePay.answer = 1;
		buy(9);
		assertEquals("道具" + desc + "支付已取消", message());
		assertTrue(ShadowJniTestHelper.calls.isEmpty());

		EgamePay.answer = 0;
		buy(9);
		assertEquals("道具" + desc + "支付成功", message());
		assertEquals("[GetBuy 9]", ShadowJniTestHelper.calls.toString());
		assertTrue(lastLog("TalkingDataGA").startsWith("onChargeSuccess"));

		// Message 0 on egameDemo's handler credits the current item again without a dialog.
		XiaojiJD.egameDemo.mHandler.sendEmptyMessage(0);
		idle();
		assertEquals("[GetBuy 9, GetBuy 9]", ShadowJniTestHelper.calls.toString());
	}

	@Test
	public void failureReportsTheCurrentItem() {
		// The prompt sets item 6 as current, and smsFail reports it without the dialog being
		// answered.
		prompt(6);
		activity.smsFail();
		assertEquals("[GeFailure 6]", ShadowJniTestHelper.calls.toString());
	}
}
