// Small replacement for the TalkingData game analytics SDK: records the player's account in the log.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
	static String account;

	public static void setAccount(String accountId) {
		account = accountId;
		Log.i(TalkingDataGA.TAG, "setAccount " + accountId);
	}
}
