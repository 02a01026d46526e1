/*
 * Receives SMS purchase SDK callbacks and relays them onward. Initialization results go to the
 * IAPHandler as message 10000. Billing results go to the Unity object StoreControl as PaySuccess
 * or PayFail, and successful payments are also recorded with the analytics agent. Each billing
 * callback ends by dismissing the activity's progress dialog.
 */
package com.elvimex.moqin;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class IAPListener implements OnSMSPurchaseListener
{
	private final String TAG = "IAPListener";
	private UnityPlayerNativeActivity context;
	private IAPHandler iapHandler;

	/**
	 * The context must be a UnityPlayerNativeActivity, because any other Context makes the cast
	 * throw ClassCastException.
	 */
	public IAPListener(Context context, IAPHandler iapHandler)
	{
		this.context = (UnityPlayerNativeActivity) context;
		this.iapHandler = iapHandler;
	}

	@Override
	public void onInitFinish(int code)
	{
		Log.d(TAG, "Init finish, status code = " + code);

		Message msg = iapHandler.obtainMessage(10000);
		msg.obj = "初始化结果："
				+ SMSPurchase.getReason(code);
		msg.sendToTarget();
	}

	@Override
	public void onBillingFinish(int code, HashMap orderInfo)
	{
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";
		iapHandler.obtainMessage(10001);
		// Only code 1001 counts as success; every other code reports PayFail along with the SDK's
		// reason text.
		if (code == 1001)
		{
			UnityPlayer.UnitySendMessage("StoreControl", "PaySuccess", "");
			if (orderInfo != null)
			{
				String paycode = (String) orderInfo.get("Paycode");
				// Blank values are left out of the result string.
				if (paycode != null && paycode.trim().length() != 0)
				{
					result += ",Paycode:" + paycode;
				}
				String tradeid = (String) orderInfo.get("TradeID");
				if (tradeid != null && tradeid.trim().length() != 0)
				{
					result += ",tradeid:" + tradeid;
				}
				// A paycode ending in a non-digit matches no case, so no payment is recorded
				// with UMGameAgent.
				if (paycode != null && paycode.length() > 0)
				{
					// The last digit of the paycode selects the purchased item
					char lastChar = paycode.charAt(paycode.length()-1);
					// For example, a paycode ending in '5' records a 6 yuan payment for 2000
					// diamonds.
					switch (lastChar)
					{
					case '1':
					case '4':
					case '9':
					case '0':
						//2元购买2000钻石
						UMGameAgent.pay(2, 2000, 1);
						break;
					case '2': 
					case '5': 
					case '7':
						//6元购买2000钻石
						UMGameAgent.pay(6, 2000, 1);
						break;
					case '3': 
					case '6': 
					case '8':
						//10元购买2000钻石
						UMGameAgent.pay(10, 2000, 1);
						break;
					}
				}
			}
		} else
		{
			result = "订购结果：" + SMSPurchase.getReason(code);
			UnityPlayer.UnitySendMessage("StoreControl", "PayFail", "");
		}
		// This runs after either branch, so the dialog closes on success and failure alike.
		context.dismissProgressDialog();
		System.out.println(result);
	}
}
