// Stand-in for China Telecom's exit and more-games tool (not rebuilt): asks before quitting with a
// plain dialog; the carrier's more-games page is not shown, the call is only logged.
package cn.play.dserv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class CheckTool {
	private static final String TAG = "CheckTool";

	public static void exit(Activity activity, final ExitCallBack callBack) {
		Log.d(TAG, "exit " + activity);
		new AlertDialog.Builder(activity).setMessage("确定退出游戏？")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				callBack.exit();
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				callBack.cancel();
			}
		})
		.show();
	}

	public static void more(Context context) {
		Log.d(TAG, "more " + context);
	}
}
