/*
 * Loads the native library megjb when the application process starts.
 */
package com.dorbedor.xiaojiJD;

import android.app.Application;

public class CmgameApplication extends Application {
	@Override
	public void onCreate() {
		// 如加载其他库先加载我们的lib
		System.loadLibrary("megjb");
	}
}
