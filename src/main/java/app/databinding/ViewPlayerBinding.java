/*
 * Holds the views of the mini player layout: the root row, thumbnail, title and owner texts,
 * play-or-pause and close icons, a Lottie loading animation and a progress bar. The caller finds
 * these views and passes them in. Every field is final, so one binding stays tied to one view
 * tree.
 */
package app.databinding;

import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Views of layout view_player.
 */
public final class ViewPlayerBinding implements ViewBinding {
    public final LinearLayoutCompat root;
    public final AppCompatImageView ivClose;
    public final AppCompatImageView ivPlayOrPause;
    public final RoundedImageView ivThumbnail;
    public final LottieAnimationView progressLoading;
    public final ProgressBar progressPlayer;
    public final AppCompatTextView tvOwner;
    public final AppCompatTextView tvTitle;

    public ViewPlayerBinding(LinearLayoutCompat root, AppCompatImageView ivClose, AppCompatImageView ivPlayOrPause,
                             RoundedImageView ivThumbnail, LottieAnimationView progressLoading,
                             ProgressBar progressPlayer, AppCompatTextView tvOwner, AppCompatTextView tvTitle) {
        this.root = root;
        this.ivClose = ivClose;
        this.ivPlayOrPause = ivPlayOrPause;
        this.ivThumbnail = ivThumbnail;
        this.progressLoading = progressLoading;
        this.progressPlayer = progressPlayer;
        this.tvOwner = tvOwner;
        this.tvTitle = tvTitle;
    }

    /**
     * Narrows the return type to LinearLayoutCompat, so callers get the concrete root without a
     * cast.
     */
    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }
}
