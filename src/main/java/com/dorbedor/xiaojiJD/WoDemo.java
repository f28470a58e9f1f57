/*
 * Sells the same game items through a second carrier SDK, reached through Utils.getInstances().
 * Four parallel 11-entry tables map the item index JniTestHelper.m_smsid to a dialog text, an item
 * name, a price string and a product code. Message 0 on mHandler asks the player to confirm first,
 * while setSms pays at once. Both pass the same arguments and a new PayResultListener, which
 * reports success to XiaojiJD.smsSuccessed.
 */
package com.dorbedor.xiaojiJD;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.weltarex.jni.JniTestHelper;
import com.unicom.dcLoader.Utils;

import java.util.Random;

public class WoDemo {
	public Activity instance = null;
	public Context context = null;

	/**
	 * Only element 0 is read, as the application name passed to pay.
	 */
	static final String[] APP_NAME = {"小鸡哔哔保卫战"};

	final static String[] SIM_TEXT={
		"000",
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

	final static String[] SIM_TEXT_WO_NAME={
		"000",
		"12000哔哔币",
		 "20000哔哔币",
		 "36000哔哔币",
		 "78000哔哔币",
		 "126000哔哔币",
		 "180000哔哔币",
		 "000",
		 "大礼包",
		 "超级大礼包",
		 "顶级大礼包"
	};

	/**
	 * Price strings passed to pay. For example, index 3 sends "5", which matches the 5元 in
	 * SIM_TEXT[3].
	 */
	final static String[] SIM_TEXT_WO_NUM={
		"0",
		"2",
		"3",
		"5",
		"10",
		"15",
		"20",
		"0",
		"2",
		"8",
		"20"
	};

	/**
	 * Product codes for pay, indexed like the three tables above, so the index must stay within 0
	 * to 10.
	 */
	protected String[] charges = 
		{"000",
		"YOUR_WO_APP_ID001",//12000哔哔币
		"YOUR_WO_APP_ID002",//18000哔哔币
		"YOUR_WO_APP_ID003",//30000哔哔币
		"YOUR_WO_APP_ID004",//60000哔哔币
		"YOUR_WO_APP_ID005",//90000哔哔币
		"YOUR_WO_APP_ID006",//120000哔哔币
		"000",
		"YOUR_WO_APP_ID007",//大礼包
		"YOUR_WO_APP_ID008",//超级大礼包
		"YOUR_WO_APP_ID009"//顶级大礼包
		};

	/**
	 * Uses the no-argument Handler constructor, so it runs on the looper of the thread that
	 * creates this object.
	 */
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0: {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					// The positive button starts the payment. The negative button has no listener
					// and only closes the dialog, so nothing is bought.
					builder.setTitle(SIM_TEXT[JniTestHelper.m_smsid]).setPositiveButton("确定", new DialogInterface.OnClickListener() {
		                    @Override
		                    public void onClick(DialogInterface dialog,int which) {

		                    	// m_smsid is read again on click, so the index at confirmation
		                    	// time picks the item, not the index when the dialog opened.
		                    	Utils.getInstances().pay(instance,"YOUR_WO_APP_ID","YOUR_CP_CODE","YOUR_CP_ID",APP_NAME[0],charges[JniTestHelper.m_smsid],
								SIM_TEXT_WO_NAME[JniTestHelper.m_smsid],SIM_TEXT_WO_NUM[JniTestHelper.m_smsid],"000000000000000000000000000000000000",new PayResultListener());

		                    }

		                }).setNegativeButton("取消", null).show();
					
					break;
				}
	
				default:
					break;
			}
			
		}
	};

	public WoDemo(Context context, Activity activity) {
		instance = activity;
		this.context = context;
		
		Utils.getInstances().initSDK(instance,0);
	}

	/**
	 * Appends nextInt(10) 24 times, so the result is always 24 characters long and holds only the
	 * digits 0 to 9.
	 */
	private String getSerial() {
		Random random = new Random();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < 24; i++) {
			int j = random.nextInt(10);
			sb.append(j);
		}
		return sb.toString();
	}

	/**
	 * 短信支付
	 */
	public void setSms() {
			// Skips the confirmation dialog that mHandler shows and pays at once with the same
			// arguments.
			Utils.getInstances().pay(instance,"YOUR_WO_APP_ID","YOUR_CP_CODE","YOUR_CP_ID",APP_NAME[0],charges[JniTestHelper.m_smsid],
				SIM_TEXT_WO_NAME[JniTestHelper.m_smsid],SIM_TEXT_WO_NUM[JniTestHelper.m_smsid],"000000000000000000000000000000000000",new PayResultListener());
	}
	
	/**
	 * SDK支付回调，返回支付结果
	 */
	public class PayResultListener implements Utils.UnipayPayResultListener		{
        @Override
        public void PayResult(String transactionId, int flag, String message)
        {
            // Flags 1 and 15 count as success. Flags 2 and 3 only show the message, and any other
            // flag is ignored.
            if(flag == 1)
            {
				XiaojiJD.smsSuccessed();
				Toast.makeText(instance,message+" ", 1000).show();
            }
            // Starts a separate if-chain. For flag 1 none of these branches match, so its toast is
            // shown only once.
            if(flag == 15)
            {
				XiaojiJD.smsSuccessed();
             	Toast.makeText(instance,message+" ", 1000).show();
            }
            else if(flag == 2)
            {
             	Toast.makeText(instance,message+" ", 1000).show();
            }
            else if(flag == 3)
            {
                	Toast.makeText(instance,message+" ", 1000).show();
            }

        }
	}
}
