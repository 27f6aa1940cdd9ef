/*
 * Offers a list of sleep times and, on a choice, schedules or cancels a wake-up alarm aimed at
 * AlarmReceiver. The two public static methods do the work. They also keep the stored end time and
 * the alarm state event in step with the alarm, so they work without the dialog too.
 */
package app.player.core.dialog;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.AlarmManagerCompat;
import androidx.fragment.app.DialogFragment;

import app.music.player.common.event.alarm.state.AlarmStateEvent;
import app.music.player.common.prefs.AppPreference;
import app.toast.ToastLength;
import app.toast.Toasts;
import app.util.AppUtilsKt;

import com.dorberix.player.R;
import com.dorberix.player.modules.alarm.AlarmReceiver;

import org.greenrobot.eventbus.EventBus;

/**
 * The sleep timer: playback stops after the chosen number of minutes, when AlarmReceiver gets the
 * alarm of request code 5. The first choice turns a running timer off.
 */
public final class SetAlarmDialog extends DialogFragment {
    /**
     * The sleep times offered, in minutes.
     */
    public static final int[] MINUTES = {5, 10, 15, 30, 45, 60, 90, 120};

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The listener keeps the application context, which stays valid after the dialog and its
        // activity are gone.
        final Context context = requireContext().getApplicationContext();
        // One more slot than MINUTES, for the off entry at index 0, so the list has nine rows.
        String[] items = new String[MINUTES.length + 1];
        items[0] = getString(R.string.nowplaying_alarm_off);
        for (int i = 0; i < MINUTES.length; i++) {
            items[i + 1] = getString(R.string.nowplaying_alarm_minutes, MINUTES[i]);
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.nowplaying_sleep_timer)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            turnOff(context);
                        } else {
                            // The row index is one ahead of MINUTES: which 3 picks MINUTES[2],
                            // which is 15 minutes.
                            setAlarm(context, MINUTES[which - 1]);
                        }
                    }
                })
                .create();
    }

    public static void setAlarm(Context context, int minutes) {
        // An absolute wall-clock time, as RTC_WAKEUP expects, not a delay.
        long end = System.currentTimeMillis() + AppUtilsKt.minutesToMillis(minutes);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        // Any value but 10 (the daily notification) makes the receiver stop playback.
        intent.putExtra(AlarmReceiver.EXTRA_ALARM, 5);
        // Same request code and flags as AppUtilsKt.cancelAlarm, so that call finds this alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The check short-circuits, so canScheduleExactAlarms, which exists only from API 31, is
        // never called on older versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarm.canScheduleExactAlarms()) {
            // Setting again with an equal PendingIntent replaces the earlier alarm, so picking a
            // new time moves the timer instead of adding a second one.
            AlarmManagerCompat.setExactAndAllowWhileIdle(alarm, AlarmManager.RTC_WAKEUP, end, pendingIntent);
        } else {
            // Without the exact alarm permission, a one-minute window.
            alarm.setWindow(AlarmManager.RTC_WAKEUP, end, 60000L, pendingIntent);
        }
        // The end time is stored and the event posted whichever scheduling branch ran.
        AppPreference.instance.setAlarmTime(end);
        EventBus.getDefault().post(new AlarmStateEvent(true));
        Toasts.INSTANCE.show(context, context.getString(R.string.nowplaying_alarm_set, minutes), ToastLength.SHORT);
    }

    /**
     * Reverses setAlarm in the same order: cancel the alarm, store 0 as the end time, post false,
     * then tell the user.
     */
    public static void turnOff(Context context) {
        AppUtilsKt.cancelAlarm(context);
        AppPreference.instance.setAlarmTime(0L);
        EventBus.getDefault().post(new AlarmStateEvent(false));
        Toasts.INSTANCE.show(context, R.string.nowplaying_alarm_cancelled, ToastLength.SHORT);
    }
}
