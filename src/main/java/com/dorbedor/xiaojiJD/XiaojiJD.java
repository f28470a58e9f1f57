/*
 * Runs the game's Android activity and bridges purchase requests from the native game to carrier
 * billing. Native code calls JniTestHelper.setSMS with an item index, which posts to mJniHandler.
 * The handler shows a confirm dialog, and on confirm buy picks a billing route from the SIM
 * operator code and logs an analytics charge request. A billing success calls smsSuccessed, which
 * closes that record under the shared DATE_ID and tells native code the item was bought. Every
 * table below is indexed by the same JniTestHelper.m_smsid.
 */
package com.dorbedor.xiaojiJD;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;
import com.weltarex.jni.JniTestHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class XiaojiJD extends Cocos2dxActivity{
	static XiaojiJD instance;
	public static EgameDemo egameDemo;
	public static WoDemo woShop;
	private GameInterface.IPayCallback payCallback;
	/**
	 * Billing codes for GameInterface, parallel to the arrays below. Indices 0 and 7 hold
	 * placeholder entries, and an index above 10 would throw ArrayIndexOutOfBoundsException.
	 */
	private static final String[] m_sSmsId = { "000",
			"001", 
			"002",
			"003", 
			"004", 
			"005", 
			"006",
			"000",
			"007", 
			"008", 
			"009" };
	final static String[] SIM_TEXT = { "000",
			"购买12000哔哔币，仅需2元，一小时内体力无限。", 
			"购买18000哔哔币，并赠送2000哔哔币，仅需3元，一小时内体力无限。", 
			"购买30000哔哔币，并赠送6000哔哔币，仅需5元，一小时内体力无限。",
			"购买60000哔哔币，并赠送18000哔哔币，仅需10元，一小时内体力无限。", 
			"购买90000哔哔币，并赠送36000哔哔币，仅需15元，一小时内体力无限。", 
			"购买120000哔哔币，并赠送60000哔哔币，仅需20元，一小时内体力无限。", 
			"000",
			"购买大礼包，包含5个炸弹、5个急救包、2个拖拉机和2000哔哔币，仅需2元，一小时内体力无限。", 
			"购买超级大礼包，包含10个炸弹、10个急救包、10个拖拉机和30000哔哔币，仅需8元，一小时内体力无限。", 
			"购买顶级大礼包，包含20个炸弹、20个急救包、20个拖拉机和150000哔哔币，仅需20元，一小时内体力无限。"};
	final static int[] CNY_NUM={
			0,2,3,5,10,15,20,0,2,8,20
		};
	/**
	 * Coins credited, counting the bonus: index 3 gives 30000 + 6000 = 36000. The gift packs at
	 * indices 8 to 10 count as 1 item each.
	 */
	final static int[] PROP_NUM={
			0,12000,20000,36000,78000,126000,180000,0,1,1,1
		};
	static final String[] PROP_NAME={
		"000",
		"哔哔币",
		"哔哔币",
		"哔哔币",
		"哔哔币",
		"哔哔币",
		"哔哔币",
		"000",
		"大礼包",
		"超级大礼包",
		"顶级大礼包"
	};
	private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Order id for analytics, regenerated at each buy. Because it is static, a success reports
	 * whichever purchase started last.
	 */
	private static String DATE_ID="";

	//加载动态库
	static {
       System.loadLibrary("cocos2dcpp");
    }
	/**
	 * Built while the activity is constructed, so it runs on the UI thread; native callers post
	 * here instead of touching views. Only what == 1 is handled.
	 */
	private Handler mJniHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				AlertDialog.Builder ads = new AlertDialog.Builder(instance);
				ads.setMessage(SIM_TEXT[JniTestHelper.m_smsid])
				.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
								buy();
						}
					})
				.setNegativeButton("取消", null)
				.show();
				break;
			}
		}
	};

	@Override 
	protected void onCreate(Bundle savedInstanceState) { 
	    super.onCreate(savedInstanceState);
		instance = this;
	    getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    //设置音量调节方式
	    this.setVolumeControlStream(android.media.AudioManager.STREAM_MUSIC);
	
		// Must run before any native setSMS call, because setSMS uses the handler stored here.
		JniTestHelper.init(mJniHandler,instance);
		TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID", "移动基地");
		TDGAAccount.setAccount(TalkingDataGA.getDeviceId(this));
		DATE_ID = df.format(new Date())+" "+(int)(Math.random()*1000000);
		egameDemo = new EgameDemo(this, this);
		woShop = new WoDemo(this, this);
		GameInterface.initializeApp(this);
        payCallback = new GameInterface.IPayCallback() {
			@Override
			public void onResult(int resultCode, String billingIndex, Object obj) {
				String result = null;
				// Code 1 is success and credits the item; 2 is failure; any other code is reported
				// as cancelled. Only success notifies native code.
				switch(resultCode){
				case 1:
					XiaojiJD.smsSuccessed();
					result = "支付"+billingIndex+"成功";
					break;
				case 2:
					result = "支付"+billingIndex+"失败";
					break;
				default:
					result = "支付"+billingIndex+"取消";
					break;
				}
				Toast.makeText(XiaojiJD.this, result, Toast.LENGTH_SHORT).show();
			}
		};
		// Passes the billing SDK's music setting on to native audio; it is read after
		// initializeApp has run.
		if(GameInterface.isMusicEnabled()){
			JniTestHelper.SoundOpen();
			Log.e("open","sound");
		}else{
			JniTestHelper.SoundClose();
			Log.e("close","sound");
		}
	}
	
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// RGB 565 colour, no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
	    super.onResume();
	    egameDemo.onResume();
	}

	@Override
	public void onPause() {
	    super.onPause();
	    egameDemo.onPause();
	}
	public void buy(){
		DATE_ID = df.format(new Date())+" "+(int)(Math.random()*1000000);
		// Route 0 bills through GameInterface with the code from m_sSmsId, and routes 1 and 2
		// delegate to the other shop objects. Each branch logs the same charge request with a
		// different channel label. Example: m_smsid 2 bills code "002" and logs 3 CNY for 20000
		// coins.
		switch(getSimId()){
			case 0:
				GameInterface.doBilling(instance, true, true, m_sSmsId[JniTestHelper.m_smsid], null,
						payCallback);
				TDGAVirtualCurrency.onChargeRequest(DATE_ID,PROP_NAME[JniTestHelper.m_smsid],
						CNY_NUM[JniTestHelper.m_smsid],"CNY",PROP_NUM[JniTestHelper.m_smsid],"移动基地和游戏");
				break;
			case 1:
				woShop.setSms();
				TDGAVirtualCurrency.onChargeRequest(DATE_ID,PROP_NAME[JniTestHelper.m_smsid],
						CNY_NUM[JniTestHelper.m_smsid],"CNY",PROP_NUM[JniTestHelper.m_smsid],"沃商店渠道版");
				break;
			case 2:
				egameDemo.setSms();
				TDGAVirtualCurrency.onChargeRequest(DATE_ID,PROP_NAME[JniTestHelper.m_smsid],
						CNY_NUM[JniTestHelper.m_smsid],"CNY",PROP_NUM[JniTestHelper.m_smsid],"爱游戏外放版");
				break;
		}
	}
	public void _sendSms(int _id) {
		  
	}
	/**
	 * Static so the billing callback can call it. It must follow the buy that set DATE_ID and
	 * m_smsid.
	 */
	public static void smsSuccessed(){
		TDGAVirtualCurrency.onChargeSuccess(DATE_ID);
		JniTestHelper.GetBuy(JniTestHelper.m_smsid);
	}
	public void smsFail(){
		JniTestHelper.GeFailure(JniTestHelper.m_smsid);
	}
	
	public void exitGamee(){
		
		exitGame();
	}
	private void exitGame() {
		
		// Confirming finishes the activity and then ends the process; cancelling leaves the game
		// running.
		GameInterface.exit(this, new GameInterface.GameExitCallback() {
			
			@Override
			public void onConfirmExit() {
				XiaojiJD.instance.finish();
				System.exit(0);
			}
			
			@Override
			public void onCancelExit() {

			}
		});
	}
	private int getSimId() {
		TelephonyManager telManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        String operator = telManager.getSimOperator();  
        // A null or unrecognised operator code falls through to 0, so such devices use the
        // GameInterface route.
        if (operator != null) {  
	        if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {  
	                //中国移动  
	            Log.e("检测为移动卡", "0");
	        	return 0;
	        } else if (operator.equals("46001")) {  
	                //中国联通  
	            Log.e("检测为联通卡", "1");
	        	return 1;
	        } else if (operator.equals("46003")) {  
	                //中国电信  
	        	Log.e("检测为电信卡", "2");
	            return 2;
	        }  
        }
        Log.e("检测为其他卡", "0");
		return 0;
	}

}
