/*
 * Robolectric test of the song options sheet on a playlist's detail screen, with public static
 * helpers that SearchScreenTest also runs. setUp builds a new AppDatabase and a real MusicService,
 * whose binder is handed to bindService. tap() opens a row's options sheet and picks one item,
 * which it first asserts is visible. commonOptions() runs play, share, edit, ignore and
 * add-to-playlist against row 0, and the test itself then covers delete and remove.
 */
package com.dorberix.player.uidisplay.uiplaylist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.service.media.MediaBrowserService;
import android.widget.EditText;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.data.media.player.source.model.Song;
import app.playback.PlaybackController;
import app.player.core.modules.service.exoplayer.media.MusicServiceConnection;
import app.ui.dialog.SimpleDialog;
import com.dorberix.player.R;
import com.dorberix.player.modules.appdatabase.AppDatabase;
import com.dorberix.player.modules.service.exoplayer.media.MusicService;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Playlist screen: each song option, as a user picks it from a row's options button. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistScreenTest {
    /**
     * Public and static so that SearchScreenTest can reach the same database.
     */
    public static AppDatabase db;
    static ServiceController<MusicService> service;

    /** Also run by SearchScreenTest. */
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The singleton is cleared before getInstance, so each test gets a newly created database
        // rather than the previous test's one.
        AppDatabase.instance = null;
        db = AppDatabase.getInstance(app);
        PlaybackController.instance.setCurrentSong(null);
        PlaybackController.instance.getQueue().clear();
        // Play binds MusicService: hand the bind the real service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                (service = Robolectric.buildService(MusicService.class).create()).get().onBind(new Intent(MediaBrowserService.SERVICE_INTERFACE)));
    }

    @After
    public void tearDown() {
        // The database and the static singletons are closed and cleared, so the next setUp starts
        // fresh.
        db.close();
        AppDatabase.instance = null;
        MusicServiceConnection.instance = null;
        service.destroy();
    }

    public static Song song(String id, String title) {
        // The path is /music/<id>.mp3 and no file is written; the share check only matches the end
        // of this path.
        return new Song(id, title, "sub", "art", "/music/" + id + ".mp3", "", false, 0L, 1000L, -1, -1L);
    }

    /** Taps a row's options button, then the option in the sheet; returns the row's list. */
    public static List<Song> tap(FragmentActivity a, int row, int option) {
        RecyclerView rv = a.findViewById(R.id.rvSongs);
        // A manual measure and a 1000x2000 layout give the RecyclerView view holders, without
        // which findViewHolderForAdapterPosition would return null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ivMore).performClick();
        ShadowLooper.idleMainLooper();
        android.view.View item = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("Option")).requireView().findViewById(option);
        assertEquals(android.view.View.VISIBLE, item.getVisibility());
        item.performClick();
        ShadowLooper.idleMainLooper();
        // Returns the adapter's list after the option has run and the looper has idled, so callers
        // see any reload.
        return ((SongListAdapter) rv.getAdapter()).songs;
    }

    /** Play, share, edit and add-by-name act on the song of row 0 (titled title, file id). */
    public static void commonOptions(FragmentActivity a, String id, String title) {
        tap(a, 0, R.id.tvPlay);
        // Play makes row 0's song current, matched by its media id.
        assertEquals(id, PlaybackController.instance.getCurrentSong().mediaId);
        tap(a, 0, R.id.tvShare);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND intent whose stream must point at the song's file.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/music/" + id + ".mp3"));
        tap(a, 0, R.id.tvEdit);
        // Edit starts an activity for a result; the test answers it with a picked image URI.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://img/1")));
        ShadowLooper.idleMainLooper();
        // The list reloads with the picked cover (ignore changes nothing).
        assertEquals("content://img/1", tap(a, 0, R.id.tvIgnore).get(0).thumbnail);
        tap(a, 0, R.id.tvAddToPlaylist);
        ListView items = ((AlertDialog) ((DialogFragment) a.getSupportFragmentManager()
                .findFragmentByTag("ChoosePlaylist")).getDialog()).getListView();
        // Item 0 of the ChoosePlaylist list opens the dialog that asks for a new playlist's name.
        items.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.edtPlaylistName)).setText("Road");
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The playlist named Road now exists and holds row 0's song.
        assertEquals(title, db.getPlaylistSongs(db.getPlaylistId("Road")).get(0).title);
    }

    @Test
    public void optionsActOnPlaylistSongs() throws Exception {
        db.addSongToPlaylist("Mix", song("a", "Alpha"));
        db.addSongToPlaylist("Mix", song("b", "Beta"));
        // Adding song a to Mix a second time adds no new row, so Mix holds 2 songs.
        db.addSongToPlaylist("Mix", song("a", "Alpha"));
        int mix = db.getPlaylistId("Mix");
        assertEquals(2, db.getPlaylistSongs(mix).size());
        DetailPlaylistActivity a = Robolectric.buildActivity(DetailPlaylistActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailPlaylistActivity.class)
                        .putExtra(DetailPlaylistActivity.EXTRA_PLAYLIST_ID, mix)).setup().get();
        ShadowLooper.idleMainLooper();
        commonOptions(a, "a", "Alpha");
        assertEquals(2, a.adapter.songs.size());

        // Delete asks first: cancelled for Alpha, confirmed for Beta (removed in the background).
        tap(a, 0, R.id.tvDelete);
        SimpleDialog confirm = (SimpleDialog) ShadowDialog.getLatestDialog();
        assertEquals("Alpha", confirm.viewBinding.tvTitle.getText().toString());
        confirm.viewBinding.tvCancel.performClick();
        // Row 1 is Beta; confirming deletes it.
        tap(a, 1, R.id.tvDelete);
        ((SimpleDialog) ShadowDialog.getLatestDialog()).viewBinding.tvOk.performClick();
        // The delete finishes in the background, so this waits up to 100 rounds of 20 ms (2 s of
        // real time) for the list to shrink.
        for (int i = 0; i < 100 && a.adapter.songs.size() == 2; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Alpha", a.adapter.songs.get(0).title);
        assertEquals(1, a.adapter.songs.size());

        // Remove empties both the shown list and Mix in the database.
        assertEquals(0, tap(a, 0, R.id.tvRemove).size());
        assertEquals(0, db.getPlaylistSongs(mix).size());
        // Removing from this playlist leaves the song in the other one.
        assertEquals(1, db.getPlaylistSongs(db.getPlaylistId("Road")).size());
    }
}
