/*
 * Sets a one-shot alarm that broadcasts to this receiver, which then posts a notification that
 * opens SplashScreen. scheduleNotification and onReceive meet only through that broadcast intent.
 */
package com.almevik.cashbook2.utils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.almevik.cashbook2.R;
import com.almevik.cashbook2.SplashScreen;

/**
 * Posts the daily reminder. MainActivity schedules it each time it is left, so only the latest
 * alarm stands.
 */
public class CashBookNotificationReceiver extends BroadcastReceiver {

	/**
	 * Uses one fixed id, so a new reminder replaces one still on screen instead of adding a
	 * second.
	 */
	private static final int NOTIFICATION_ID = 1;

	public static void scheduleNotification(Context context, long when) {
		// Request code 0 and the same intent give an equal PendingIntent on every call.
		// AlarmManager.set then replaces the earlier alarm rather than adding another.
		PendingIntent pending = PendingIntent.getBroadcast(context, 0,
				new Intent(context, CashBookNotificationReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP takes when as wall-clock milliseconds and wakes the device to deliver the
		// alarm.
		alarmManager.set(AlarmManager.RTC_WAKEUP, when, pending);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, SplashScreen.class),
				PendingIntent.FLAG_UPDATE_CURRENT);
		// setAutoCancel removes the notification once it is tapped.
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(context.getString(R.string.notification_message))
				.setContentIntent(open)
				.setAutoCancel(true)
				.build();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(NOTIFICATION_ID, notification);
	}
}
