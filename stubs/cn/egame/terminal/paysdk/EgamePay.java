// Stand-in for China Telecom's billing SDK (not rebuilt): logs each call and answers every purchase
// as unpaid (payFailed with error code -1) on the main looper.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

public class EgamePay {
	private static final String TAG = "EgamePay";
	/** 0 answers paySuccess, 1 payCancel, any other value payFailed with it as the error code; -1 unless a test sets another. */
	public static int answer = -1;

	public static void init(Context context) {
		Log.d(TAG, "init " + context);
	}

	public static void pay(Activity activity, final Map<String, String> params, final EgamePayListener listener) {
		Log.d(TAG, "pay " + activity + " " + params);
		final int code = answer;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Log.d(TAG, "answer " + code + " " + params);
				if (code == 0) {
					listener.paySuccess(params);
				} else if (code == 1) {
					listener.payCancel(params);
				} else {
					listener.payFailed(params, code);
				}
			}
		});
	}
}
