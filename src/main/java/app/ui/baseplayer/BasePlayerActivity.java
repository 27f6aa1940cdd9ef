/*
 * Shows one lazily built mini-player view inside a container supplied by the subclass and keeps it
 * in step with the subclass's view model. bindObservers must be called through super by
 * subclasses. It attaches the player if a song is already current, then subscribes to loading,
 * playback metadata, shuffle, position, queue-add and close signals. showPlayer attaches the view
 * on first use and wires its buttons to the view model or to EventBus events, and removePlayerView
 * detaches it. EventBus handlers running on the main thread relay ad changes, finished downloads
 * and a delayed close request.
 */
package app.ui.baseplayer;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

import app.ads.AdManager;
import app.data.download.DownloadInfo;
import app.data.media.player.source.model.Song;
import app.event.OffAdsEvent;
import app.media.MediaWrapper;
import app.playback.PlaybackController;
import app.player.event.NextSongEvent;
import app.player.event.PreviousSongEvent;
import app.player.event.SongDownloadedEvent;
import app.player.event.StopAndReleaseEvent;
import app.toast.ToastLength;
import app.toast.Toasts;
import app.ui.dialog.BasePlayerView;
import app.ui.dialog.PlayerView;
import app.ui.player.StopPlaybackAction;
import app.util.AppUtilsKt;

import com.dorberix.player.R;
import com.dorberix.player.uidisplay.BasePlayerViewModel;
import com.dorberix.player.uidisplay.uibase.BaseViewModel;
import com.dorberix.player.uidisplay.uinowplaying.NowPlayingActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BasePlayerActivity<Binding extends ViewBinding> extends BaseActivity<Binding> {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Built on the first getPlayer call and reused afterwards, so every attach, detach and update
     * acts on the same view instance.
     */
    public final Lazy playerLazy = LazyKt.lazy(new Function0<PlayerView>() {
        @Override
        public PlayerView invoke() {
            return new PlayerView(BasePlayerActivity.this, null, 0, 6, null);
        }
    });

    /**
     * Declared as BasePlayerView but yields the PlayerView built by playerLazy, which is why
     * callers can cast it to reach its view binding.
     */
    public final BasePlayerView getPlayer() {
        return (PlayerView) this.playerLazy.getValue();
    }

    /**
     * Parent the mini-player is added to and removed from; indexOfChild returning -1 on it is the
     * test used throughout for whether the player is showing.
     */
    public abstract FrameLayout getContainer();

    public abstract BasePlayerViewModel getViewModel();

    /**
     * Records the selection and switches the controller to queue mode before opening
     * NowPlayingActivity. If an interstitial is ready, the screen opens only from the ad's
     * completion callback; otherwise a new interstitial load starts and performRate runs before
     * the screen opens directly.
     */
    public final void playSong(Song song) {
        Intrinsics.checkNotNullParameter(song, "item");
        getViewModel().onSongSelected(song);
        PlaybackController.instance.setPlayMode(PlaybackController.PLAY_MODE_QUEUE);
        if (AdManager.companion.getInstance().isAdLoaded()) {
            AdManager.companion.getInstance().showInterstitial(this, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    Intent intent = new Intent(BasePlayerActivity.this, NowPlayingActivity.class);
                    intent.putExtra("EXTRA_SONG", (Parcelable) null);
                    BasePlayerActivity.this.startActivity(intent);
                    return Unit.INSTANCE;
                }
            });
            return;
        }
        AdManager.companion.getInstance().loadInterstitial(this);
        AppUtilsKt.performRate(this, false);
        Intent intent = new Intent(this, NowPlayingActivity.class);
        intent.putExtra("EXTRA_SONG", (Parcelable) null);
        startActivity(intent);
    }

    @Override
    @CallSuper
    public void bindObservers() {
        // Restores the player for a song that is already current when observers are bound, shown
        // paused until mediaWrap reports a playing state.
        Song song = PlaybackController.instance.getCurrentSong();
        if (song != null) {
            showPlayer(song, false);
        }
        getViewModel().isLoading.observe(this, new DispatchObserver(0, this));
        getViewModel().mediaWrap.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                MediaWrapper mediaWrap = (MediaWrapper) o;
                int state = mediaWrap.playbackState.getState();
                // Buffering counts as playing, so the mini-player shows the playing state while a
                // track loads.
                boolean isPlaying = state == PlaybackStateCompat.STATE_BUFFERING || state == PlaybackStateCompat.STATE_PLAYING;
                // Only a playing state attaches the player; otherwise the song is set on the view
                // without adding it, so a paused update does not bring back a removed player.
                if (isPlaying) {
                    showPlayer(AppUtilsKt.toSong(mediaWrap.metadata), isPlaying);
                } else {
                    getPlayer().setSong(AppUtilsKt.toSong(mediaWrap.metadata));
                }
                String mediaId = mediaWrap.metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
                // A null media id is treated as blank, so the duration is applied only when the
                // metadata names a track and the player is attached.
                if (!StringsKt.isBlank(mediaId == null ? "" : mediaId)) {
                    long duration = mediaWrap.metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
                    if (getContainer().indexOfChild(getPlayer()) != -1) {
                        ProgressBar progressBar = ((PlayerView) getPlayer()).mViewBinding.progressPlayer;
                        // The progress bar works in whole seconds: a duration of 215000 ms gives a
                        // max of 215.
                        progressBar.setMax((int) (duration / 1000));
                    }
                }
                if (getContainer().indexOfChild(getPlayer()) != -1) {
                    getPlayer().setPlayState(isPlaying);
                }
            }
        });
        getViewModel().shuffleEnabled.observe(this, new DispatchObserver(1, this));
        getViewModel().currentPosition.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                long position = (Long) o;
                if (getContainer().indexOfChild(getPlayer()) != -1) {
                    ProgressBar progressBar = ((PlayerView) getPlayer()).mViewBinding.progressPlayer;
                    // Same seconds scale as the max, for example 61500 ms gives progress 61
                    // because the division truncates.
                    progressBar.setProgress((int) (position / 1000));
                }
            }
        });
        getViewModel().songAddedToQueue.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                Toasts.INSTANCE.show(BasePlayerActivity.this, R.string.one_song_added_to_queue, ToastLength.SHORT);
            }
        });
        getViewModel().closePlayer.observe(this, new DispatchObserver(2, this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onOffAds(OffAdsEvent offAdsEvent) {
        Intrinsics.checkNotNullParameter(offAdsEvent, "event");
        onAdsChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onStopAndRelease(StopAndReleaseEvent stopAndReleaseEvent) {
        Intrinsics.checkNotNullParameter(stopAndReleaseEvent, "event");
        // The close request is posted after 100 ms rather than applied here; closePlayer then
        // reaches the DispatchObserver kind that removes the view.
        AppUtilsKt.postDelayedOnMain(100L, new Runnable() {
            @Override
            public void run() {
                getViewModel().closePlayer.postValue(Boolean.TRUE);
            }
        });
    }

    /**
     * Hook for subclasses, called when an OffAdsEvent arrives; it does nothing here.
     */
    public void onAdsChanged() {
    }

    /**
     * Hook for subclasses, called with the download info carried by SongDownloadedEvent; it does
     * nothing here.
     */
    public void onSongDownloaded(DownloadInfo downloadInfo) {
        Intrinsics.checkNotNullParameter(downloadInfo, "song");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void updateAfterDownload(SongDownloadedEvent songDownloadedEvent) {
        Intrinsics.checkNotNullParameter(songDownloadedEvent, "event");
        onSongDownloaded(songDownloadedEvent.info);
    }

    public final void showPlayer(Song song, boolean isPlaying) {
        // The action listener and click handler are attached only when the view is first added, so
        // repeated calls don't stack them, while song and play state are refreshed on every call.
        if (getContainer().indexOfChild(getPlayer()) == -1) {
            getContainer().addView(getPlayer(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getPlayer().setOnPlayerAction(new BasePlayerView.OnPlayerActionListener() {
                @Override
                public void onNext() {
                    EventBus.getDefault().post(new NextSongEvent());
                }

                @Override
                public void onPlaySong(Song selected) {
                    // Plays through the view model with its second argument left at the Kotlin
                    // default.
                    BaseViewModel.playSong$default(getViewModel(), selected, false, 2, null);
                }

                @Override
                public void onPrevious() {
                    EventBus.getDefault().post(new PreviousSongEvent());
                }

                @Override
                public void onSeek(long position) {
                    // The position from the view is passed to the media controller unchanged.
                    getViewModel().playerConnection.getController().seekTo(position);
                }

                @Override
                public void onPlayPause() {
                    getViewModel().togglePlayPause();
                }

                @Override
                public void onClose() {
                    // Hands StopPlaybackAction to launchIo and detaches the view immediately,
                    // without waiting for playback to stop.
                    AppUtilsKt.launchIo(new StopPlaybackAction(null));
                    removePlayerView(BasePlayerActivity.this);
                }
            });
            if (getPlayer() instanceof PlayerView) {
                // Tapping the player opens the now-playing screen, behind an interstitial when one
                // is loaded; unlike playSong, this path neither starts a new ad load nor calls
                // performRate.
                AppUtilsKt.setOnClickNoDoubleClick(getPlayer(), new Function1<View, Unit>() {
                    @Override
                    public Unit invoke(View view) {
                        if (AdManager.companion.getInstance().isAdLoaded()) {
                            AdManager.companion.getInstance().showInterstitial(BasePlayerActivity.this, new ShowNowPlayingAction(BasePlayerActivity.this));
                        } else {
                            Intent intent = new Intent(BasePlayerActivity.this, NowPlayingActivity.class);
                            intent.putExtra("EXTRA_SONG", (Parcelable) null);
                            BasePlayerActivity.this.startActivity(intent);
                        }
                        return Unit.INSTANCE;
                    }
                });
            }
        }
        getPlayer().setSong(song);
        getPlayer().setPlayState(isPlaying);
    }

    public static final void removePlayerView(BasePlayerActivity basePlayerActivity) {
        // Does nothing when the player is not in the container, so repeated close signals remove
        // it only once.
        if (basePlayerActivity.getContainer().indexOfChild(basePlayerActivity.getPlayer()) != -1) {
            basePlayerActivity.getContainer().removeView(basePlayerActivity.getPlayer());
        }
    }
}
