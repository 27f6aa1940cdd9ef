package app.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.data.media.player.source.model.Song;

/**
 * Base of the player views: holds the song shown and the listener that the view's controls call.
 */
public abstract class BasePlayerView extends FrameLayout {
    private Song currentSong;
    private OnPlayerActionListener onPlayerAction;
    private boolean shuffleEnabled;

    public BasePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Song getCurrentSong() {
        return currentSong;
    }

    public void setCurrentSong(Song song) {
        currentSong = song;
    }

    public OnPlayerActionListener getOnPlayerAction() {
        return onPlayerAction;
    }

    public void setOnPlayerAction(OnPlayerActionListener onPlayerAction) {
        this.onPlayerAction = onPlayerAction;
    }

    /**
     * Shows the song; subclasses fill their views.
     */
    public void setSong(Song song) {
    }

    public abstract void setPlayState(boolean isPlaying);

    public abstract void setIsLoading(boolean isLoading);

    public boolean isShuffleEnabled() {
        return shuffleEnabled;
    }

    public void setShuffleEnable(boolean isEnabled) {
        shuffleEnabled = isEnabled;
    }

    /**
     * What the player's controls ask for.
     */
    public interface OnPlayerActionListener {
        void onNext();

        void onPlaySong(Song song);

        void onPrevious();

        void onSeek(long position);

        void onPlayPause();

        void onClose();
    }
}
