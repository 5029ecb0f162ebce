/*
 * Game activity that starts the DKPlatform SDK and three billing SDKs, then sends each purchase to
 * one of them, chosen by the SIM operator code. requestSDK stores the id in requestid and posts
 * what = id + 10 to MessageHandler. The handler maps the id through the index tables to a pay code
 * and calls the matching SDK. Each success path calls nativePaySuccessed with requestid, which
 * holds the most recent request. Message 101 runs the platform exit flow.
 */
package com.briviro.fczj;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.DKPlatformSettings;
import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.unicom.dcLoader.Utils;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class MainActivity extends Cocos2dxActivity{      
	static MainActivity instance;
	int mtype=1;//1为移动  2为联通
	MessageHandler messageHandler;
	int requestid;
	Paylistener mPayListener;
	MyCallBack mcall;
	
	/**
	 * The three code tables and desdx have 12 entries each; change, changedx and changehe turn a
	 * request id into an index into them.
	 */
	String[] hecode = { "001", "013", "014", "004", "015", "006", "007", "008",
			"009", "010", "011", "012" };

	String[] codedx = { "TOOL4", "TOOL6", "TOOL12", "TOOL1", "TOOL7", "TOOL8",
			"TOOL9", "TOOL10", "TOOL11", "TOOL2", "TOOL3", "TOOL5" };

	String[] ltcode = { "001", "002", "003", "004", "005", "006", "007", "008",
			"009", "010", "011", "012" };
	String[] desdx = {"水晶","游戏道具","奖励翻倍","限时礼包","复活","全部领取","一键强化","一键进阶","购买功勋","VIP","双子星礼包","水晶礼包"};
	/**
	 * Example for id 3: changehe[3] = 2 gives hecode "014", change[3] = 2 gives ltcode "003", and
	 * changedx[3] = 10 gives codedx "TOOL3". Ids 1 to 12 map to indices 0 to 11.
	 */
	int[] change = { -1, 1, 0, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, -1, -1 };
	int[] changedx = {-1, 9, 3, 10, 0, 11, 1, 4, 5, 6, 7, 8, 2, -1, -1};
	int[] changehe = { -1, 1, 0, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, };
	@Override
    protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
        instance=this;
        Looper looper = Looper.myLooper();
        initbaidu();
        messageHandler = new MessageHandler(looper);
        mPayListener=new Paylistener();
        // mtype must be known here because the Egame SDK below is initialized only when it is 0.
        mtype =getMobileType(instance);
        GameInterface.initializeApp(this);
        mcall=new MyCallBack();
        if (mtype==0) {
        	EgamePay.init(this);
		}
    }
      public void requestSDK(int id) {
           requestid = id;
    	   Log.v("MainActivityTag", "request id "+id);
    	  Message m = new Message();
    	  m.what = id+10;
    	  messageHandler.sendMessage(m);
      }
      /**
       * Empty or unmatched operator codes keep the default 1, so those devices bill through
       * GameInterface.
       */
      static public int getMobileType(Context context){
      	int m_type=1;
      	TelephonyManager iPhoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      	 String iNumeric = iPhoneManager.getSimOperator();
 		if (iNumeric.length() > 0) {

 			if (iNumeric.equals("46000") || iNumeric.equals("46002")
 					|| iNumeric.equals("46007")) {

 				m_type = 1;
 			} else if (iNumeric.equals("46001") || iNumeric.equals("46006")) {// 中国联通
 				m_type = 2;
 			} else if (iNumeric.equals("46003")) {// 中国电信
 				m_type = 0;
 			}
 		}
 		return m_type;
      }
	public void initbaidu() {
		// Only a response whose JSON function_code is 5001 starts the second stage, initbaiduads;
		// parse errors are only printed.
		IDKSDKCallBack initcompletelistener = new IDKSDKCallBack() {
			public void onResponse(String response) {
				Log.d("GameMainActivity", response);
				try {
					JSONObject json = new JSONObject(response);
					int functionCode = json.getInt("function_code");
					if (functionCode == 5001) {
						initbaiduads();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		DKPlatform.getInstance().init(this, false, DKPlatformSettings.SdkMode.SDK_BASIC, null,
				null, initcompletelistener);
	}
	private void initbaiduads() {
		DKPlatform.getInstance().bdgameInit(this, new IDKSDKCallBack() {
			@Override
			public void onResponse(String response){
				Log.d("GameMainActivity", "bggameInit success");
			}
		});
	}
	/**
	 * Message 100 matches neither case in MessageHandler and only reaches super.handleMessage.
	 */
	public void moreInfo() {
		Message m = new Message();
		m.what = 100;
		messageHandler.sendMessage(m);
	}
	public int getSound() {
		return 1;
	}
	public static Object getInstance() {
		return instance;
	}
	class MessageHandler extends Handler {

		public MessageHandler(Looper looper) {

			super(looper);

		}
		
		@Override
		public void handleMessage(Message msg) {
			// Only what values 11 to 49 are payments, which is why requestSDK adds 10. The log
			// line indexes codedx whatever the carrier type.
			if (msg.what > 10 && msg.what < 50) {
				Log.v("MainActivityTag",
						"the id is "
								+ msg.what
								+ " "
								+ codedx[changedx[requestid]]
								+ " "
								+ desdx[changedx[requestid]]);
				// mtype 1 and 0 read requestid, while mtype 2 reads msg.what - 10. Both give the
				// same id unless a later requestSDK call changed requestid before this message was
				// handled.
				if (mtype == 1) {
					GameInterface.doBilling(MainActivity.instance, true, true,
							 hecode[changehe[requestid]], null,
							mcall);
				} else if (mtype == 2) {
					Utils.getInstances().pay(MainActivity.instance,
							ltcode[change[msg.what - 10]], mPayListener);

				} else if (mtype==0) {
					HashMap<String, String> payParams = new HashMap<String, String>();// 支付参数
				     payParams.put("toolsAlias", codedx[changedx[requestid]]);// 商品别名 必填
					payParams.put("toolsDesc", desdx[changedx[requestid]]);// 商品描述、说明 可添参数
					Pay( payParams);
				}
			}
			if (msg.what == 101) {
				bdgameExit();
			}
			super.handleMessage(msg);
		}

	}
	
	class MyCallBack implements GameInterface.IPayCallback{
		 
		@Override
		public void onResult(int resultCode, String billingIndex, Object obj) {
		    String result  = "";
		    switch (resultCode) {
		        case 1:
		            result = "购买道具：[" + billingIndex + "] 成功！";
		            nativePaySuccessed(requestid);
		            break;
		        case 2:
		            result = "购买道具：[" + billingIndex + "] 失败！";
		            break;
		        default:
		            result = "购买道具：[" + billingIndex + "] 取消！";
		            break;
		    }
		}}
	private class Paylistener implements Utils.UnipayPayResultListener {

		@Override
		public void PayResult(String paycode, int flag, int flag2, String error) {
			Log.v("MainActivityTag", "arg0:" + paycode + ";arg1:" + flag
					+ "arg2:" + flag2 + "  " + error);
			// Flag 1 is the only success value; other flags are ignored.
			switch (flag) {
			case 1:

				nativePaySuccessed(requestid);
				break;
			case 2:
			
				break;
			case 3:
			
				break;
			default:
				break;

			}

		}
	}
	private static native void nativePaySuccessed(int id);
	/**
	 * On the platform's response the activity finishes and the process is killed, whatever the
	 * response says.
	 */
	public void bdgameExit() {
		DKPlatform.getInstance().bdgameExit(this, new IDKSDKCallBack() {
					@Override
					public void onResponse(String response) {
						Toast.makeText(instance, "退出游戏", Toast.LENGTH_LONG)
								.show();
						instance.finish();
						android.os.Process.killProcess(android.os.Process
								.myPid());

					}
				});
	}
	public void dxExitGame() {
	}

	public void exitGame() {
		Log.v("MainActivityTag", "exit game sss");
		Message m = new Message();
		m.what = 101;
		messageHandler.sendMessage(m);

	}

	/**
	 * Confirming in the billing SDK's exit dialog ends the VM with System.exit; cancelling does
	 * nothing.
	 */
	public void hexitGame() {
		GameInterface.exit(this, new GameInterface.GameExitCallback() {
			public void onConfirmExit() {
				instance.finish();
				System.exit(0);
			}

			public void onCancelExit() {
			}

		});
	}
	
	private void Pay(HashMap<String, String> payParams){
        //调用支付请求接口
        EgamePay.pay(MainActivity.instance, payParams,new EgamePayListener(){

			@Override
			public void paySuccess(Map params){
				nativePaySuccessed(requestid);
				
			}

			@Override
			public void payFailed(Map params, int errorCode) {
				
			}

			@Override
			public void payCancel(Map params) {
				
			}
        });
    }
	public int getType() {
		return mtype;
	}

	@Override
	protected void onPause() {
		DKPlatform.getInstance().resumeBaiduMobileStatistic(this);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		DKPlatform.getInstance().resumeBaiduMobileStatistic(this);
		super.onResume();
	}

}
