/*
 * Robolectric tests of the now-playing screen, which drive a real MusicService and ExoPlayer
 * through the playback shadows so that playback moves with the clock. setUp writes two WAV songs,
 * a of 20 s and b of 30 s, queues them, stores b as the current song and opens the screen. Tests
 * then tap views and wait with idle() on the player or the UI. The second test covers the sleep
 * timer from both alarm buttons, up to the alarm that stops playback and closes the screen.
 */
package com.dorberix.player.uidisplay.uinowplaying;

import static com.dorberix.player.testing.PlaybackTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.data.media.player.source.model.Song;
import app.event.OffAdsEvent;
import app.music.player.common.prefs.AppPreference;
import app.playback.PlaybackController;
import app.player.core.databinding.ActivityNowplayingBinding;

import com.dorberix.player.R;
import com.dorberix.player.modules.alarm.AlarmReceiver;
import com.dorberix.player.modules.service.exoplayer.media.MusicService;
import com.google.android.exoplayer2.ExoPlayer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {BridgeSession.class, BridgeController.class, BridgeTransportControls.class, RealTimeAudioTrack.class})
public class NowPlayingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<MusicService> service;
    private ExoPlayer exo;
    private Song a, b;
    private ActivityController<NowPlayingActivity> controller;
    private NowPlayingActivity activity;
    private ActivityNowplayingBinding views;

    @Before
    public void setUp() throws Exception {
        // Animations off: Robolectric would run the disk's endless turn to its end in one idle.
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ClassParameter.from(float.class, 0f));
        service = startMusicService();
        // The service's own ExoPlayer instance, whose state the tests check directly.
        exo = service.get().exoPlayer;
        a = song("a", 20);
        b = song("b", 30);
        // The queue is a then b, while the stored current song is b, so the screen opens on the
        // second entry.
        PlaybackController.instance.getQueue().add(a);
        PlaybackController.instance.getQueue().add(b);
        AppPreference.instance.setCurrentSong(b);
        // An alarm time of 0 means no sleep timer, so both alarm icons start unselected.
        AppPreference.instance.setAlarmTime(0L);
        controller = Robolectric.buildActivity(NowPlayingActivity.class).setup();
        ShadowLooper.idleMainLooper();
        activity = controller.get();
        // The binding comes back untyped from the activity and is cast to the now-playing one.
        views = (ActivityNowplayingBinding) activity.getMViewBinding();
    }

    @After
    public void tearDown() {
        controller.destroy();
        service.destroy();
    }

    private void play() {
        views.playerView.mViewBinding.ivPlayOrPause.performClick();
        // Playback starts on player threads, so the test waits up to 3 s of both clocks rather
        // than a single idle.
        assertTrue(idle(3000, () -> exo.isPlaying()));
    }

    private DialogFragment dialog(String tag) {
        // Idling first lets a pending fragment transaction commit, so findFragmentByTag can see
        // the dialog.
        ShadowLooper.idleMainLooper();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The song of the options sheet shown, which is then closed. */
    private Object options() {
        DialogFragment sheet = dialog("Option");
        sheet.dismiss();
        ShadowLooper.idleMainLooper();
        // The arguments still exist after dismiss, so the sheet's song can be read once it is
        // closed.
        return sheet.requireArguments().getSerializable("EXTRA_SONG");
    }

    private void chooseSleepTime(View button, int item) {
        // The clock is moved on a second before each click.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        button.performClick();
        AlertDialog alarm = (AlertDialog) dialog("SetAlarm").getDialog();
        // Item 0 turns the timer off; item 1 sets it 5 minutes ahead, as the test checks.
        shadowOf(alarm.getListView()).performItemClick(item);
        ShadowLooper.idleMainLooper();
    }

    private void assertAlarmIcons(boolean on) {
        // The main screen and the playlist view each have their own alarm button, and both must
        // agree.
        assertEquals(on, views.ivAlarm.isSelected());
        assertEquals(on, views.viewPlaylist.getMViewBinding().ivAlarm.isSelected());
    }

    @Test
    public void opensOnStoredSongShowsQueueOptionsAndGoesBack() {
        assertEquals("Title b", views.tvTitle.getText().toString());
        assertEquals("Artist b", views.tvSubtitle.getText().toString());
        // 00:30 is song b's 30 seconds, which shows that the screen opened on the stored song.
        assertEquals("00:30", views.playerView.mViewBinding.tvDuration.getText().toString());
        assertEquals(View.GONE, views.viewPlaylist.getVisibility());
        play();
        // RealTimeAudioTrack makes playback advance with the clock, so the seek bar reaches 2
        // within the wait.
        assertTrue(idle(3000, () -> views.playerView.mViewBinding.seekBar.getProgress() >= 2));
        assertEquals("b", exo.getCurrentMediaItem().mediaId);

        views.playerView.mViewBinding.lnListPlaying.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, views.viewPlaylist.getVisibility());
        assertEquals(View.GONE, views.mainFrame.getVisibility());
        assertEquals(2, views.viewPlaylist.getMViewBinding().rvSongs.getAdapter().getItemCount());
        assertEquals(b, views.viewPlaylist.getSongSelected());
        // A tap on a song of the queue plays it; the screen follows the player.
        RecyclerView list = views.viewPlaylist.getMViewBinding().rvSongs;
        // Row 0 is song a.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(idle(3000, () -> views.tvTitle.getText().toString().equals("Title a") && exo.isPlaying()));
        assertEquals("00:20", views.playerView.mViewBinding.tvDuration.getText().toString());
        // The sheet offers Play and Share only, and each acts.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivMore).performClick();
        View sheet = dialog("Option").requireView();
        for (int id : new int[]{R.id.tvRemove, R.id.tvEdit, R.id.tvIgnore, R.id.tvDelete, R.id.tvAddToPlaylist}) {
            assertEquals(View.GONE, sheet.findViewById(id).getVisibility());
        }
        sheet.findViewById(R.id.tvShare).performClick();
        // Share opens a chooser, so the started intent is matched by action.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        // A second passes before the next options tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivMore).performClick();
        dialog("Option").requireView().findViewById(R.id.tvPlay).performClick();
        assertTrue(idle(3000, () -> views.tvTitle.getText().toString().equals("Title b") && exo.isPlaying()));
        // With the playlist open, back closes it and keeps the activity; a second back press
        // finishes the screen.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, views.viewPlaylist.getVisibility());
        assertEquals(View.VISIBLE, views.mainFrame.getVisibility());
        assertEquals(View.VISIBLE, views.playerView.mViewBinding.lnListPlaying.getVisibility());
        assertFalse(activity.isFinishing());

        views.ivMore.performClick();
        assertEquals(b, options());

        assertEquals(View.VISIBLE, views.nativeAd.getVisibility());
        EventBus.getDefault().post(new OffAdsEvent());
        assertEquals(View.GONE, views.nativeAd.getVisibility());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sleepTimerTurnsOnOffAndStopsPlaybackWhenItFires() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        long before = System.currentTimeMillis();
        chooseSleepTime(views.ivAlarm, 1);
        long end = AppPreference.instance.getAlarmTime();
        // The stored end time must lie 5 minutes after some moment between the start of the test
        // and now.
        assertTrue(end >= before + 5 * 60000L && end <= System.currentTimeMillis() + 5 * 60000L);
        assertAlarmIcons(true);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The scheduled alarm fires at the stored end time; its pending intent carries request
        // code 5 and targets AlarmReceiver.
        assertEquals(end, alarm.triggerAtTime);
        assertEquals(5, shadowOf(alarm.operation).getRequestCode());
        Intent sent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), sent.getComponent().getClassName());

        // "Off" from the playlist's own alarm button cancels it (AppUtilsKt.cancelAlarm).
        chooseSleepTime(views.viewPlaylist.getMViewBinding().ivAlarm, 0);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(0L, AppPreference.instance.getAlarmTime());
        assertAlarmIcons(false);

        play();
        // The timer is set again, this time while playing, and the alarm is fired at once instead
        // of waiting 5 minutes.
        chooseSleepTime(views.ivAlarm, 1);
        assertAlarmIcons(true);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Firing stops the player and empties its media items; the stored time goes back to 0 and
        // the screen finishes.
        assertTrue(idle(1000, () -> !exo.isPlaying() && exo.getMediaItemCount() == 0));
        assertEquals(0L, AppPreference.instance.getAlarmTime());
        assertAlarmIcons(false);
        assertTrue(activity.isFinishing());
    }
}
