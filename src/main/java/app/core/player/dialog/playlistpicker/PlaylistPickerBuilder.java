/*
 * Builds and shows an alert dialog holding one single-line text field for a playlist name. The Add
 * button trims the typed text and passes it to onNameChosen only when something is left, and
 * Cancel just closes the dialog.
 */
package app.core.player.dialog.playlistpicker;

import android.app.Activity;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.dorberix.player.R;

import kotlin.jvm.functions.Function1;

/**
 * Asks for a playlist name; the name typed is handed to onNameChosen when the user adds.
 */
public final class PlaylistPickerBuilder {
    public final Activity activity;
    public Function1 onNameChosen;

    public PlaylistPickerBuilder(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        EditText edtName = new EditText(activity);
        edtName.setId(R.id.edtPlaylistName);
        edtName.setHint(R.string.playlist_name_hint);
        edtName.setSingleLine(true);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.playlist_name_title)
                .setView(edtName)
                .setPositiveButton(R.string.playlist_add, (dialog, which) -> {
                    // Trimming comes before the empty check, so input of only spaces, such as "
                    // ", closes the dialog without calling onNameChosen, and " Rock " arrives as
                    // "Rock".
                    String name = edtName.getText().toString().trim();
                    if (!name.isEmpty()) {
                        // onNameChosen must be set before show is used, because this call has no
                        // null check.
                        onNameChosen.invoke(name);
                    }
                })
                .setNegativeButton(R.string.common_cancel, null)
                .show();
    }
}
