/*
 * Stand-in for China Mobile's SMS billing SDK (mm.sms.purchasesdk.SMSPurchase). No SMS is sent and
 * nothing is charged: set-up succeeds once the app's id and key are given, and each order is logged
 * under the tag "SMSPurchase" and answers unpaid, unless a test's own call to payNextOrder() makes
 * the next one paid (code 1001).
 */
package mm.sms.purchasesdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class SMSPurchase {
	public static final int INIT_OK = 100;
	public static final int INIT_NO_APP_INFO = 101;
	public static final int ORDER_OK = 1001;
	public static final int ORDER_UNPAID = 1002;

	private static final SMSPurchase instance = new SMSPurchase();
	private static boolean nextOrderPaid;
	private static int tradeCount;
	private String appId;
	private String appKey;

	public static SMSPurchase getInstance() {
		return instance;
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case INIT_NO_APP_INFO:
			return "未设置应用信息";
		case ORDER_OK:
			return "订购成功";
		case ORDER_UNPAID:
			return "未付费";
		default:
			return "未知错误(" + code + ")";
		}
	}

	/** For tests only: the next order is answered as paid. */
	public static void payNextOrder() {
		nextOrderPaid = true;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void smsInit(Context context, OnSMSPurchaseListener listener) {
		listener.onInitFinish(appId != null && appKey != null ? INIT_OK : INIT_NO_APP_INFO);
	}

	public void smsOrder(Context context, String paycode, OnSMSPurchaseListener listener) {
		smsOrder(context, paycode, listener, null);
	}

	public void smsOrder(Context context, String paycode, OnSMSPurchaseListener listener, String userData) {
		Log.i("SMSPurchase", "smsOrder(" + paycode + ")");
		if (!nextOrderPaid) {
			listener.onBillingFinish(ORDER_UNPAID, null);
			return;
		}
		nextOrderPaid = false;
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", paycode);
		result.put("TradeID", appId + "-" + (++tradeCount));
		listener.onBillingFinish(ORDER_OK, result);
	}
}
