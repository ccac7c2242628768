/*
 * Stand-in for the B4A library PNBroadcastReceiver (not served by any registry), written from its
 * callers here: a broadcast receiver registered at run time for the actions added, which raises
 * <event>_onreceive(action, extras, intent) on the module that initialized it. Each extra is given
 * as "key=value". Registering again replaces the earlier registration; unregistering ends it.
 */
package PNBroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import anywheresoftware.b4a.BA;

public class PNBrodcastReceiver {
	private BA ba;
	private String eventName;
	private IntentFilter filter;
	private BroadcastReceiver receiver;
	private Context context;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		filter = new IntentFilter();
	}

	public void AddAction(String action) {
		filter.addAction(action);
	}

	public void RegisterReceiver() {
		UnregisterReceiver();
		context = BA.applicationContext;
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Bundle b = intent.getExtras();
				String[] extras = new String[b == null ? 0 : b.size()];
				if (b != null) {
					int i = 0;
					for (String key : b.keySet())
						extras[i++] = key + "=" + b.get(key);
				}
				ba.raiseEvent(PNBrodcastReceiver.this, eventName + "_onreceive", intent.getAction(), extras, intent);
			}
		};
		if (android.os.Build.VERSION.SDK_INT >= 33)
			context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
		else
			context.registerReceiver(receiver, filter);
	}

	public void UnregisterReceiver() {
		if (receiver != null)
			context.unregisterReceiver(receiver);
		receiver = null;
	}
}
