/*
 * Builds an AlertDialog whose body is the inflated progress layout, failing at once if its tvBody
 * view is absent, and makes it non-cancelable.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.databinding.DialogProgressBinding;

import com.dorberix.player.R;

/**
 * Non-cancelable dialog showing the progress layout
 */
public final class ProgressDialog extends AlertDialog {
    public final DialogProgressBinding viewBinding;

    /**
     * Constructor
     *
     * @param context is the requested context
     */
    public ProgressDialog(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent because the dialog hosts the view; setView below installs the
        // binding's root as the dialog body.
        View view = inflater.inflate(R.layout.dialog_progress, null, false);
        TextView tvBody = (TextView) view.findViewById(R.id.tvBody);
        if (tvBody == null) {
            String resourceName = view.getResources().getResourceName(R.id.tvBody);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        viewBinding = new DialogProgressBinding((LinearLayoutCompat) view, tvBody);
        setView(viewBinding.root);
        // The back key and outside taps cannot dismiss it, so the caller must dismiss it.
        setCancelable(false);
    }
}
