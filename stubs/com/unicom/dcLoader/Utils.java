// Stand-in for China Unicom's Wo store billing SDK (not rebuilt): logs each call and answers every
// purchase as unpaid (flag 2) on the main looper.
package com.unicom.dcLoader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Utils {
	private static final String TAG = "Utils";
	/** The flag pay answers; 2 (unpaid) unless a test sets another. */
	public static int payFlag = 2;
	private static Utils instance;

	public interface UnipayPayResultListener {
		void PayResult(String transactionId, int flag, String message);
	}

	public static Utils getInstances() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	public void initSDK(Activity activity, int mode) {
		Log.d(TAG, "initSDK " + activity + " " + mode);
	}

	public void pay(Context context, String appId, String cpCode, String cpId, String appName, String payCode,
			String productName, String price, final String orderId, final UnipayPayResultListener listener) {
		Log.d(TAG, "pay " + appId + " " + cpCode + " " + cpId + " " + appName + " " + payCode + " "
				+ productName + " " + price + " " + orderId);
		final int flag = payFlag;
		final String message = productName + " " + price + "元 flag " + flag;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Log.d(TAG, "PayResult " + orderId + " " + flag + " " + message);
				listener.PayResult(orderId, flag, message);
			}
		});
	}
}
