/*
 * Checks that pausing the main screen, with a record dated tomorrow, sets an alarm for 20:00 on
 * the day after. It also checks that firing that alarm posts a notification whose text is the
 * notification_message string.
 */
package com.almevik.cashbook2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @Test
    public void leavingTheAppSetsTheReminderForTheNextDayWithoutRecordsAndItNotifies() {
        CashBookApp app = new CashBookApp();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        app.add("Planned", "", "20", new SimpleDateFormat("dd/MM/yyyy").format(day.getTime()));

        app.controller.pause();
        AlarmManager alarms = (AlarmManager) app.activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        Calendar expected = (Calendar) day.clone();
        expected.add(Calendar.DAY_OF_MONTH, 1);
        expected.set(Calendar.HOUR_OF_DAY, 20);
        expected.set(Calendar.MINUTE, 0);
        expected.set(Calendar.SECOND, 0);
        // Only whole seconds are compared, because expected keeps the current millisecond field.
        // With the record on day D+1, the alarm must fall at 20:00:00 on day D+2.
        assertEquals(expected.getTimeInMillis() / 1000, alarm.getTriggerAtMs() / 1000);

        // The shadow's fireAlarm sends the alarm's pending intent, as the system would at the
        // trigger time.
        shadowOf(alarms).fireAlarm(alarm);
        CashBookApp.idle();
        NotificationManager notifications = (NotificationManager) app.activity
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.activity.getString(R.string.notification_message),
                notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
