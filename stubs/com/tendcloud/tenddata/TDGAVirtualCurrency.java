// Small replacement for the TalkingData game analytics SDK: keeps each charge request as pending
// until its order succeeds, and records both in the log.
package com.tendcloud.tenddata;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TDGAVirtualCurrency {
	private static final Map<String, String> pending = new HashMap<String, String>();

	public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
			double virtualCurrencyAmount, String paymentType) {
		String order = "iapId=" + iapId + " currencyAmount=" + currencyAmount + " currencyType=" + currencyType
				+ " virtualCurrencyAmount=" + virtualCurrencyAmount + " paymentType=" + paymentType
				+ " account=" + TDGAAccount.account;
		pending.put(orderId, order);
		Log.i(TalkingDataGA.TAG, "onChargeRequest orderId=" + orderId + " " + order);
	}

	public static void onChargeSuccess(String orderId) {
		String order = pending.remove(orderId);
		if (order == null) {
			Log.i(TalkingDataGA.TAG, "onChargeSuccess orderId=" + orderId + ": no such order is pending");
		} else {
			Log.i(TalkingDataGA.TAG, "onChargeSuccess orderId=" + orderId + " " + order);
		}
	}
}
