package com.elvimex.moqin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import cn.egame.terminal.paysdk.EgamePay;

import com.unicom.dcLoader.Utils;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import mm.sms.purchasesdk.SMSPurchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerNativeActivityTest {

	/** Starts the activity as Android does in a new process, on a SIM of the given operator. */
	private static ActivityController<UnityPlayerNativeActivity> launch(String simOperator) {
		// The carrier choice is static and outlives an activity within one test; zeroing it makes
		// each launch read the SIM afresh.
		ReflectionHelpers.setStaticField(UnityPlayerNativeActivity.class, "mTelManager", 0);
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSimOperator(simOperator);
		// setup() runs create, start and resume, so Unity's resume() and the init dialog have
		// already happened on return.
		return Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
	}

	private static UnityPlayerNativeActivity start(String simOperator) {
		return launch(simOperator).get();
	}

	private static List<String> logged(String tag) {
		List<String> messages = new ArrayList<String>();
		// Entries build up over every activity started in the same test, oldest first.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** What reached the game's StoreControl object. */
	private static List<String> sentToStore() {
		List<String> sent = new ArrayList<String>();
		for (String message : logged("Unity")) {
			if (message.startsWith("StoreControl.")) {
				sent.add(message);
			}
		}
		return sent;
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Button listeners run from a posted message; idling the main looper runs them before the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startPicksTheCarrierFromTheSimAndShowsUnityFullscreen() {
		// Each operator code with the carrier number expected from it; an empty code gives 0.
		String[][] carriers = { { "46000", "1" }, { "46002", "1" }, { "46001", "2" }, { "46003", "3" }, { "", "0" } };
		for (String[] carrier : carriers) {
			UnityPlayerNativeActivity activity = start(carrier[0]);
			assertEquals(carrier[0], Integer.parseInt(carrier[1]), UnityPlayerNativeActivity.GetTelManager());
			assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
			assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
			assertTrue(activity.getTitle().toString().endsWith("(APPID:YOUR_APP_ID)"));
		}
	}

	@Test
	public void startShowsTheSmsInitResult() {
		start("46000");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// INIT_OK shows that app id and key were both set before smsInit; the stub answers
		// INIT_NO_APP_INFO otherwise.
		assertEquals("初始化结果：" + SMSPurchase.getReason(SMSPurchase.INIT_OK),
				shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void carrierOneOrdersThePaycodeWithTheItemSuffix() {
		UnityPlayerNativeActivity activity = start("46000");
		SMSPurchase.payNextOrder();
		activity._BuyG2();
		// payNextOrder covers one order only, so this second order is unpaid and gives PayFail.
		activity._BuyG2();
		assertEquals("smsOrder(YOUR_APP_ID02)", logged("SMSPurchase").get(0));
		assertEquals(List.of("StoreControl.PaySuccess()", "StoreControl.PayFail()"), sentToStore());
		// Entries 0 and 1 are init() and onResume(); only the paid order logs a pay.
		assertEquals(List.of("pay(6.0, 2000.0, 1)"), logged("UMGameAgent").subList(2, 3));
	}

	@Test
	public void carrierOnePaidOrdersAreRecordedByTheLastDigitOfThePaycode() {
		UnityPlayerNativeActivity activity = start("46002");
		Runnable[] items = { activity::_BuyG1, activity::_BuyC1, activity::_ChouJiang, activity::_DaZhao,
				activity::_BuyC2, activity::_Reborn, activity::_BuyG3, activity::_BuyC3, activity::_QinLiBao2 };
		for (Runnable item : items) {
			SMSPurchase.payNextOrder();
			item.run();
		}
		List<String> pays = new ArrayList<String>();
		for (String message : logged("UMGameAgent")) {
			if (message.startsWith("pay(")) {
				// This keeps the integer part of the money: "pay(6.0, 2000.0, 1)" gives "6".
				pays.add(message.substring(4, message.indexOf('.')));
			}
		}
		// Money by the paycode's last digit: 0, 1, 4 and 9 give 2; 2, 5 and 7 give 6; 3, 6 and 8
		// give 10.
		assertEquals(List.of("2", "2", "2", "2", "6", "6", "10", "10", "10"), pays);
		assertEquals(List.of("smsOrder(YOUR_APP_ID01)", "smsOrder(YOUR_APP_ID04)", "smsOrder(YOUR_APP_ID09)",
				"smsOrder(YOUR_APP_ID10)", "smsOrder(YOUR_APP_ID05)", "smsOrder(YOUR_APP_ID07)",
				"smsOrder(YOUR_APP_ID03)", "smsOrder(YOUR_APP_ID06)", "smsOrder(YOUR_APP_ID08)"), logged("SMSPurchase"));
		assertEquals(9, sentToStore().size());
		assertFalse(sentToStore().contains("StoreControl.PayFail()"));

		// A paid paycode ending in a non-digit is not recorded.
		SMSPurchase.payNextOrder();
		// order() sends the saved paycode as it is, without an item suffix.
		activity.order(activity, null);
		assertEquals("StoreControl.PaySuccess()", sentToStore().get(9));
		assertEquals(2 + 9, logged("UMGameAgent").size());
	}

	@Test
	public void orderSendsTheSavedPaycode() {
		UnityPlayerNativeActivity activity = start("46000");
		activity.order(activity, null);
		assertEquals(List.of("smsOrder(YOUR_APP_ID)"), logged("SMSPurchase"));
		assertEquals(List.of("StoreControl.PayFail()"), sentToStore());
	}

	@Test
	public void carrierTwoPaysTheItemCodeThroughPayResults() {
		UnityPlayerNativeActivity activity = start("46001");
		activity._BuyC1();
		// Carrier 2 gets the item number in three digits: C1's SMS paycode ends in 04, and here it
		// is 004.
		assertEquals(List.of("pay(004)"), logged("Utils"));
		assertEquals(List.of("StoreControl.PayFail()"), sentToStore());
	}

	@Test
	public void payResultsAnswersByFlag() {
		UnityPlayerNativeActivity activity = start("46001");
		// Flags 9 and 15 count as paid and 3 as failed; 7 sends nothing, so four purchases give
		// three store messages.
		for (int flag : new int[] { 9, 15, 3, 7 }) {
			Utils.answerNext(flag);
			activity._BuyG3();
		}
		assertEquals(List.of("StoreControl.PaySuccess()", "StoreControl.PaySuccess()", "StoreControl.PayFail()"),
				sentToStore());
		assertEquals(List.of("pay(10.0, 2000.0, 1)", "pay(10.0, 2000.0, 1)"), logged("UMGameAgent").subList(2, 4));
		assertEquals(4, logged("UMGameAgent").size());
	}

	@Test
	public void carrierThreePaysTheItemAlias() {
		UnityPlayerNativeActivity activity = start("46003");
		activity._Reborn();
		assertEquals(List.of("pay(5110240)"), logged("EgamePay"));
		assertEquals(List.of("StoreControl.PayFail()"), sentToStore());
	}

	@Test
	public void carrierThreeAnswersSuccessAndCancel() {
		UnityPlayerNativeActivity activity = start("46003");
		EgamePay.answerNext(EgamePay.PAID);
		activity._QinLiBao2();
		EgamePay.answerNext(EgamePay.CANCELLED);
		activity._QinLiBao2();
		assertEquals(List.of("StoreControl.PaySuccess()", "StoreControl.PayFail()"), sentToStore());
		assertEquals(List.of("pay(10.0, 2000.0, 1)"), logged("UMGameAgent").subList(2, 3));
		// A cancel sends PayFail but logs no pay: two start entries plus one.
		assertEquals(3, logged("UMGameAgent").size());
	}

	@Test
	public void noCarrierSendsNoRequest() {
		// With no known operator, purchases reach no SDK, and the store hears nothing, not even
		// PayFail.
		UnityPlayerNativeActivity activity = start("310260");
		activity._ChouJiang();
		activity._QinLiBao2();
		activity._Reborn();
		activity._BuyG1();
		activity._BuyG2();
		activity._BuyG3();
		activity._BuyC1();
		activity._BuyC2();
		activity._BuyC3();
		activity._DaZhao();
		assertTrue(logged("SMSPurchase").isEmpty());
		assertTrue(logged("Utils").isEmpty());
		assertTrue(logged("EgamePay").isEmpty());
		assertTrue(sentToStore().isEmpty());
	}

	@Test
	public void quitFinishesOnExitOnly() {
		UnityPlayerNativeActivity stays = start("46003");
		stays._Quit();
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(stays.isFinishing());

		UnityPlayerNativeActivity quits = start("46003");
		quits._Quit();
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(quits.isFinishing());
	}

	@Test
	public void menuChangesThePaycode() {
		UnityPlayerNativeActivity activity = start("46000");
		assertTrue(shadowOf(activity).clickMenuItem(UnityPlayerNativeActivity.ITEM0));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText field = (EditText) shadowOf(dialog).getView();
		assertEquals("YOUR_APP_ID", field.getText().toString());
		field.setText("  30000812345  ");
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		activity._BuyC3();
		// A later activity orders the new paycode, so the change outlives this activity; null
		// arguments are accepted.
		start("46000").order(null, null);
		assertEquals(List.of("smsOrder(3000081234506)", "smsOrder(30000812345)"), logged("SMSPurchase"));
	}

	@Test
	public void lifecycleAndInputReachUnity() {
		ActivityController<UnityPlayerNativeActivity> controller = launch("46000");
		UnityPlayerNativeActivity activity = controller.get();
		long now = SystemClock.uptimeMillis();
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
		// This constructor makes an ACTION_MULTIPLE event for "ab", forwarded as the third
		// injectEvent.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(now, "ab", 0, 0)));
		assertTrue(activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0)));
		assertTrue(activity.onGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, 1, 0)));
		controller.windowFocusChanged(true);
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		controller.pause().stop().destroy();
		// resume() comes from setup(); stop() sends Unity nothing, destroy() calls quit(), and 2
		// is ORIENTATION_LANDSCAPE.
		assertEquals(List.of("resume()", "injectEvent(KeyEvent)", "injectEvent(KeyEvent)", "injectEvent(KeyEvent)",
				"injectEvent(MotionEvent)", "injectEvent(MotionEvent)", "windowFocusChanged(true)",
				"configurationChanged(2)", "pause()", "quit()"), logged("Unity"));
		assertEquals(List.of("init()", "onResume()", "onPause()"), logged("UMGameAgent"));
	}

	@Test
	public void showDialogWithoutMessageSaysUndefinedError() {
		UnityPlayerNativeActivity activity = start("");
		activity.showDialog("提示", null);
		// A null message is shown as "Undefined error", not left empty.
		assertEquals("Undefined error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
