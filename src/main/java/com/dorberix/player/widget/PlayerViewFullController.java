/*
 * Wires the buttons and seek bar of the now-playing controls and takes the player's state through
 * its set methods. Play/pause, next, previous and seek only report to the listener from
 * setOnPlayerAction, and the playing-list button calls the callback from setOnShowPlaying; while
 * either is unset, its clicks do nothing. Shuffle and repeat clicks send commands and change no
 * icon themselves: the owner must call setShuffleEnable and setRepeatMode with the modes the
 * player reports, and those stored modes decide what the next click requests. The seek bar counts
 * whole seconds while every set method and the seek callback use milliseconds.
 */
package com.dorberix.player.widget;

import android.content.Context;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import app.data.media.player.source.model.Song;
import app.player.core.databinding.ViewPlayerFullControllerBinding;
import app.player.core.modules.service.exoplayer.media.MusicServiceConnection;
import app.ui.dialog.BasePlayerView;
import app.util.AppUtilsKt;

import com.dorberix.player.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The full controls of the now-playing screen: play/pause, next, previous, seek bar, shuffle,
 * repeat, the favourite mark and the button that opens the playing list. Play, next, previous and
 * seek go to the action listener; shuffle and repeat go to the shared connection's transport
 * controls, and the icons follow the modes the player reports back.
 */
public final class PlayerViewFullController extends FrameLayout {
    public final ViewPlayerFullControllerBinding mViewBinding;
    private BasePlayerView.OnPlayerActionListener onPlayerAction;
    private Function0<Unit> onShowPlaying;
    /**
     * The repeat mode last reported by the player, a PlaybackStateCompat.REPEAT_MODE_* value.
     */
    private int repeatMode = PlaybackStateCompat.REPEAT_MODE_NONE;
    /**
     * True while the user drags the seek bar; progress updates then leave the bar alone.
     */
    private boolean isSeeking;

    public PlayerViewFullController(Context context) {
        this(context, null);
    }

    public PlayerViewFullController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerViewFullController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing true attaches the inflated layout as this FrameLayout's child.
        mViewBinding = ViewPlayerFullControllerBinding.inflate(LayoutInflater.from(context), this, true);
        // A missing listener makes the click a no-op rather than an error.
        AppUtilsKt.setOnClickNoDoubleClick(mViewBinding.ivPlayOrPause, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                if (onPlayerAction != null) {
                    onPlayerAction.onPlayPause();
                }
                return Unit.INSTANCE;
            }
        });
        AppUtilsKt.setOnClickNoDoubleClick(mViewBinding.ivNext, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                if (onPlayerAction != null) {
                    onPlayerAction.onNext();
                }
                return Unit.INSTANCE;
            }
        });
        AppUtilsKt.setOnClickNoDoubleClick(mViewBinding.ivPrevious, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                if (onPlayerAction != null) {
                    onPlayerAction.onPrevious();
                }
                return Unit.INSTANCE;
            }
        });
        AppUtilsKt.setOnClickNoDoubleClick(mViewBinding.ivShuffle, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                MediaControllerCompat.TransportControls controls = getTransportControls();
                if (controls != null) {
                    // The request is the opposite of the icon's selected state, which mirrors the
                    // last mode passed to setShuffleEnable: a selected icon sends
                    // SHUFFLE_MODE_NONE, an unselected one SHUFFLE_MODE_ALL.
                    controls.setShuffleMode(mViewBinding.ivShuffle.isSelected()
                            ? PlaybackStateCompat.SHUFFLE_MODE_NONE : PlaybackStateCompat.SHUFFLE_MODE_ALL);
                }
                return Unit.INSTANCE;
            }
        });
        AppUtilsKt.setOnClickNoDoubleClick(mViewBinding.ivRepeat, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                MediaControllerCompat.TransportControls controls = getTransportControls();
                if (controls != null) {
                    // Off, then the whole list, then the one song, then off again.
                    int next;
                    // The choice starts from the mode last reported, not from earlier clicks, so
                    // two taps before the player answers both send the same mode; any other
                    // reported value, such as REPEAT_MODE_GROUP, falls to the last branch and
                    // turns repeat off.
                    if (repeatMode == PlaybackStateCompat.REPEAT_MODE_NONE) {
                        next = PlaybackStateCompat.REPEAT_MODE_ALL;
                    } else if (repeatMode == PlaybackStateCompat.REPEAT_MODE_ALL) {
                        next = PlaybackStateCompat.REPEAT_MODE_ONE;
                    } else {
                        next = PlaybackStateCompat.REPEAT_MODE_NONE;
                    }
                    controls.setRepeatMode(next);
                }
                return Unit.INSTANCE;
            }
        });
        AppUtilsKt.setOnClickNoDoubleClick(mViewBinding.lnListPlaying, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                if (onShowPlaying != null) {
                    onShowPlaying.invoke();
                }
                return Unit.INSTANCE;
            }
        });
        // The bar counts whole seconds, as the mini player's does.
        mViewBinding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only a drag updates the label here, since setProgress writes it itself; a bar at
                // 75 shows the time for 75,000 ms.
                if (fromUser) {
                    mViewBinding.tvCurrentTime.setText(AppUtilsKt.formatDuration(progress * 1000L));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While this is set, setProgress leaves the thumb where the user holds it instead
                // of pulling it back to the playing position.
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeeking = false;
                if (onPlayerAction != null) {
                    // The seek goes out only on release, converted back to milliseconds: a bar at
                    // 90 seeks to 90,000.
                    onPlayerAction.onSeek(seekBar.getProgress() * 1000L);
                }
            }
        });
    }

    /**
     * Null while the connection to the player is not made yet.
     */
    private static MediaControllerCompat.TransportControls getTransportControls() {
        MusicServiceConnection connection = MusicServiceConnection.instance;
        // Both the shared connection and its media controller must exist; if either is missing,
        // shuffle and repeat clicks do nothing.
        if (connection == null || connection.getMediaController() == null) {
            return null;
        }
        return connection.getController();
    }

    /**
     * Shows the song's length; the progress stays until the player reports it.
     */
    public void setSong(Song song) {
        setDuration(song.duration);
    }

    public void setDuration(long duration) {
        // Integer division drops the partial second: a 215,600 ms song gives a bar of 215 steps,
        // while the label is formatted from the full milliseconds.
        mViewBinding.seekBar.setMax((int) (duration / 1000));
        mViewBinding.tvDuration.setText(AppUtilsKt.formatDuration(duration));
    }

    public void setProgress(long position) {
        // During a drag the incoming position is dropped, label included, and the first update
        // after release catches up.
        if (!isSeeking) {
            mViewBinding.seekBar.setProgress((int) (position / 1000));
            mViewBinding.tvCurrentTime.setText(AppUtilsKt.formatDuration(position));
        }
    }

    public void setPlayState(boolean isPlaying) {
        mViewBinding.ivPlayOrPause.setImageResource(isPlaying ? R.drawable.np_ic_pause : R.drawable.np_ic_play);
    }

    /**
     * The loading indicator stands in the place of the play/pause button.
     */
    public void setIsLoading(boolean isLoading) {
        // Exactly one of the two views is shown at any time, and GONE lets them share the same
        // space.
        AppUtilsKt.setVisible(mViewBinding.progressLoading, isLoading, View.GONE);
        AppUtilsKt.setVisible(mViewBinding.ivPlayOrPause, !isLoading, View.GONE);
    }

    public void setShuffleEnable(boolean isEnabled) {
        // Besides the icon, this state decides the next shuffle request.
        mViewBinding.ivShuffle.setSelected(isEnabled);
    }

    public void setRepeatMode(int mode) {
        // Stored so the next repeat click can pick the following mode.
        this.repeatMode = mode;
        // Two flags give three looks: NONE is neither selected nor activated, ALL is selected
        // only, ONE is both.
        mViewBinding.ivRepeat.setSelected(mode != PlaybackStateCompat.REPEAT_MODE_NONE);
        mViewBinding.ivRepeat.setActivated(mode == PlaybackStateCompat.REPEAT_MODE_ONE);
    }

    public void setFavorite(boolean isFavorite) {
        mViewBinding.ivFavorite.setSelected(isFavorite);
    }

    public void setOnShowPlaying(Function0<Unit> onShowPlaying) {
        this.onShowPlaying = onShowPlaying;
    }

    public void setOnPlayerAction(BasePlayerView.OnPlayerActionListener onPlayerAction) {
        this.onPlayerAction = onPlayerAction;
    }
}
