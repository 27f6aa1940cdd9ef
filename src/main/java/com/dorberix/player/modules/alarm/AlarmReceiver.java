/*
 * onReceive branches on one int extra. The daily branch creates the channel on API 26 and above,
 * builds a PendingIntent to SplashActivity, and posts the notification under a fixed id. The other
 * branch stops playback through EventBus, zeroes the stored alarm time, and announces that the
 * timer is off.
 */
package com.dorberix.player.modules.alarm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.music.player.common.event.alarm.state.AlarmStateEvent;
import app.music.player.common.prefs.AppPreference;
import app.player.event.StopAndReleaseEvent;

import com.dorberix.player.R;
import com.dorberix.player.uidisplay.uisplash.SplashActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the app's alarms. "EXTRA_ALARM" 10 is a daily notification hour (startAutoAlarm), which
 * posts the music-daily notification; any other alarm is the sleep timer (request code 5), which
 * stops playback and clears the timer.
 */
public final class AlarmReceiver extends BroadcastReceiver {
    public static final String EXTRA_ALARM = "EXTRA_ALARM";
    public static final int ALARM_DAILY = 10;
    public static final String CHANNEL_ID = "music_daily";
    public static final int NOTIFICATION_ID = 10;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0, so an intent without EXTRA_ALARM takes the sleep timer
        // branch.
        if (intent.getIntExtra(EXTRA_ALARM, 0) == ALARM_DAILY) {
            showDailyNotification(context);
        } else {
            EventBus.getDefault().post(new StopAndReleaseEvent());
            // The time is set to 0 before AlarmStateEvent(false) is posted.
            AppPreference.instance.setAlarmTime(0L);
            EventBus.getDefault().post(new AlarmStateEvent(false));
        }
    }

    /**
     * Posts the music-daily notification; tapping it opens the app at its splash screen.
     */
    private void showDailyNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = context.getString(R.string.music_daily);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26. Creating one with an existing id does not add a
            // second channel, so this can run on every alarm.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, SplashActivity.class);
        // A receiver's context is not an activity, so starting one needs NEW_TASK; CLEAR_TOP drops
        // activities above an existing SplashActivity.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent with request code 10 and updates its
        // extras. FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        PendingIntent contentIntent = PendingIntent.getActivity(context, ALARM_DAILY, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_music)
                .setContentTitle(title)
                .setContentText(context.getString(R.string.music_daily_content))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // The id is fixed, so each daily post replaces the previous notification instead of
        // stacking.
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
