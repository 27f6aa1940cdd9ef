package app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.databinding.DialogSimpleBinding;
import app.util.AppUtilsKt;

import com.dorberix.player.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Dialog to show alert
 */
public final class SimpleDialog extends AlertDialog {
    public final DialogSimpleBinding viewBinding;
    public Function0<Unit> onConfirm;
    public Function0<Unit> onCancel;
    public boolean dismissOnAction;

    /**
     * Constructor with default arguments: bit 2 of the mask makes
     * dismissOnAction default to true
     *
     * @param context         is the requested context
     * @param dismissOnAction dismiss the dialog when a button is clicked
     * @param mask            bit mask of the arguments left at their default
     * @param marker          unused marker of the default-argument constructor
     */
    public SimpleDialog(Context context, boolean dismissOnAction, int mask, DefaultConstructorMarker marker) {
        // Bit 2 means dismissOnAction was left at its default, so true wins over the passed value;
        // mask 2 with false still yields true.
        this(context, (mask & 2) != 0 ? true : dismissOnAction);
    }

    /**
     * Constructor
     *
     * @param context          is the requested context
     * @param dismissOnAction: dismiss the dialog when a button is clicked
     */
    public SimpleDialog(Context context, boolean dismissOnAction) {
        super(context);
        this.dismissOnAction = dismissOnAction;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_simple, null, false);
        // missingId is advanced just before each lookup, so the exception names the first view the
        // layout lacks.
        int missingId = R.id.tvCancel;
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        if (tvCancel != null) {
            missingId = R.id.tvContent;
            TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
            if (tvContent != null) {
                missingId = R.id.tvOk;
                TextView tvOk = (TextView) view.findViewById(R.id.tvOk);
                if (tvOk != null) {
                    missingId = R.id.tvTitle;
                    TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                    if (tvTitle != null) {
                        viewBinding = new DialogSimpleBinding((ConstraintLayout) view, tvCancel, tvContent, tvOk,
                                tvTitle);
                        setView(viewBinding.root);
                        setCancelable(true);
                        AppUtilsKt.setOnClickNoDoubleClick(viewBinding.tvCancel, it -> {
                            // Dismissal happens before the callback runs, so the callback sees the
                            // dialog already dismissed.
                            if (this.dismissOnAction) dismiss();
                            // The field is read at click time, so setup can replace the callback
                            // after construction; null makes the button only dismiss, or do
                            // nothing when dismissOnAction is false.
                            Function0<Unit> callback = onCancel;
                            if (callback != null) {
                                callback.invoke();
                            }
                            return Unit.INSTANCE;
                        });
                        AppUtilsKt.setOnClickNoDoubleClick(viewBinding.tvOk, it -> {
                            // Same order as cancel: dismiss first, then the confirm callback read
                            // at click time.
                            if (this.dismissOnAction) dismiss();
                            Function0<Unit> callback = onConfirm;
                            if (callback != null) {
                                callback.invoke();
                            }
                            return Unit.INSTANCE;
                        });
                        return;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Setup simple dialog with default value
     *
     * @param dialog      the dialog to set up
     * @param onConfirm   called when on confirm button clicked
     * @param onCancel:   called when cancel button clicked
     * @param title:      title of dialog
     * @param content:    content of dialog
     * @param cancelText: text of cancel button
     * @param okText:     text of ok button
     * @param mask:       bit mask of the arguments left at their default
     */
    public static void setupWithDefaults(
            SimpleDialog dialog,
            Function0 onConfirm,
            Function0 onCancel,
            String title,
            String content,
            String cancelText,
            String okText,
            int mask) {
        if ((mask & 2) != 0) {
            onCancel = null;
        }
        // Each set bit nulls its argument. In setup, a null title, content or okText keeps the
        // layout text; a null cancelText hides Cancel; a null onCancel sets no callback. For
        // example, mask 36 (4 | 32) drops title and okText.
        if ((mask & 4) != 0) {
            title = null;
        }
        if ((mask & 8) != 0) {
            content = null;
        }
        if ((mask & 16) != 0) {
            cancelText = null;
        }
        if ((mask & 32) != 0) {
            okText = null;
        }
        dialog.setup(onConfirm, onCancel, title, content, cancelText, okText);
    }

    /**
     * Setup alert dialog with given configs
     *
     * @param onConfirm   called when on confirm button clicked
     * @param onCancel:   called when cancel button clicked
     * @param title:      title of dialog
     * @param content:    content of dialog
     * @param cancelText: text of cancel button
     * @param okText:     text of ok button
     */
    public final void setup(
            Function0<Unit> onConfirm,
            Function0<Unit> onCancel,
            String title,
            String content,
            String cancelText,
            String okText) {
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        // A null title keeps whatever text the view already has, including text from an earlier
        // setup call.
        if (title != null) {
            viewBinding.tvTitle.setText(title);
        }
        if (content != null) {
            viewBinding.tvContent.setText(content);
            // tvContent is only made visible here; a null content leaves its visibility as it was.
            TextView textView = viewBinding.tvContent;
            AppUtilsKt.setVisible(textView, true, View.GONE);
        }
        if (okText != null) {
            viewBinding.tvOk.setText(okText);
        }
        if (cancelText != null) {
            viewBinding.tvCancel.setText(cancelText);
        }
        // Cancel is hidden whenever cancelText is null, even if an earlier call showed it, giving
        // a single-button dialog.
        TextView textView2 = viewBinding.tvCancel;
        AppUtilsKt.setVisible(textView2, cancelText != null, View.GONE);
        // Calling setup also shows the dialog, so it must run on a thread that may show windows.
        show();
    }
}
