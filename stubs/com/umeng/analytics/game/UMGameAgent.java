/*
 * Stand-in for Umeng's game analytics (com.umeng.analytics.game.UMGameAgent). Nothing is sent
 * anywhere: each call is logged with its arguments under the tag "UMGameAgent".
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {
	private static final String TAG = "UMGameAgent";

	public static void init(Context context) {
		Log.i(TAG, "init()");
	}

	public static void pay(double money, double coin, int source) {
		Log.i(TAG, "pay(" + money + ", " + coin + ", " + source + ")");
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause()");
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume()");
	}
}
