/*
 * Runs the full-screen now-playing screen. It builds its view binding by looking up each required
 * child view and wires click handlers and a thumbnail rotation in init. It connects view-model
 * live data to observers in initObservers. The view model is created lazily through a factory that
 * wraps one shared music service connection. Event bus handlers run on the main thread and refresh
 * the view model, sync both alarm icons, hide the ad or finish the activity. showPlaylist swaps
 * the playlist panel with the main frame, and onBackPressed uses it to close the panel before
 * leaving the screen.
 */
package com.dorberix.player.uidisplay.uinowplaying;

import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelLazy;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.viewbinding.ViewBinding;

import app.util.AppUtilsKt;
import app.player.core.databinding.ActivityNowplayingBinding;
import app.player.core.dialog.SetAlarmDialog;
import app.core.player.dialog.songactions.SongActionsSheet;
import app.ads.AdManager;
import app.event.OffAdsEvent;
import app.music.player.common.prefs.AppPreference;
import app.data.media.player.source.model.Song;
import app.music.player.common.event.alarm.state.AlarmStateEvent;
import app.player.core.modules.service.exoplayer.events.AutoPlayEvent;
import app.player.event.SongDownloadedEvent;
import app.player.event.StopAndReleaseEvent;
import app.player.core.modules.service.exoplayer.media.MusicServiceConnection;
import app.ui.baseplayer.BaseActivity;
import app.player.core.ui.nowplaying.AlarmObserver;
import app.player.core.ui.nowplaying.ArtistObserver;
import app.player.core.ui.nowplaying.DurationObserver;
import app.player.core.ui.nowplaying.OptionMenuClickListener;
import app.player.core.ui.nowplaying.PlayerActionListener;
import app.player.core.ui.nowplaying.PlayingStateObserver;
import app.player.core.ui.nowplaying.PlaylistObserver;
import app.player.core.ui.nowplaying.ProgressObserver;
import app.player.core.ui.nowplaying.ShowPlayingListener;
import app.player.core.ui.nowplaying.SongOptionsListener;
import app.player.core.ui.nowplaying.TitleObserver;

import com.dorberix.player.R;
import com.dorberix.player.modules.adssetting.native_ad.NativeAdSmall;
import com.dorberix.player.modules.service.exoplayer.media.MusicService;
import com.dorberix.player.widget.PlayerViewFullController;
import com.dorberix.player.widget.SquareHorizontalRoundImageView;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import observers.IndexedObserver;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class NowPlayingActivity extends BaseActivity {
    public static final NowPlayingActivity.Companion companion = new NowPlayingActivity.Companion(null);
    /**
     * Set in init to rotate the thumbnail from 0 to 360 degrees every 15000 ms, repeating without
     * end.
     */
    public ObjectAnimator animThumbnail;
    /**
     * Built on first getViewModel() call. The store comes from this activity, so the view model
     * outlives rotation and is cleared with the store; the factory's create runs only when a new
     * one must be made.
     */
    public final Lazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(NowPlayingActivityViewModel.class), new ViewModelStoreGetter(this), new Function0() {
        @Override
        public Object invoke() {
            // The connection is kept in a static field that outlives this activity, so it is built
            // from the application context and holds no reference to the activity.
            Context applicationContext = NowPlayingActivity.this.getApplicationContext();
            MusicServiceConnection.Companion lock = MusicServiceConnection.Companion;
            ComponentName serviceComponent = new ComponentName(applicationContext, MusicService.class);
            // Shared connection, created once under the companion's lock
            MusicServiceConnection connection = MusicServiceConnection.instance;
            if (connection == null) {
                synchronized (lock) {
                    // The instance is read again inside the lock because another thread may have
                    // created it between the first check and taking the lock. Without this second
                    // check, two connections could be made and one would overwrite the other.
                    connection = MusicServiceConnection.instance;
                    if (connection == null) {
                        connection = new MusicServiceConnection(applicationContext, serviceComponent);
                        MusicServiceConnection.instance = connection;
                    }
                }
            }

            // Each call builds a new factory, but every factory wraps the same connection
            // instance.
            return new NowPlayingActivityViewModel.Factory(connection);
        }
    });

    /**
     * The first call runs the lazy creation above, which asks the activity for its view model
     * store. It should therefore only be called once the activity is attached, as
     * getViewModelStore requires.
     */
    public final NowPlayingActivityViewModel getViewModel() {
        return (NowPlayingActivityViewModel) this.viewModel.getValue();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nowplaying;
    }

    /**
     * This handler and the auto-play handler read nothing from their event. The event only
     * triggers a refresh of the view model.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void updateAfterDownload(SongDownloadedEvent event) {
        this.getViewModel().refresh();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void updateAutoPlay(AutoPlayEvent event) {
        this.getViewModel().refresh();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void updateAlarmState(AlarmStateEvent event) {
        // The alarm icon on the top bar and the one inside the playlist panel are set from the
        // same flag, so they always match.
        ImageView ivAlarm = ((ActivityNowplayingBinding) this.getMViewBinding()).ivAlarm;
        ivAlarm.setSelected(event.isActive);
        ImageView playlistAlarm = ((ActivityNowplayingBinding) this.getMViewBinding()).viewPlaylist.getMViewBinding().ivAlarm;
        playlistAlarm.setSelected(event.isActive);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onStopAndRelease(StopAndReleaseEvent event) {
        // A stop-and-release event closes the screen outright, whichever panel is showing.
        this.finish();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onOffAds(OffAdsEvent event) {
        NativeAdSmall nativeAd = ((ActivityNowplayingBinding) this.getMViewBinding()).nativeAd;
        // Hides the ad view when ads are turned off, and nothing in this class shows it again.
        AppUtilsKt.gone(nativeAd);
    }

    @Override
    public void initObservers() {
        ((ActivityNowplayingBinding) this.getMViewBinding()).viewPlaylist.setOnOptionMenuClick(new OptionMenuClickListener(this));
        this.getViewModel().refresh();
        this.getViewModel().playlist.observe(this, new PlaylistObserver<>(this));
        this.getViewModel().alarmState.observe(this, new AlarmObserver<>(this));
        // The same observer class serves shuffle mode here with index 1.
        this.getViewModel().shuffleMode.observe(this, new unnamed.PlayerStateObserver<>(1, this));
        // The saved current song is put on the player view directly, and a null song is skipped,
        // so the view keeps whatever it had.
        Song currentSong = AppPreference.instance.getCurrentSong();
        if (currentSong != null) {
            ((ActivityNowplayingBinding) this.getMViewBinding()).playerView.setSong(currentSong);
        }

        ((ActivityNowplayingBinding) this.getMViewBinding()).playerView.setOnShowPlaying(new ShowPlayingListener(this));
        ((ActivityNowplayingBinding) this.getMViewBinding()).playerView.setOnPlayerAction(new PlayerActionListener(this));
        // One observer class serves repeat mode with index 0 and favorite state with index 1.
        this.getViewModel().repeatMode.observe(this, new IndexedObserver<>(0, this));
        this.getViewModel().playingState.observe(this, new PlayingStateObserver<>(this));
        this.getViewModel().favoriteState.observe(this, new IndexedObserver<>(1, this));
        this.getViewModel().title.observe(this, new TitleObserver<>(this));
        this.getViewModel().artist.observe(this, new ArtistObserver<>(this));
        this.getViewModel().progress.observe(this, new ProgressObserver<>(this));
        this.getViewModel().duration.observe(this, new DurationObserver<>(this));
    }

    @Override
    public void init() {
        AdManager adManager = AdManager.companion.getInstance();
        NativeAdSmall nativeAd = ((ActivityNowplayingBinding) this.getMViewBinding()).nativeAd;
        AdManager.loadNativeAd(adManager, this, nativeAd, null, null, 12);
        // 360 degrees over 15000 ms is a steady 24 degrees per second.
        ObjectAnimator animator = ObjectAnimator.ofFloat(((ActivityNowplayingBinding) this.getMViewBinding()).ivThumbnail, View.ROTATION, new float[]{0.0F, 360.0F}).setDuration(15000L);
        this.animThumbnail = animator;
        // With the linear interpolator the disk spins at a constant rate and never stops at the end
        // of a turn.
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        this.animThumbnail.setInterpolator(new LinearInterpolator());
        TextView tvTitle = ((ActivityNowplayingBinding) this.getMViewBinding()).tvTitle;
        // A TextView set to marquee ellipsizing only scrolls while selected, so selecting it lets
        // a long title scroll.
        tvTitle.setSelected(true);
        AppCompatImageView ivBack = ((ActivityNowplayingBinding) this.getMViewBinding()).ivBack;
        AppUtilsKt.setOnClickNoDoubleClick(ivBack, new Function1() {
            @Override
            public Object invoke(Object it) {
                NowPlayingActivity.this.finish();
                return Unit.INSTANCE;
            }
        });
        AppCompatImageView ivAlarm = ((ActivityNowplayingBinding) this.getMViewBinding()).ivAlarm;
        AppUtilsKt.setOnClickNoDoubleClick(ivAlarm, new Function1() {
            @Override
            public Object invoke(Object it) {
                new SetAlarmDialog().show(NowPlayingActivity.this.getSupportFragmentManager(), "SetAlarm");
                return Unit.INSTANCE;
            }
        });
        // The alarm icon starts selected only when the stored alarm time is still ahead. For
        // example, a time 60000 ms from now selects it, while a past or zero time leaves it
        // unselected.
        ivAlarm.setSelected(AppPreference.instance.getAlarmTime() > System.currentTimeMillis());
        AppCompatImageView ivMore = ((ActivityNowplayingBinding) this.getMViewBinding()).ivMore;
        AppUtilsKt.setOnClickNoDoubleClick(ivMore, new Function1() {
            @Override
            public Object invoke(Object it) {
                // The More button acts on the song selected in the playlist panel, not necessarily
                // the one playing. When none is selected, the click does nothing.
                Song songSelected = ((ActivityNowplayingBinding) NowPlayingActivity.this.getMViewBinding()).viewPlaylist.getSongSelected();
                if (songSelected != null) {
                    NowPlayingActivity activity = NowPlayingActivity.this;
                    SongActionsSheet sheet = SongActionsSheet.Companion.newInstance(songSelected, "FROM_NOW_PLAYING");
                    // The listener is attached before show, so the sheet's chosen actions reach
                    // this activity.
                    sheet.listener = new SongOptionsListener(sheet, activity);
                    sheet.show(activity.getSupportFragmentManager(), "Option");
                }

                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When the panel is visible but canClose returns false, the back press is consumed and
        // nothing happens. The activity only goes back when the panel is already hidden.
        boolean isShow = true;
        ListNowPlayingView viewPlaylist = ((ActivityNowplayingBinding) this.getMViewBinding()).viewPlaylist;
        // INVISIBLE and GONE both count as hidden.
        if (viewPlaylist.getVisibility() != View.VISIBLE) {
            isShow = false;
        }

        if (isShow) {
            if (viewPlaylist.canClose()) {
                this.showPlaylist(false);
            }
        } else {
            super.onBackPressed();
        }

    }

    /**
     * No background or foreground image view is handed to the base class, even though the layout
     * has ivBackground and ivBackgroundForeground.
     */
    @Override
    public AppCompatImageView getBackgroundView() {
        return null;
    }

    @Override
    public AppCompatImageView getForegroundView() {
        return null;
    }

    @Override
    public ViewBinding inflateViewBinding(LayoutInflater inflater) {
        // The layout is inflated without a parent and not attached, so the root view is returned
        // alone and wrapped by the binding below.
        View view = inflater.inflate(R.layout.activity_nowplaying, null, false);
        // Holds the ID of the view currently being looked up, so after a failed lookup it names
        // exactly that view.
        int missingId;
        // Any missing view breaks out of this block to the throw below, and only a complete set of
        // views reaches the return. For example, if ivMore is absent, missingId is left at
        // R.id.ivMore and the error names that view.
        missingView:
        {
            missingId = R.id.actionBar;
            LinearLayoutCompat actionBar = view.findViewById(R.id.actionBar);
            if (actionBar == null) {
                break missingView;
            }

            missingId = R.id.container;
            ConstraintLayout container = view.findViewById(R.id.container);
            if (container == null) {
                break missingView;
            }

            missingId = R.id.frameDisk;
            FrameLayout frameDisk = view.findViewById(R.id.frameDisk);
            if (frameDisk == null) {
                break missingView;
            }

            missingId = R.id.ivAlarm;
            AppCompatImageView ivAlarm = view.findViewById(R.id.ivAlarm);
            if (ivAlarm == null) {
                break missingView;
            }

            missingId = R.id.ivBack;
            AppCompatImageView ivBack = view.findViewById(R.id.ivBack);
            if (ivBack == null) {
                break missingView;
            }

            missingId = R.id.ivBackground;
            AppCompatImageView ivBackground = view.findViewById(R.id.ivBackground);
            if (ivBackground == null) {
                break missingView;
            }

            missingId = R.id.ivBackgroundForeground;
            AppCompatImageView ivBackgroundForeground = view.findViewById(R.id.ivBackgroundForeground);
            if (ivBackgroundForeground == null) {
                break missingView;
            }

            missingId = R.id.ivMore;
            AppCompatImageView ivMore = view.findViewById(R.id.ivMore);
            if (ivMore == null) {
                break missingView;
            }

            missingId = R.id.ivThumbnail;
            SquareHorizontalRoundImageView ivThumbnail = view.findViewById(R.id.ivThumbnail);
            if (ivThumbnail == null) {
                break missingView;
            }

            missingId = R.id.mainFrame;
            ConstraintLayout mainFrame = view.findViewById(R.id.mainFrame);
            if (mainFrame == null) {
                break missingView;
            }

            missingId = R.id.nativeAd;
            NativeAdSmall nativeAd = view.findViewById(R.id.nativeAd);
            if (nativeAd == null) {
                break missingView;
            }

            missingId = R.id.parentList;
            FrameLayout parentList = view.findViewById(R.id.parentList);
            if (parentList == null) {
                break missingView;
            }

            missingId = R.id.playerView;
            PlayerViewFullController playerView = view.findViewById(R.id.playerView);
            if (playerView == null) {
                break missingView;
            }

            missingId = R.id.tvSubtitle;
            AppCompatTextView tvSubtitle = view.findViewById(R.id.tvSubtitle);
            if (tvSubtitle == null) {
                break missingView;
            }

            missingId = R.id.tvTitle;
            AppCompatTextView tvTitle = view.findViewById(R.id.tvTitle);
            if (tvTitle == null) {
                break missingView;
            }

            missingId = R.id.viewPlaylist;
            ListNowPlayingView viewPlaylist = view.findViewById(R.id.viewPlaylist);
            if (viewPlaylist == null) {
                break missingView;
            }

            // The root is cast to FrameLayout, so a layout whose root is another type fails here
            // with a ClassCastException.
            return new ActivityNowplayingBinding((FrameLayout) view, actionBar, container, frameDisk, ivAlarm, ivBack,
                    ivBackground, ivBackgroundForeground, ivMore, ivThumbnail, mainFrame, nativeAd, parentList,
                    playerView, tvSubtitle, tvTitle, viewPlaylist);
        }

        // getResourceName gives the full package, type and entry form, so the message reads like
        // "Missing required view with ID: pkg:id/ivMore".
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The slide runs for 300 ms, from the bottom, on the playlist panel only, with parentList as
     * the scene root. The main frame and the player's list button then take the opposite state.
     * For example, showPlaylist(true) makes the panel VISIBLE and hides both mainFrame and
     * lnListPlaying.
     */
    public final void showPlaylist(boolean isShow) {
        Transition transition = new Slide(Gravity.BOTTOM);
        transition.setDuration(300L);
        transition.addTarget(((ActivityNowplayingBinding) this.getMViewBinding()).viewPlaylist);
        TransitionManager.beginDelayedTransition(((ActivityNowplayingBinding) this.getMViewBinding()).parentList, transition);
        ViewGroup viewPlaylist = ((ActivityNowplayingBinding) this.getMViewBinding()).viewPlaylist;
        int playlistVisibility;
        if (isShow) {
            playlistVisibility = View.VISIBLE;
        } else {
            playlistVisibility = View.GONE;
        }

        viewPlaylist.setVisibility(playlistVisibility);
        // Flips the flag, so everything below is shown exactly when the panel is hidden.
        isShow ^= true;
        ConstraintLayout mainFrame = ((ActivityNowplayingBinding) this.getMViewBinding()).mainFrame;
        AppUtilsKt.setVisible(mainFrame, isShow, View.GONE);
        // A second, default transition on the player view animates the list button's change in
        // visibility.
        TransitionManager.beginDelayedTransition(((ActivityNowplayingBinding) this.getMViewBinding()).playerView);
        ViewGroup lnListPlaying = ((ActivityNowplayingBinding) this.getMViewBinding()).playerView.mViewBinding.lnListPlaying;
        int listVisibility;
        if (isShow) {
            listVisibility = View.VISIBLE;
        } else {
            listVisibility = View.GONE;
        }

        lnListPlaying.setVisibility(listVisibility);
    }

    /**
     * Holds no members. The constructor taking a marker only forwards to the plain one and is used
     * to build the static field.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
