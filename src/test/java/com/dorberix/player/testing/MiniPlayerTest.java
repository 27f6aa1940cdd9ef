/*
 * Robolectric tests of the mini player bar docked in MainActivity, run against a real MusicService
 * and its ExoPlayer with the shadows listed in @Config. Before each test, playFromMainScreen
 * starts the service, builds MainActivity and plays song a, waiting until the player plays and the
 * container holds one view. tearDown stops the activity and destroys the service. idle, from
 * PlaybackTestSupport, is used to wait up to the given milliseconds for its condition, and a
 * condition that is always false just lets that time pass. icon tells which drawable the
 * play/pause button was made from.
 */
package com.dorberix.player.testing;

import static com.dorberix.player.testing.PlaybackTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;
import app.data.media.player.source.model.Song;
import app.playback.PlaybackController;
import app.player.event.StopAndReleaseEvent;
import app.ui.dialog.PlayerView;
import com.dorberix.player.R;
import com.dorberix.player.modules.service.exoplayer.media.MusicService;
import com.dorberix.player.uidisplay.uimain.MainActivity;
import com.dorberix.player.uidisplay.uinowplaying.NowPlayingActivity;
import com.google.android.exoplayer2.ExoPlayer;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The main screen plays songs and docks the mini player. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {BridgeSession.class, BridgeController.class, BridgeTransportControls.class, RealTimeAudioTrack.class})
public class MiniPlayerTest {
    ServiceController<MusicService> service;
    ExoPlayer exo;
    ActivityController<MainActivity> ac;
    MainActivity act;
    FrameLayout frame;
    PlayerView bar;
    Song a;

    @Before
    public void playFromMainScreen() throws Exception {
        service = startMusicService();
        exo = service.get().exoPlayer;
        a = song("a", 20);
        ac = Robolectric.buildActivity(MainActivity.class).setup();
        act = ac.get();
        frame = act.getContainer();
        bar = (PlayerView) act.getPlayer();
        assertEquals(0, frame.getChildCount());
        act.playSong(a);
        assertTrue(idle(3000, () -> exo.isPlaying() && frame.getChildCount() == 1));
        // Playing from the main screen also opens NowPlayingActivity, which is checked as the next
        // started intent.
        assertEquals(NowPlayingActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @After
    public void tearDown() {
        ac.pause().stop().destroy();
        service.destroy();
    }

    int icon() {
        // Comparing the resource ids the drawables were created from tells play from pause without
        // comparing bitmaps.
        return shadowOf(bar.mViewBinding.ivPlayOrPause.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void barFollowsPlayer() {
        assertEquals("Title a", bar.mViewBinding.tvTitle.getText().toString());
        assertEquals("Artist a", bar.mViewBinding.tvOwner.getText().toString());
        // Song a lasts 20 and the bar's max is 20, and a seek to 15,000 ms later gives progress
        // 15, so progress counts seconds.
        assertEquals(20, bar.mViewBinding.progressPlayer.getMax());
        assertEquals(R.drawable.icc_notification_pause, icon());
        assertTrue(idle(3000, () -> bar.mViewBinding.progressPlayer.getProgress() >= 2));
        // While the view model reports loading, the spinner shows in place of the play/pause
        // button.
        act.getViewModel().isLoading.setValue(true);
        assertTrue(bar.mViewBinding.progressLoading.isShown() && !bar.mViewBinding.ivPlayOrPause.isShown());
        act.getViewModel().isLoading.setValue(false);
        bar.mViewBinding.ivPlayOrPause.performClick();
        assertTrue(idle(500, () -> !exo.isPlaying() && icon() == R.drawable.icc_notification_play));
        // A seek while paused moves the bar to 15 before playback resumes.
        bar.getOnPlayerAction().onSeek(15000);
        assertTrue(idle(500, () -> bar.mViewBinding.progressPlayer.getProgress() == 15));
        // Lets 600 ms pass with nothing to check before the next click.
        idle(600, () -> false);
        bar.mViewBinding.ivPlayOrPause.performClick();
        assertTrue(idle(1000, () -> exo.isPlaying() && icon() == R.drawable.icc_notification_pause));
        // Back from another screen, the progress moves on again.
        ac.pause().stop();
        idle(1500, () -> false);
        ac.restart().resume();
        // After restart and resume the bar updates again, reaching 17 from the earlier position
        // near 15.
        assertTrue(idle(3000, () -> bar.mViewBinding.progressPlayer.getProgress() >= 17));
    }

    @Test
    public void barActions() throws Exception {
        Song b = song("b", 20);
        // With true, b is queued instead of played, and a toast confirms it.
        act.getViewModel().playSong(b, true);
        idle(100, () -> false);
        assertEquals(act.getString(R.string.one_song_added_to_queue), ShadowToast.getTextOfLatestToast());
        // Queueing it again changes nothing and says nothing.
        ShadowToast.reset();
        act.getViewModel().playSong(b, true);
        idle(100, () -> false);
        assertNull(ShadowToast.getTextOfLatestToast());
        // Next moves to the queued b; previous returns to a, and the controller holds the same
        // Song instance.
        bar.getOnPlayerAction().onNext();
        assertTrue(idle(1000, () -> exo.isPlaying() && bar.mViewBinding.tvTitle.getText().toString().equals("Title b")));
        bar.getOnPlayerAction().onPrevious();
        assertTrue(idle(1000, () -> PlaybackController.instance.getCurrentSong() == a && "a".equals(exo.getCurrentMediaItem().mediaId)));
        // Clicking the bar itself opens NowPlayingActivity.
        bar.performClick();
        idle(100, () -> false);
        Intent opened = shadowOf(act).getNextStartedActivity();
        assertEquals(NowPlayingActivity.class.getName(), opened.getComponent().getClassName());
        // Close removes the bar at once, then the player stops and drops its media items.
        bar.mViewBinding.ivClose.performClick();
        assertEquals(0, frame.getChildCount());
        assertTrue(idle(1000, () -> !exo.isPlaying() && exo.getMediaItemCount() == 0));
        act.playSong(a);
        assertTrue(idle(3000, () -> exo.isPlaying() && frame.getChildCount() == 1));
        // A StopAndReleaseEvent on the EventBus also stops playback and removes the bar.
        EventBus.getDefault().post(new StopAndReleaseEvent());
        assertTrue(idle(1000, () -> !exo.isPlaying() && frame.getChildCount() == 0));
        // A song played after that keeps its player when the screen is made again.
        act.playSong(a);
        assertTrue(idle(3000, () -> exo.isPlaying() && frame.getChildCount() == 1));
        // recreate gives a new activity, so act must be reassigned before its container is
        // checked.
        act = ac.recreate().get();
        idle(200, () -> false);
        assertEquals(1, act.getContainer().getChildCount());
    }
}
