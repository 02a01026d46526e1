/*
 * Stand-in for China Unicom's billing SDK (com.unicom.dcLoader.Utils). Nothing is charged: each
 * payment is logged under the tag "Utils" and answers unpaid (flag 2, failed), unless a test's own
 * call to answerNext(flag) sets the flag of the next one.
 */
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

public class Utils {
	public static final int FAILED = 2;

	private static final Utils instance = new Utils();
	private static int nextFlag = FAILED;

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, String desc);
	}

	public static Utils getInstances() {
		return instance;
	}

	/** For tests only: the flag that the next payment answers with. */
	public static void answerNext(int flag) {
		nextFlag = flag;
	}

	public void initSDK(Context context, int mode) {
	}

	public void pay(Context context, String code, UnipayPayResultListener listener) {
		Log.i("Utils", "pay(" + code + ")");
		int flag = nextFlag;
		nextFlag = FAILED;
		listener.PayResult(code, flag, flag == FAILED ? "未付费" : "结果" + flag);
	}
}
