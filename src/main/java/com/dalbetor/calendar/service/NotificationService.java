/*
 * Started by prayer and agenda alarms when notifications are the chosen alert type. It reads the
 * alarm's id, type and icon, has PraytimeNotifier post the notification, and then stops itself.
 */
package com.dalbetor.calendar.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.dalbetor.hijri.calendar.R;

public class NotificationService extends Service {

	private PraytimeNotifier notifier;

	@Override
	public IBinder onBind(Intent intent) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			Bundle extras = intent.getExtras();
			String extra_praytime = getString(R.string.extra_praytime);
			String extra_type = getString(R.string.extra_type);
			String extra_icon = getString(R.string.extra_icon);
			// Missing extras fall back to id 1, type 1 and the prayer icon. A null intent or a
			// null extras bundle throws here, and the catch still stops the service.
			long praytime = extras.getLong(extra_praytime, 1);
			int type = extras.getInt(extra_type, 1);
			int icon = extras.getInt(extra_icon, R.drawable.ic_praytime_white);
			notifier = new PraytimeNotifier();
			notifier.showPraytimeNotification(getApplicationContext(), praytime, type, icon);
			this.stopSelf();
		} catch (Exception e) {
			e.printStackTrace();
			this.stopSelf();
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
