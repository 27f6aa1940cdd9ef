/*
 * Runs a title search against the database and shows the results through SongListAdapter. The
 * search runs on start, on every edit of the query box, after a thumbnail edit and whenever a
 * fragment of this activity is destroyed. Tapping a result's options opens SongActionsSheet with a
 * listener that can call runWithSongEditor. That method stores the edit and starts the image
 * picker; onActivityResult later sets pickedImage and runs the edit, which reaches editSong to
 * save the thumbnail. pendingSongEdit and pickedImage are the state these calls share, and the
 * edit must be stored before the picker returns.
 */
package com.dorberix.player.uidisplay.uisuggestion;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.player.dialog.songactions.SongActionsSheet;
import app.data.media.player.source.model.Song;
import app.ui.search.SearchDatabaseScreen;
import app.ui.search.SearchSongActionListener;
import app.util.AppUtilsKt;

import com.dorberix.player.R;
import com.dorberix.player.modules.appdatabase.AppDatabase;
import com.dorberix.player.uidisplay.uiplaylist.SongListAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Searches the library's songs by part of their title as the user types. A song's options button
 * opens the song actions sheet; the results are searched again when the sheet closes.
 */
public final class SearchActivity extends AppCompatActivity {
    public SearchDatabaseScreen viewModel;
    public EditText edtSearch;
    /**
     * The holder is built before onCreate, but it only uses the activity when an options button is
     * tapped.
     */
    public final SongListAdapter adapter = new SongListAdapter(new SearchActivityHolder(this));
    /**
     * The song edit waiting for the picked image, and that image once picked.
     */
    public Function0 pendingSongEdit;
    public String pickedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        edtSearch = findViewById(R.id.edtSearch);
        RecyclerView rvSongs = findViewById(R.id.rvSongs);
        rvSongs.setLayoutManager(new LinearLayoutManager(this));
        rvSongs.setAdapter(adapter);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search();
            }
        });
        // The action sheet is a fragment, so closing it triggers a fresh search that picks up any
        // change it made; false limits the callback to fragments of this manager, not nested ones.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                search();
            }
        }, false);
        // Searches once with the box's starting text so the list is filled before any typing.
        search();
    }

    public void search() {
        adapter.setSongs(getViewModel().database.searchSongs(edtSearch.getText().toString()));
    }

    @SuppressWarnings("unchecked")
    public SearchDatabaseScreen getViewModel() {
        // Built lazily through a factory that hands it the app database; ViewModelProvider returns
        // the same instance for this activity while it lives, including across configuration
        // changes.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
                @Override
                public <T extends ViewModel> T create(Class<T> modelClass) {
                    return (T) new SearchDatabaseScreen(AppDatabase.getInstance(SearchActivity.this));
                }
            }).get(SearchDatabaseScreen.class);
        }
        return viewModel;
    }

    /**
     * Lets the user pick an image; the edit runs once it is picked.
     */
    public void runWithSongEditor(Function0 edit) {
        pendingSongEdit = edit;
        AppUtilsKt.startPickImage(this);
    }

    /**
     * Gives the song the picked image as its thumbnail.
     */
    public void editSong(Song song) {
        getViewModel().database.updateSongThumbnail(song, pickedImage);
        // Searching again redraws the rows so the edited song shows its new thumbnail.
        search();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppUtilsKt.PICK_IMAGE_REQUEST) {
            Function0 edit = pendingSongEdit;
            // Taken and cleared before the checks, so a cancelled or repeated result can never run
            // an old edit a second time.
            pendingSongEdit = null;
            // A gallery pick returns the image's uri; the camera writes to its output uri.
            Uri image = data != null && data.getData() != null ? data.getData() : AppUtilsKt.getCameraImageUri(this);
            // A cancelled pick, no waiting edit or no image drops the edit and leaves pickedImage
            // unchanged.
            if (resultCode == RESULT_OK && edit != null && image != null) {
                pickedImage = image.toString();
                edit.invoke();
            }
        }
    }

    /**
     * Opens the song actions sheet for a result's song.
     */
    public static final class SearchActivityHolder extends Lambda implements Function1 {
        public final SearchActivity activity;

        public SearchActivityHolder(SearchActivity activity) {
            super(1);
            this.activity = activity;
        }

        @Override
        public Object invoke(Object song) {
            SongActionsSheet sheet = SongActionsSheet.Companion.newInstance((Song) song);
            // The listener receives both the sheet and this holder.
            sheet.listener = new SearchSongActionListener(sheet, this);
            sheet.show(activity.getSupportFragmentManager(), "Option");
            return Unit.INSTANCE;
        }
    }
}
