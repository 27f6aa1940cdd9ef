/*
 * Tests what PlaybackController and MusicService do when a song ends and on next or previous. The
 * test registers itself on the EventBus after the service starts so that on() counts
 * AutoPlayEvents, and tearDown unregisters before destroying the service. pc is the shared
 * controller instance, so the queue and mode set earlier in a test carry into its later steps.
 */
package com.dorberix.player.testing;

import static com.dorberix.player.testing.PlaybackTestSupport.*;
import static org.junit.Assert.*;

import android.support.v4.media.session.PlaybackStateCompat;
import app.data.media.player.source.model.Song;
import app.playback.PlaybackController;
import app.player.core.modules.service.exoplayer.events.AutoPlayEvent;
import app.player.core.modules.service.exoplayer.media.MusicServiceConnection;
import app.player.event.NextSongEvent;
import app.player.event.PreviousSongEvent;
import com.dorberix.player.modules.appdatabase.AppDatabase;
import com.dorberix.player.modules.service.exoplayer.media.MusicService;
import com.dorberix.player.uidisplay.uimain.MainViewModel;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** What the player does at a song's end and on next/previous. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {BridgeSession.class, BridgeController.class, BridgeTransportControls.class, RealTimeAudioTrack.class})
public class PlaybackRulesTest {
    final PlaybackController pc = PlaybackController.instance;
    ServiceController<MusicService> sc;
    MusicService service;
    int autoPlays;

    @Subscribe
    public void on(AutoPlayEvent e) {
        autoPlays++;
    }

    @Before
    public void setUp() {
        sc = startMusicService();
        service = sc.get();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        sc.destroy();
    }

    @Test
    public void songEndMovesOnOnlyInQueueMode() throws Exception {
        // Half-second songs end quickly, so their ends fall inside the waits below.
        Song a = song("a", 0.5), b = song("b", 0.5);
        pc.setPlayMode(PlaybackController.PLAY_MODE_QUEUE);
        pc.playSong(a);
        pc.addToQueue(b);
        // Queueing a, the song already playing, again leaves the queue at two.
        pc.addToQueue(a);
        assertEquals(2, pc.getQueue().size());
        assertTrue(idle(3000, () -> pc.getCurrentSong() == b && autoPlays == 1));
        // The last song ends: without repeat the player stops there.
        assertTrue(idle(3000, () -> service.exoPlayer.getPlaybackState() == 4 && MusicServiceConnection.instance.playbackState.getValue().getState() == PlaybackStateCompat.STATE_STOPPED));
        assertEquals(1, autoPlays);
        assertSame(b, pc.getCurrentSong());
        // Play on the stopped player plays the song again.
        new MainViewModel(AppDatabase.getInstance(RuntimeEnvironment.getApplication())).togglePlayPause();
        assertTrue(idle(2000, () -> service.exoPlayer.isPlaying()));
        // With repeat-all, the end of b wraps to a; in single mode a stays current, and the count
        // ends at 2, so these two ends added one AutoPlayEvent between them.
        service.repeatMode = PlaybackStateCompat.REPEAT_MODE_ALL;
        service.onSongEnded();
        assertSame(a, pc.getCurrentSong());
        pc.setPlayMode(PlaybackController.PLAY_MODE_SINGLE);
        service.onSongEnded();
        assertSame(a, pc.getCurrentSong());
        assertEquals(2, autoPlays);
    }

    @Test
    public void nextAndPreviousWrapAndShuffleSkipsTheCurrentSong() throws Exception {
        Song a = song("a", 1), b = song("b", 1), c = song("c", 1);
        pc.addToQueue(a);
        pc.addToQueue(b);
        pc.addToQueue(c);
        service.play(c);
        // Next from the last song c wraps to a, and previous from a wraps back to c.
        EventBus.getDefault().post(new NextSongEvent());
        assertSame(a, pc.getCurrentSong());
        EventBus.getDefault().post(new PreviousSongEvent());
        assertSame(c, pc.getCurrentSong());
        // With shuffle on, twenty draws of nextSong never return the current song c.
        service.shuffleMode = PlaybackStateCompat.SHUFFLE_MODE_ALL;
        for (int i = 0; i < 20; i++) {
            assertNotSame(c, service.nextSong(false));
        }
    }
}
