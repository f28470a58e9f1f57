/*
 * Connects the game to one carrier payment SDK and to an exit and more-games tool. The constructor
 * sets up the payment SDK. A purchase starts either directly through setSms or by sending message
 * 0 to mHandler. Both paths read the item index from JniTestHelper.m_smsid to build the parameter
 * map handed to pay. Only a successful payment reports back to the game, through
 * XiaojiJD.smsSuccessed.
 */
package com.dorbedor.xiaojiJD;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import com.weltarex.jni.JniTestHelper;

import java.util.HashMap;
import java.util.Map;

public class EgameDemo {
	public Activity instance = null;
	public Context context = null;

	/**
	 * Product codes indexed by JniTestHelper.m_smsid, parallel to chargeDescriptions. Both arrays
	 * hold 11 entries, so the index must be 0 to 10 or the lookup throws
	 * ArrayIndexOutOfBoundsException. Indexes 0 and 7 hold the all-zero code, with "000" as their
	 * description.
	 */
	protected String[] charges = 
		{"0000000",
		 "5131543",
		 "5131544",
		 "5131545",
		 "5131546",
		 "5131547",
		 "5131548",
		 "0000000",
		 "5131549",
		 "5131550",
		 "5131551"
		};
	
	protected String[] chargeDescriptions = 
		{"000",
		 "购买12000哔哔币，仅需2元，一小时内体力无限。",
		 "购买18000哔哔币，并赠送2000哔哔币，仅需3元，一小时内体力无限。",
		 "购买30000哔哔币，并赠送6000哔哔币，仅需5元，一小时内体力无限。",
		 "购买60000哔哔币，并赠送18000哔哔币，仅需10元，一小时内体力无限。",
		 "购买90000哔哔币，并赠送36000哔哔币，仅需15元，一小时内体力无限。",
		 "购买120000哔哔币，并赠送60000哔哔币，仅需20元，一小时内体力无限。",
		 "000",
		 "购买大礼包，包含5个炸弹、5个急救包、2个拖拉机和2000哔哔币，仅需2元，一小时内体力无限。",
		 "购买超级大礼包，包含10个炸弹、10个急救包、10个拖拉机和30000哔哔币，仅需8元，一小时内体力无限。",
		 "购买顶级大礼包，包含20个炸弹、20个急救包、20个拖拉机和150000哔哔币，仅需20元，一小时内体力无限。"
		};
	
	/**
	 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
	 * creates this object. Sending message 0 from another thread runs the purchase on that thread
	 * instead.
	 */
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0: {
					HashMap<String, String> payParams = new HashMap<String, String>();
					// m_smsid is read when the message is handled, not when it was sent, so a
					// later change to the index changes which item is bought.
					payParams.put("toolsAlias", charges[JniTestHelper.m_smsid]);
					payParams.put("toolsDesc", chargeDescriptions[JniTestHelper.m_smsid]);
					pay(payParams);
					
					break;
				}
	
				default:
					break;
			}
			
		}
	};
	
	/**
	 * 构造函数，初始化成员变量context
	 */
	public EgameDemo(Context context, Activity activity) {
		instance = activity;
		this.context = context;
		
		// Sets up the payment SDK with the context when the object is built, ahead of any purchase
		// made through it.
		EgamePay.init(context);
	}

	/**
	 * 支付
	 */
	public void setSms() {
		// Builds the same parameters as message 0 of mHandler, but runs on the caller's thread
		// straight away.
		HashMap<String, String> payParams = new HashMap<String, String>();
		payParams.put("toolsAlias", charges[JniTestHelper.m_smsid]);
		payParams.put("toolsDesc", chargeDescriptions[JniTestHelper.m_smsid]);
		pay(payParams);
	}


	protected void onPause() {
		// 必须调用
		EgameAgent.onPause(context);
	
	}

	protected void onResume() {
		// 必须调用
		EgameAgent.onResume(context);
	}

	// 退出
	public void exitGame() {
		// Posted to the UI thread, so exitGame can be called from the game's own threads.
		instance.runOnUiThread(new Runnable() {
			public void run() {
				CheckTool.exit(instance, new ExitCallBack() {
					
					@Override
					public void exit() {	
						// Finishes the activity, then System.exit(0) ends the whole process, so
						// nothing after this callback runs.
						instance.finish();
						System.exit(0);
					}
					
					// Left empty, so cancelling leaves the game running.
					@Override
					public void cancel() {
						
					}
				});
			}
		});
	}

	// 推荐游戏
	public void moreGame() {
		instance.runOnUiThread(new Runnable() {
			public void run() {
				CheckTool.more(context);
			}
		});
	}

	// 支付demo
	@SuppressWarnings("deprecation")
	private void pay(HashMap<String, String> payParams) {
		// One builder is shared by all three callbacks, and each sets its own message before
		// showing it.
		AlertDialog.Builder dialog = new AlertDialog.Builder(instance);
		EgamePay.pay(instance, payParams, new EgamePayListener() {
			
			@Override
			public void paySuccess(Map<String, String> params) {
				dialog.setMessage("道具" + params.get("toolsDesc") + "支付成功");
				dialog.show();
				
				// Only the success path notifies the game; failure and cancel just show the
				// dialog.
				XiaojiJD.smsSuccessed();
				
			}
			
			@Override
			public void payFailed(Map<String, String> params, int errorInt) {
				// errorInt comes from the SDK and is shown unchanged.
				dialog.setMessage("道具" + params.get("toolsDesc") + "支付失败：错误代码：" + errorInt);
				dialog.show();
			}
			
			@Override
			public void payCancel(Map<String, String> params) {
				dialog.setMessage("道具" + params.get("toolsDesc") + "支付已取消");
				dialog.show();
			}
		});
	}
	
}
