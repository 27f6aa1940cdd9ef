/*
 * Shadows that stand in for Android's media session service and give AudioTrack a real playback
 * clock, plus helpers that start the music service, write WAV test songs and wait on the main
 * looper. Sessions register in a static token map when they set a callback, and controllers
 * register in a second map when they are built. Between them they carry playback state and
 * metadata from sessions to controllers, and commands from controllers back to sessions. Both maps
 * are static and are emptied only by the session shadow's resetter.
 */
package com.dorberix.player.testing;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioTrack;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager.RemoteUserInfo;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.os.SystemClock;
import androidx.media.MediaBrowserServiceCompat;
import app.data.media.player.source.model.Song;
import app.playback.PlaybackController;
import app.player.core.modules.service.exoplayer.media.MusicServiceConnection;
import com.dorberix.player.modules.service.exoplayer.media.MusicService;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;

/**
 * Robolectric has no media session service (controllers and sessions never meet) and its
 * AudioTrack swallows audio at once. The shadows stand in for both: use them all through
 * {@code @Config(shadows = {BridgeSession, BridgeController, BridgeTransportControls, RealTimeAudioTrack})}.
 */
public final class PlaybackTestSupport {
    /**
     * Token to session, filled when a session sets its callback. A session that never set one
     * cannot be found by controllers or transport controls.
     */
    static final Map<MediaSession.Token, MediaSession> sessions = new HashMap<>();
    /**
     * Token to every controller built for it, kept in creation order; lists are created on first
     * use by of().
     */
    static final Map<MediaSession.Token, List<MediaController>> controllers = new HashMap<>();

    /** Creates MusicService and lets binds reach it; forgets the shared connection and queue. */
    public static ServiceController<MusicService> startMusicService() {
        MusicServiceConnection.instance = null;
        PlaybackController.instance.getQueue().clear();
        PlaybackController.instance.setCurrentSong(null);
        PlaybackController.instance.setPlayMode(PlaybackController.PLAY_MODE_SINGLE);
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<MusicService> c = Robolectric.buildService(MusicService.class).create();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                c.get().onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        return c;
    }

    /** A song of a 440 Hz tone in a WAV file. */
    public static Song song(String id, double seconds) throws Exception {
        // At 8000 samples a second, a 20-second song gives n = 160000 samples.
        int rate = 8000, n = (int) (rate * seconds);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), id + ".wav");
        // WAV fields are little-endian while DataOutputStream writes big-endian, so every int and
        // short goes through reverseBytes. For n = 160000 the RIFF size is 36 + 320000 = 320036.
        try (DataOutputStream o = new DataOutputStream(new FileOutputStream(f))) {
            o.writeBytes("RIFF");
            o.writeInt(Integer.reverseBytes(36 + n * 2));
            o.writeBytes("WAVEfmt ");
            for (int v : new int[] {16, 0x10001, rate, rate * 2, 0x100002}) o.writeInt(Integer.reverseBytes(v));
            o.writeBytes("data");
            o.writeInt(Integer.reverseBytes(n * 2));
            // Each sample is one 16-bit short, which is why the byte counts above use n * 2.
            for (int i = 0; i < n; i++) o.writeShort(Short.reverseBytes((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate))));
        }
        // The song's duration in milliseconds is taken from the seconds asked for, so 20 seconds
        // gives 20000 whatever n was rounded to.
        return new Song(id, "Title " + id, "Sub", "Artist " + id, f.getAbsolutePath(), "", false, -1L, (long) (seconds * 1000), -1, -1L);
    }

    /** Runs the main looper until cond holds, for at most ms on both clocks. */
    public static boolean idle(long ms, BooleanSupplier cond) {
        // Each round advances the Robolectric clock 20 ms and then sleeps 20 ms of real time, so
        // player threads also get to run. With ms = 3000 there are at most 150 rounds.
        for (long t = 0; t < ms && !cond.getAsBoolean(); t += 20) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            try { Thread.sleep(20); } catch (InterruptedException e) { }
        }
        // The condition is checked once more, so a state reached in the last round still counts.
        return cond.getAsBoolean();
    }

    static List<MediaController> of(MediaSession.Token t) {
        // computeIfAbsent stores the new list, so callers can add to it.
        return controllers.computeIfAbsent(t, k -> new ArrayList<>());
    }

    @ForType(MediaSession.class)
    interface SessionReflector {
        @Direct
        void setCallback(MediaSession.Callback callback, Handler handler);
    }

    /** Registers sessions; hands their state and metadata to their controllers. */
    @Implements(MediaSession.class)
    public static class BridgeSession extends ShadowMediaSession {
        @RealObject MediaSession real;
        PlaybackState state;
        MediaMetadata metadata;

        @Implementation
        protected void setCallback(MediaSession.Callback callback, Handler handler) {
            Reflector.reflector(SessionReflector.class, real).setCallback(callback, handler);
            // The session is registered only once its callback is set, because the dispatch
            // methods used by BridgeTransportControls need that callback.
            sessions.put(real.getSessionToken(), real);
        }

        @Implementation
        protected void setPlaybackState(PlaybackState s) {
            state = s;
            // Iterating over a copy keeps a controller created inside a callback from changing the
            // list mid-loop, which would throw ConcurrentModificationException.
            for (MediaController c : new ArrayList<>(of(real.getSessionToken()))) ((ShadowMediaController) Shadow.extract(c)).executeOnPlaybackStateChanged(s);
        }

        @Implementation
        protected void setMetadata(MediaMetadata m) {
            // The latest metadata is kept so that controllers built later can start from it.
            metadata = m;
            for (MediaController c : new ArrayList<>(of(real.getSessionToken()))) ((ShadowMediaController) Shadow.extract(c)).executeOnMetadataChanged(m);
        }

        /**
         * Robolectric runs this between tests. Clearing both maps here keeps sessions and
         * controllers from one test out of the next.
         */
        @Resetter
        public static void reset() {
            ShadowMediaSession.reset();
            sessions.clear();
            controllers.clear();
        }
    }

    /** Registers controllers; a new one starts from its session's state and metadata. */
    @Implements(MediaController.class)
    public static class BridgeController extends ShadowMediaController {
        @RealObject MediaController real;

        @Override
        protected void __constructor__(android.content.Context context, MediaSession.Token token) {
            super.__constructor__(context, token);
            // The controller is registered before it is seeded, so it also gets every later
            // change.
            of(token).add(real);
            MediaSession session = sessions.get(token);
            if (session != null) {
                BridgeSession s = Shadow.extract(session);
                // Seeding with the session's last state and metadata means a controller built
                // after playback started does not wait for the next change.
                if (s.state != null) setPlaybackState(s.state);
                if (s.metadata != null) setMetadata(s.metadata);
            }
        }
    }

    /** Passes commands to the controller's session through the session's own dispatch. */
    @Implements(className = "android.media.session.MediaController$TransportControls")
    public static class BridgeTransportControls {
        @RealObject Object real;

        private void dispatch(String method, ClassParameter<?>... args) {
            // this$0 is the field in which the inner TransportControls class holds its outer
            // MediaController.
            MediaController c = ReflectionHelpers.getField(real, "this$0");
            List<ClassParameter<?>> all = new ArrayList<>(Arrays.asList(args));
            // The caller's identity is added as the first argument of the session's dispatch
            // method, naming this process and the controller's package.
            all.add(0, ClassParameter.from(RemoteUserInfo.class, new RemoteUserInfo(c.getPackageName(), Process.myPid(), Process.myUid())));
            // The controller's token finds the session; the call fails if that session never set a
            // callback.
            ReflectionHelpers.callInstanceMethod(MediaSession.class, sessions.get(c.getSessionToken()), method, all.toArray(new ClassParameter<?>[0]));
        }

        @Implementation protected void play() { dispatch("dispatchPlay"); }
        @Implementation protected void pause() { dispatch("dispatchPause"); }
        @Implementation protected void stop() { dispatch("dispatchStop"); }
        @Implementation protected void seekTo(long pos) { dispatch("dispatchSeekTo", ClassParameter.from(long.class, pos)); }

        @Implementation
        protected void playFromMediaId(String mediaId, Bundle extras) {
            dispatch("dispatchPlayFromMediaId", ClassParameter.from(String.class, mediaId), ClassParameter.from(Bundle.class, extras));
        }
    }

    /** Plays written audio out at its sample rate on the Robolectric clock. */
    @Implements(AudioTrack.class)
    public static class RealTimeAudioTrack extends ShadowAudioTrack {
        @RealObject AudioTrack track;
        /**
         * Frames played in earlier runs, fixed at each pause or stop.
         */
        long frames;
        /**
         * Clock time of the last play(), or -1 while the track is not playing.
         */
        long since = -1;

        long played() {
            // For example, 8000 Hz and 500 ms since play with frames = 0 gives 4000. The result
            // never exceeds the position the superclass reports.
            long total = frames + (since < 0 ? 0 : (SystemClock.elapsedRealtime() - since) * track.getSampleRate() / 1000);
            return Math.min(super.getPlaybackHeadPosition(), total);
        }

        @Implementation protected void play() { super.play(); since = SystemClock.elapsedRealtime(); }
        /**
         * Pause and stop freeze the count at what has played so far, and stop the clock.
         */
        @Implementation protected void native_pause() { frames = played(); since = -1; }
        @Implementation protected void native_stop() { frames = played(); since = -1; }
        @Implementation protected int getPlaybackHeadPosition() { return (int) played(); }

        @Implementation
        protected void flush() {
            super.flush();
            frames = 0;
            // A flush while playing restarts the clock, so the count grows again from zero; while
            // stopped, since stays -1.
            if (since >= 0) since = SystemClock.elapsedRealtime();
        }
    }
}
