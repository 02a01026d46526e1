package com.elvimex.moqin;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Shows the SMS purchase SDK's init result (message 10000 from IAPListener) to the player.
 */
public class IAPHandler extends Handler
{
	private UnityPlayerNativeActivity context;

	public IAPHandler(Context context)
	{
		// Any Context that is not a UnityPlayerNativeActivity makes this cast throw
		// ClassCastException.
		this.context = (UnityPlayerNativeActivity) context;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == 10000)
		{
			context.showDialog("提示", (String) msg.obj);
		}
	}
}
