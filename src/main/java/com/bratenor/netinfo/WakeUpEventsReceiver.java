package com.bratenor.netinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bratenor.base.BaseUtil;

/**
 * Broadcast receiver for wake-up events. On receiving any of these events, 
 * activate the reporter.
 */
public class WakeUpEventsReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent action is never checked.
		L.d(BaseUtil.buildStr("Event received: ", intent, ", ", intent.getExtras()));

		// Nothing to pass on - just activating by calling this method.
		Reporter.activate();
	}
}
