/*
 * Finds and holds the eleven views of the full player controls under a LinearLayoutCompat root.
 * inflate builds the layout and passes its root to bind. bind looks up each view by id in a fixed
 * order. It either returns a binding with all of them or throws, naming the first id that was not
 * found. The fields are final and set only by the constructor, so a binding never changes which
 * views it points at.
 */
package app.player.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.dorberix.player.R;

/**
 * Views of layout view_player_full_controller, the controls of the now-playing screen.
 */
public final class ViewPlayerFullControllerBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final AppCompatImageView ivFavorite;
    public final AppCompatImageView ivNext;
    public final AppCompatImageView ivPlayOrPause;
    public final AppCompatImageView ivPrevious;
    public final AppCompatImageView ivRepeat;
    public final AppCompatImageView ivShuffle;
    public final LinearLayoutCompat lnListPlaying;
    public final ProgressBar progressLoading;
    public final AppCompatSeekBar seekBar;
    public final AppCompatTextView tvCurrentTime;
    public final AppCompatTextView tvDuration;

    /**
     * Stores every argument as given. bind is the path that checks each one for null first.
     */
    public ViewPlayerFullControllerBinding(LinearLayoutCompat rootView, AppCompatImageView ivFavorite,
                                           AppCompatImageView ivNext, AppCompatImageView ivPlayOrPause,
                                           AppCompatImageView ivPrevious, AppCompatImageView ivRepeat,
                                           AppCompatImageView ivShuffle, LinearLayoutCompat lnListPlaying,
                                           ProgressBar progressLoading, AppCompatSeekBar seekBar,
                                           AppCompatTextView tvCurrentTime, AppCompatTextView tvDuration) {
        this.rootView = rootView;
        this.ivFavorite = ivFavorite;
        this.ivNext = ivNext;
        this.ivPlayOrPause = ivPlayOrPause;
        this.ivPrevious = ivPrevious;
        this.ivRepeat = ivRepeat;
        this.ivShuffle = ivShuffle;
        this.lnListPlaying = lnListPlaying;
        this.progressLoading = progressLoading;
        this.seekBar = seekBar;
        this.tvCurrentTime = tvCurrentTime;
        this.tvDuration = tvDuration;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    public static ViewPlayerFullControllerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so the returned view is the layout's own root, which bind casts to
        // LinearLayoutCompat. Inflating attached would return the parent instead.
        View root = inflater.inflate(R.layout.view_player_full_controller, parent, false);
        // Adding by hand keeps the attach option working. A null parent here fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each findViewById searches the whole tree under rootView, so a view may sit at any depth.
     * The lookups run in field order and stop at the first miss.
     */
    public static ViewPlayerFullControllerBinding bind(View rootView) {
        // Updated before every lookup, so the exception names the view that stopped the chain.
        // With ivNext and seekBar both missing, the chain breaks at ivNext and only ivNext is
        // reported.
        int missingId;
        missingView:
        {
            missingId = R.id.ivFavorite;
            AppCompatImageView ivFavorite = rootView.findViewById(missingId);
            if (ivFavorite == null) {
                break missingView;
            }
            missingId = R.id.ivNext;
            AppCompatImageView ivNext = rootView.findViewById(missingId);
            if (ivNext == null) {
                break missingView;
            }
            missingId = R.id.ivPlayOrPause;
            AppCompatImageView ivPlayOrPause = rootView.findViewById(missingId);
            if (ivPlayOrPause == null) {
                break missingView;
            }
            missingId = R.id.ivPrevious;
            AppCompatImageView ivPrevious = rootView.findViewById(missingId);
            if (ivPrevious == null) {
                break missingView;
            }
            missingId = R.id.ivRepeat;
            AppCompatImageView ivRepeat = rootView.findViewById(missingId);
            if (ivRepeat == null) {
                break missingView;
            }
            missingId = R.id.ivShuffle;
            AppCompatImageView ivShuffle = rootView.findViewById(missingId);
            if (ivShuffle == null) {
                break missingView;
            }
            missingId = R.id.lnListPlaying;
            LinearLayoutCompat lnListPlaying = rootView.findViewById(missingId);
            if (lnListPlaying == null) {
                break missingView;
            }
            missingId = R.id.progressLoading;
            ProgressBar progressLoading = rootView.findViewById(missingId);
            if (progressLoading == null) {
                break missingView;
            }
            missingId = R.id.seekBar;
            AppCompatSeekBar seekBar = rootView.findViewById(missingId);
            if (seekBar == null) {
                break missingView;
            }
            missingId = R.id.tvCurrentTime;
            AppCompatTextView tvCurrentTime = rootView.findViewById(missingId);
            if (tvCurrentTime == null) {
                break missingView;
            }
            missingId = R.id.tvDuration;
            AppCompatTextView tvDuration = rootView.findViewById(missingId);
            if (tvDuration == null) {
                break missingView;
            }
            // Reached only when all eleven lookups succeeded. The cast throws ClassCastException
            // if the root is not a LinearLayoutCompat.
            return new ViewPlayerFullControllerBinding((LinearLayoutCompat) rootView, ivFavorite, ivNext, ivPlayOrPause,
                    ivPrevious, ivRepeat, ivShuffle, lnListPlaying, progressLoading, seekBar, tvCurrentTime, tvDuration);
        }
        // getResourceName gives the full name of the id, so the message identifies the exact entry
        // missing from the layout.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
