/*
 * Holds the root of the simple dialog layout and its four text views (title, content, OK and
 * Cancel), all supplied through the constructor. getRoot returns the stored root, which is how the
 * ViewBinding interface exposes the content view.
 */
package app.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of layout dialog_simple.
 */
public final class DialogSimpleBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView tvCancel;
    public final TextView tvContent;
    public final TextView tvOk;
    public final TextView tvTitle;

    public DialogSimpleBinding(ConstraintLayout root, TextView tvCancel, TextView tvContent, TextView tvOk,
                               TextView tvTitle) {
        this.root = root;
        this.tvCancel = tvCancel;
        this.tvContent = tvContent;
        this.tvOk = tvOk;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
