// Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt): it only shows the GL view
// that onCreateView gives; the game itself runs in native code, which the host turns into no-ops.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("Cocos2dxActivity", "onCreate " + savedInstanceState);
		// Sets the GL view itself as the content view. The Cocos2d-x activity puts it inside a
		// FrameLayout along with an edit text.
		setContentView(onCreateView());
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		Log.d("Cocos2dxActivity", "onCreateView");
		return new Cocos2dxGLSurfaceView(this);
	}
}
