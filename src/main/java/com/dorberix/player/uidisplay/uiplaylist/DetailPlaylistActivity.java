package com.dorberix.player.uidisplay.uiplaylist;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.player.dialog.songactions.SongActionsSheet;
import app.data.media.player.source.model.Song;
import app.ui.playlistdetail.PlaylistSongActionListener;
import app.ui.playlistdetail.ReloadPlaylistAction;
import app.util.AppUtilsKt;

import com.dorberix.player.R;
import com.dorberix.player.modules.appdatabase.AppDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Shows the songs of the playlist whose id comes in EXTRA_PLAYLIST_ID (an int). A song's options
 * button opens the song actions sheet.
 */
public final class DetailPlaylistActivity extends AppCompatActivity {
    public static final String EXTRA_PLAYLIST_ID = "EXTRA_PLAYLIST_ID";
    public int playlistId;
    public DetailPlaylistViewModel viewModel;
    public final SongListAdapter adapter = new SongListAdapter(new ItemOptionsClickListener(this));
    public final PlaylistResultLauncher resultLauncher = new PlaylistResultLauncher(this);
    /**
     * The song edit waiting for the picked image, and that image once picked.
     */
    public Function0 pendingSongEdit;
    public String pickedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_playlist);
        playlistId = getIntent().getIntExtra(EXTRA_PLAYLIST_ID, -1);
        RecyclerView rvSongs = findViewById(R.id.rvSongs);
        rvSongs.setLayoutManager(new LinearLayoutManager(this));
        rvSongs.setAdapter(adapter);
        getViewModel().songs.observe(this, adapter::setSongs);
        getViewModel().reloadPlaylist(playlistId);
    }

    @SuppressWarnings("unchecked")
    public DetailPlaylistViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
                @Override
                public <T extends ViewModel> T create(Class<T> modelClass) {
                    return (T) new DetailPlaylistViewModel(AppDatabase.getInstance(DetailPlaylistActivity.this));
                }
            }).get(DetailPlaylistViewModel.class);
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppUtilsKt.PICK_IMAGE_REQUEST) {
            resultLauncher.onResult(resultCode, data);
        }
    }

    /**
     * Opens the song actions sheet for a row's song.
     */
    public static final class ItemOptionsClickListener extends Lambda implements Function1 {
        public final DetailPlaylistActivity activity;

        public ItemOptionsClickListener(DetailPlaylistActivity activity) {
            super(1);
            this.activity = activity;
        }

        @Override
        public Object invoke(Object song) {
            SongActionsSheet sheet = SongActionsSheet.Companion.newInstance((Song) song);
            sheet.listener = new PlaylistSongActionListener(sheet, this);
            sheet.show(activity.getSupportFragmentManager(), "Option");
            return Unit.INSTANCE;
        }
    }

    /**
     * Takes the image picker's result: a picked image runs the waiting song edit, then the
     * playlist reloads.
     */
    public static final class PlaylistResultLauncher {
        public final DetailPlaylistActivity activity;

        public PlaylistResultLauncher(DetailPlaylistActivity activity) {
            this.activity = activity;
        }

        public void onResult(int resultCode, Intent data) {
            Function0 edit = activity.pendingSongEdit;
            activity.pendingSongEdit = null;
            // A gallery pick returns the image's uri; the camera writes to its output uri.
            Uri image = data != null && data.getData() != null ? data.getData() : AppUtilsKt.getCameraImageUri(activity);
            if (resultCode == RESULT_OK && edit != null && image != null) {
                activity.pickedImage = image.toString();
                edit.invoke();
                new ReloadPlaylistAction(this).invoke(resultCode, data);
            }
        }
    }
}
