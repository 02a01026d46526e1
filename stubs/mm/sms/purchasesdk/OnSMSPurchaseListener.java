/*
 * Stand-in for the listener of China Mobile's SMS billing SDK (mm.sms.purchasesdk): SMSPurchase
 * answers set-up and orders through it.
 */
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap orderInfo);
}
