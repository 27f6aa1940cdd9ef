/*
 * Inflates a player layout into this view, binds its seven child views and shows a Song's title,
 * artist, duration and thumbnail. The base class supplies the action listener and the song state.
 * The close button is wired once in the constructor, while setSong stores the song and wires the
 * play/pause button. setIsLoading and setPlayState switch between the loading animation and the
 * play or pause icon. Taps on either button go to the listener through the two inner function
 * classes and are dropped while no listener is set.
 */
package app.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.databinding.ViewPlayerBinding;
import app.data.media.player.source.model.Song;
import app.image.ImageLoader;
import app.image.source.ImageSource;
import app.util.AppUtilsKt;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dorberix.player.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * Media player view
 */
public final class PlayerView extends BasePlayerView {
    /**
     * Holds the inflated root and its children; it is assigned only after every required child is
     * found, otherwise the constructor throws first.
     */
    public final ViewPlayerBinding mViewBinding;

    /**
     * Constructor with default arguments: bit 2 of the mask drops attrs,
     * bit 4 sets defStyleAttr to 0
     *
     * @param context      is the current context
     * @param attrs        is the view attributes
     * @param defStyleAttr theme attribute
     * @param mask         bit mask of the arguments left at their default
     * @param marker       unused marker of the default-argument constructor
     */
    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr, int mask,
                      DefaultConstructorMarker marker) {
        // Example: mask 6 sets both bits, so attrs becomes null and defStyleAttr 0 whatever was
        // passed; mask 0 keeps both arguments.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Constructor
     *
     * @param context is the current context
     */
    public PlayerView(Context context) {
        // Mask 6 (2 | 4) defaults both attrs and defStyleAttr, so the three-argument constructor
        // receives null and 0.
        this(context, null, 0, 6, null);
    }

    /**
     * Constructor
     *
     * @param context is the current context
     * @param attrs   is the view attributes
     */
    public PlayerView(Context context, AttributeSet attrs) {
        // Mask 4 keeps the given attrs and only forces defStyleAttr to 0.
        this(context, attrs, 0, 4, null);
    }

    /**
     * Constructor
     *
     * @param context      is the current context
     * @param attrs        is the view attributes
     * @param defStyleAttr: theme attribute
     */
    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this as parent so the layout params resolve, but not attached; addView
        // then adds it explicitly.
        View view = inflater.inflate(R.layout.view_player, this, false);
        addView(view);
        // missingId always names the view being looked up, so a failed lookup reports the first
        // missing ID; the order checked is ivClose, ivPlayOrPause, ivThumbnail, progressLoading,
        // progressPlayer, tvOwner, tvTitle.
        int missingId = R.id.ivClose;
        AppCompatImageView ivClose = (AppCompatImageView) view.findViewById(R.id.ivClose);
        if (ivClose != null) {
            missingId = R.id.ivPlayOrPause;
            AppCompatImageView ivPlayOrPause = (AppCompatImageView) view.findViewById(R.id.ivPlayOrPause);
            if (ivPlayOrPause != null) {
                missingId = R.id.ivThumbnail;
                RoundedImageView ivThumbnail = (RoundedImageView) view.findViewById(R.id.ivThumbnail);
                if (ivThumbnail != null) {
                    missingId = R.id.progressLoading;
                    LottieAnimationView progressLoading = (LottieAnimationView) view.findViewById(R.id.progressLoading);
                    if (progressLoading != null) {
                        missingId = R.id.progressPlayer;
                        ProgressBar progressPlayer = (ProgressBar) view.findViewById(R.id.progressPlayer);
                        if (progressPlayer != null) {
                            missingId = R.id.tvOwner;
                            AppCompatTextView tvOwner = (AppCompatTextView) view.findViewById(R.id.tvOwner);
                            if (tvOwner != null) {
                                missingId = R.id.tvTitle;
                                AppCompatTextView tvTitle = (AppCompatTextView) view.findViewById(R.id.tvTitle);
                                if (tvTitle != null) {
                                    mViewBinding = new ViewPlayerBinding((LinearLayoutCompat) view, ivClose,
                                            ivPlayOrPause, ivThumbnail, progressLoading, progressPlayer, tvOwner,
                                            tvTitle);
                                    // Starts on a 0 to 100 scale at zero; setSong later replaces
                                    // the maximum with a value taken from the song's duration.
                                    ProgressBar progressBar = mViewBinding.progressPlayer;
                                    progressBar.setMax(100);
                                    ProgressBar progressBar2 = mViewBinding.progressPlayer;
                                    progressBar2.setProgress(0);
                                    AppCompatImageView appCompatImageView = mViewBinding.ivClose;
                                    // The close button is wired once here, unlike play/pause,
                                    // which is wired in setSong.
                                    AppUtilsKt.setOnClickNoDoubleClick(appCompatImageView, new OnCloseClick());
                                    TextView textView = mViewBinding.tvTitle;
                                    // A marquee-ellipsized TextView only scrolls while selected,
                                    // so this keeps a long title moving if the layout uses
                                    // marquee.
                                    textView.setSelected(true);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name of missingId makes the error
        // point at that view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Called when on close clicked
     */
    public final class OnCloseClick extends Lambda<Unit> implements Function1<View, Unit> {
        public OnCloseClick() {
            // Arity 1: invoke receives the clicked view, which it ignores.
            super(1);
        }

        @Override
        public Unit invoke(View view) {
            // The listener comes from the base class and may be null, in which case the click has
            // no effect; Unit is returned because the function type needs a value.
            OnPlayerActionListener onPlayerAction = getOnPlayerAction();
            if (onPlayerAction != null) {
                onPlayerAction.onClose();
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Set the view to loading (showing loading indicator) or not
     *
     * @param isLoading: boolean
     */
    @Override
    public void setIsLoading(boolean isLoading) {
        // Pausing when not loading stops the Lottie animation from running while it is hidden.
        if (isLoading) {
            mViewBinding.progressLoading.playAnimation();
        } else {
            mViewBinding.progressLoading.pauseAnimation();
        }
        LottieAnimationView lottieAnimationView = mViewBinding.progressLoading;
        // Loader and play/pause button are shown exclusively, with GONE passed as the hidden
        // state, so only one occupies space at a time.
        AppUtilsKt.setVisible(lottieAnimationView, isLoading, View.GONE);
        AppCompatImageView appCompatImageView = mViewBinding.ivPlayOrPause;
        AppUtilsKt.setVisible(appCompatImageView, !isLoading, View.GONE);
    }

    /**
     * Set play state of player (showing correct play button depend on play state)
     *
     * @param isPlaying: boolean
     */
    @Override
    public void setPlayState(boolean isPlaying) {
        AppCompatImageView appCompatImageView;
        int iconRes;
        // Only the icon changes here; the click handler still sends onPlayPause in both states,
        // leaving the choice to the listener.
        if (isPlaying) {
            appCompatImageView = mViewBinding.ivPlayOrPause;
            iconRes = R.drawable.icc_notification_pause;
        } else {
            appCompatImageView = mViewBinding.ivPlayOrPause;
            iconRes = R.drawable.icc_notification_play;
        }
        appCompatImageView.setImageResource(iconRes);
    }

    /**
     * Set song to display information and setup user interact
     *
     * @param song is the song
     */
    @Override
    public void setSong(Song song) {
        // song must be non-null, since its fields are read directly below.
        super.setSong(song);
        setCurrentSong(song);
        TextView textView = mViewBinding.tvTitle;
        textView.setText(song.title);
        TextView textView2 = mViewBinding.tvOwner;
        textView2.setText(song.artist);
        ProgressBar progressBar = mViewBinding.progressPlayer;
        // The duration is divided by 1000 and truncated to int: 215500 gives a maximum of 215, and
        // any value below 1000 gives 0.
        progressBar.setMax((int) (song.duration / 1000));
        // The thumbnail is requested as a 40 dp square converted to pixels for the screen density,
        // for example 120 px at density 3.
        int thumbnailSizePx = (int) AppUtilsKt.dpToPx(getContext(), 40.0f);
        // A non-blank thumbnail string is loaded as a URL; a blank one is wrapped in an
        // ImageSource instead. Both calls pass i_thumb_default as the default image.
        if (!StringsKt.isBlank(song.thumbnail)) {
            ImageLoader.loadUrlDefault(ImageLoader.INSTANCE, getContext(), null, mViewBinding.ivThumbnail, song.thumbnail, thumbnailSizePx, thumbnailSizePx, R.drawable.i_thumb_default, false, false, false, null, null, false, Integer.valueOf(R.drawable.i_thumb_default), 8066);
        } else {
            ImageLoader.loadSourceDefault(ImageLoader.INSTANCE, getContext(), null, mViewBinding.ivThumbnail, new ImageSource(song.thumbnail), thumbnailSizePx, thumbnailSizePx, R.drawable.i_thumb_default, false, false, Integer.valueOf(R.drawable.i_thumb_default), 386);
        }
        AppCompatImageView appCompatImageView = mViewBinding.ivPlayOrPause;
        // A new play/pause handler is set on every call, so the button is only wired once setSong
        // has run.
        AppUtilsKt.setOnClickNoDoubleClick(appCompatImageView, new OnPlayOrPauseClick());
    }

    /**
     * Called when on play or pause clicked
     */
    public final class OnPlayOrPauseClick extends Lambda<Unit> implements Function1<View, Unit> {
        public OnPlayOrPauseClick() {
            super(1);
        }

        @Override
        public Unit invoke(View view) {
            // Forwards to onPlayPause only when a listener is set, like the close handler.
            OnPlayerActionListener onPlayerAction = getOnPlayerAction();
            if (onPlayerAction != null) {
                onPlayerAction.onPlayPause();
            }
            return Unit.INSTANCE;
        }
    }
}
