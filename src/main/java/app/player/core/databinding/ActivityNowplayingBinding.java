/*
 * Holds the views of the now-playing screen as public final fields, set once by the constructor
 * and read by the screen's observers and listeners. No lookup happens here, so whatever builds the
 * binding must find every view first. The constructor stores each argument as given and does not
 * check it. getRoot returns the outer FrameLayout, which is the view to set as the screen's
 * content.
 */
package app.player.core.databinding;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorberix.player.modules.adssetting.native_ad.NativeAdSmall;
import com.dorberix.player.uidisplay.uinowplaying.ListNowPlayingView;
import com.dorberix.player.widget.PlayerViewFullController;
import com.dorberix.player.widget.SquareHorizontalRoundImageView;

/**
 * Views of layout activity_nowplaying; NowPlayingActivity.inflateViewBinding looks them up.
 */
public final class ActivityNowplayingBinding implements ViewBinding {
    /**
     * Outermost view. getRoot returns it, so it must be the layout's root and not a child.
     */
    public final FrameLayout rootView;
    public final LinearLayoutCompat actionBar;
    public final ConstraintLayout container;
    public final FrameLayout frameDisk;
    /**
     * Header alarm icon. Its selected state is switched on while a sleep timer runs.
     */
    public final AppCompatImageView ivAlarm;
    public final AppCompatImageView ivBack;
    public final AppCompatImageView ivBackground;
    public final AppCompatImageView ivBackgroundForeground;
    public final AppCompatImageView ivMore;
    public final SquareHorizontalRoundImageView ivThumbnail;
    public final ConstraintLayout mainFrame;
    public final NativeAdSmall nativeAd;
    public final FrameLayout parentList;
    /**
     * Custom controls view. The duration, position and play state observers write into it.
     */
    public final PlayerViewFullController playerView;
    /**
     * Second text line, which ArtistObserver fills with the artist.
     */
    public final AppCompatTextView tvSubtitle;
    public final AppCompatTextView tvTitle;
    /**
     * Queue view. PlaylistObserver passes it the songs and the current song.
     */
    public final ListNowPlayingView viewPlaylist;

    /**
     * The argument order matches the field order. Swapping two views of the same type still
     * compiles but wires the wrong view.
     */
    public ActivityNowplayingBinding(FrameLayout rootView, LinearLayoutCompat actionBar, ConstraintLayout container,
                                     FrameLayout frameDisk, AppCompatImageView ivAlarm, AppCompatImageView ivBack,
                                     AppCompatImageView ivBackground, AppCompatImageView ivBackgroundForeground,
                                     AppCompatImageView ivMore, SquareHorizontalRoundImageView ivThumbnail,
                                     ConstraintLayout mainFrame, NativeAdSmall nativeAd, FrameLayout parentList,
                                     PlayerViewFullController playerView, AppCompatTextView tvSubtitle,
                                     AppCompatTextView tvTitle, ListNowPlayingView viewPlaylist) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.container = container;
        this.frameDisk = frameDisk;
        this.ivAlarm = ivAlarm;
        this.ivBack = ivBack;
        this.ivBackground = ivBackground;
        this.ivBackgroundForeground = ivBackgroundForeground;
        this.ivMore = ivMore;
        this.ivThumbnail = ivThumbnail;
        this.mainFrame = mainFrame;
        this.nativeAd = nativeAd;
        this.parentList = parentList;
        this.playerView = playerView;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
        this.viewPlaylist = viewPlaylist;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
