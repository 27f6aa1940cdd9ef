/*
 * Holds the root layout and body text view of the progress dialog, both supplied by the caller.
 * getRoot returns that root, so ViewBinding users can set it as content.
 */
package app.databinding;

import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Views of layout dialog_progress.
 */
public final class DialogProgressBinding implements ViewBinding {
    public final LinearLayoutCompat root;
    public final TextView tvBody;

    public DialogProgressBinding(LinearLayoutCompat root, TextView tvBody) {
        this.root = root;
        this.tvBody = tvBody;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }
}
