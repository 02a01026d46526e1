/*
 * Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer), which is not rebuilt
 * here. It is the activity's content view with a plain background, and it logs under the tag "Unity"
 * each call that would reach the engine, so that a run shows what the game was told.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	private static final String TAG = "Unity";

	public UnityPlayer(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(0x10, 0x20, 0x40));
		setFocusable(true);
	}

	/** The engine's settings: none here, so every caller gets its default. */
	public Bundle getSettings() {
		return new Bundle();
	}

	public void quit() {
		Log.i(TAG, "quit()");
	}

	public void pause() {
		Log.i(TAG, "pause()");
	}

	public void resume() {
		Log.i(TAG, "resume()");
	}

	public void configurationChanged(Configuration newConfig) {
		Log.i(TAG, "configurationChanged(" + newConfig.orientation + ")");
	}

	public void windowFocusChanged(boolean hasFocus) {
		Log.i(TAG, "windowFocusChanged(" + hasFocus + ")");
	}

	/** The engine takes every event it is given. */
	public boolean injectEvent(InputEvent event) {
		Log.i(TAG, "injectEvent(" + event.getClass().getSimpleName() + ")");
		return true;
	}

	public static void UnitySendMessage(String gameObject, String method, String arg) {
		Log.i(TAG, gameObject + "." + method + "(" + arg + ")");
	}
}
