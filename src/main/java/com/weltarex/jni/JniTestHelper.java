/*
 * Static bridge between native game code and the Java activity. init stores the handler and
 * activity, setSMS records the chosen item and asks the UI thread to show the purchase dialog, and
 * the native methods report results back.
 */
package com.weltarex.jni;

import android.os.Handler;
import android.os.Message;

import com.dorbedor.xiaojiJD.XiaojiJD;

public class JniTestHelper {
	public static int m_smsid=0;
	public static XiaojiJD tower;
	public static Handler mJniHandler;
	public static void init(Handler _mJniHandler,XiaojiJD _tower){
		mJniHandler = _mJniHandler;
		tower = _tower;
	}
	//记录商品ID并通知界面弹出购买确认框
	public static void setSMS(int _id){
		m_smsid=_id;
		Message msg=mJniHandler.obtainMessage();
		msg.what=1;
		msg.sendToTarget();
	}
	public static void QuitGame(int _id){
		tower.exitGamee();
	}
	//由本地代码实现
	public static native void GetBuy(int _id);
	public static native void GeFailure(int _id);
	public static native void SoundClose();
	public static native void SoundOpen();

}
