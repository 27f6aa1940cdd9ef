/*
 * Maps each state value onto the controls view and onto the thumbnail animator held by the
 * activity.
 */
package app.player.core.ui.nowplaying;

import android.animation.ObjectAnimator;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.Observer;

import app.player.core.databinding.ActivityNowplayingBinding;

import com.dorberix.player.uidisplay.uinowplaying.NowPlayingActivity;

/**
 * Follows the player's state (a PlaybackStateCompat.STATE_* value): the play/pause icon, the
 * loading indicator while buffering, and the disk turning only while playing.
 */
public final class PlayingStateObserver<T> implements Observer {
    public final NowPlayingActivity activity;

    public PlayingStateObserver(NowPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        ActivityNowplayingBinding binding = (ActivityNowplayingBinding) activity.getMViewBinding();
        int state = (Integer) it;
        // Buffering counts as playing for the icon, so the icon matches the playing state while
        // the spinner runs.
        binding.playerView.setPlayState(state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING);
        binding.playerView.setIsLoading(state == PlaybackStateCompat.STATE_BUFFERING);
        ObjectAnimator animator = activity.animThumbnail;
        // Starts on the first play and resumes after a pause. A playing state with the animator
        // already running changes nothing.
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            if (!animator.isStarted()) {
                animator.start();
            } else if (animator.isPaused()) {
                animator.resume();
            }
        } else if (animator.isRunning()) {
            animator.pause();
        }
    }
}
