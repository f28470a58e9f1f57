// Stand-in for China Mobile's billing SDK (not rebuilt): logs each call, answers every purchase as
// unpaid (result 2) on the main looper, and asks before quitting with a plain dialog.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class GameInterface {
	private static final String TAG = "GameInterface";
	/** The player's music setting; only a test sets it to false. */
	public static boolean musicEnabled = true;
	/** The result code doBilling answers; 2 (unpaid) unless a test sets another. */
	public static int payResult = 2;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();
		void onCancelExit();
	}

	public static void initializeApp(Activity activity) {
		Log.d(TAG, "initializeApp " + activity);
	}

	public static boolean isMusicEnabled() {
		Log.d(TAG, "isMusicEnabled " + musicEnabled);
		return musicEnabled;
	}

	public static void doBilling(Activity activity, boolean useSms, boolean isRepeated,
			final String billingIndex, String cpParam, final IPayCallback callback) {
		Log.d(TAG, "doBilling " + activity + " " + useSms + " " + isRepeated + " " + billingIndex + " " + cpParam);
		final int result = payResult;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Log.d(TAG, "onResult " + result + " " + billingIndex);
				callback.onResult(result, billingIndex, null);
			}
		});
	}

	public static void exit(Activity activity, final GameExitCallback callback) {
		Log.d(TAG, "exit " + activity);
		new AlertDialog.Builder(activity).setMessage("确定退出游戏？")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				callback.onConfirmExit();
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				callback.onCancelExit();
			}
		})
		.show();
	}
}
