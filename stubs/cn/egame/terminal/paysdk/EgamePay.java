/*
 * Stand-in for China Telecom's billing SDK (cn.egame.terminal.paysdk.EgamePay). Nothing is charged:
 * each payment is logged under the tag "EgamePay" with its toolsAlias and answers payFailed, unless
 * a test's own call to answerNext(PAID or CANCELLED) sets the answer of the next one.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class EgamePay {
	public static final int PAID = 0;
	public static final int FAILED = -1;
	public static final int CANCELLED = -2;

	private static int nextAnswer = FAILED;

	/** For tests only: how the next payment is answered. */
	public static void answerNext(int answer) {
		nextAnswer = answer;
	}

	public static void init(Activity activity) {
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		Log.i("EgamePay", "pay(" + params.get("toolsAlias") + ")");
		int answer = nextAnswer;
		nextAnswer = FAILED;
		if (answer == PAID) {
			listener.paySuccess(params);
		} else if (answer == CANCELLED) {
			listener.payCancel(params);
		} else {
			listener.payFailed(params, FAILED);
		}
	}
}
