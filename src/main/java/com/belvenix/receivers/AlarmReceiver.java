/*
 * Schedules and delivers program reminders. setAlarm builds a broadcast intent back to this
 * receiver that carries the title and is keyed by the alarm time in seconds, then sets or cancels
 * it in AlarmManager. When the alarm fires, onReceive checks the action, creates the notification
 * channel on Android 8 and later, and posts an auto-cancelling notification with the title as its
 * text.
 */
package com.belvenix.receivers;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.belvenix.android.R;

/**
 * 节目预约提醒：setAlarm 用 AlarmManager 定时发广播给自己，onReceive 以通知提醒节目开始。
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String ACTION_ALARM = "com.belvenix.action.PROGRAM_ALARM";
    private static final String EXTRA_TITLE = "title";
    private static final String CHANNEL_ID = "program_alarm";

    /**
     * set 为 true 时在 timeMillis 预约，false 时取消同一时间的预约。每个时间一个 PendingIntent。
     */
    public void setAlarm(Context context, boolean set, long timeMillis, String title) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(ACTION_ALARM);
        intent.putExtra(EXTRA_TITLE, title);
        // The request code is the time in whole seconds; for example, 90,500 ms gives 90. Two
        // alarms in the same second therefore share one PendingIntent, and FLAG_UPDATE_CURRENT
        // gives it the newer title. Cancelling needs the same time, not the same title.
        PendingIntent pi = PendingIntent.getBroadcast(context, (int) (timeMillis / 1000),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (set) {
            // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm is due.
            alarmManager.set(AlarmManager.RTC_WAKEUP, timeMillis, pi);
        } else {
            alarmManager.cancel(pi);
            // Cancelling the PendingIntent as well discards it, so a later getBroadcast with the
            // same code creates a new one.
            pi.cancel();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only this receiver's own action is handled; other broadcasts are ignored.
        if (!ACTION_ALARM.equals(intent.getAction())) {
            return;
        }
        String title = intent.getStringExtra(EXTRA_TITLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists has no effect, so this runs on every alarm
            // rather than once.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.alarm_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.alarm_program_start))
                .setContentText(title)
                .setAutoCancel(true);
        // The notification id is the current time in seconds, so reminders fired in different
        // seconds stack, while two in the same second replace each other.
        manager.notify((int) (System.currentTimeMillis() / 1000), builder.build());
    }
}
