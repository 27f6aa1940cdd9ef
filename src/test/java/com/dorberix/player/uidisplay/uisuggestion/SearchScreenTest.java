/*
 * Robolectric test of the search screen: two songs go into the shared db, a search for "SUB"
 * leaves only the matching one, the common options are checked on it, and its remove option
 * deletes it.
 */
package com.dorberix.player.uidisplay.uisuggestion;

import static com.dorberix.player.uidisplay.uiplaylist.PlaylistScreenTest.*;
import static org.junit.Assert.*;

import com.dorberix.player.R;
import com.dorberix.player.uidisplay.uiplaylist.PlaylistScreenTest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Search screen: finds library songs by part of the title; the song options act on them. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {
    @Before
    public void setUp() {
        // Borrows PlaylistScreenTest's setup, which prepares the static db and the helpers
        // imported from it.
        new PlaylistScreenTest().setUp();
    }

    @After
    public void tearDown() {
        new PlaylistScreenTest().tearDown();
    }

    @Test
    public void findsSongsAndTheirOptionsAct() {
        db.addSong(song("a", "Yellow Submarine"));
        db.addSong(song("b", "Blue Moon"));
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(2, a.adapter.songs.size());
        // Upper-case "SUB" still finds "Submarine", so the match ignores case.
        a.edtSearch.setText("SUB");
        assertEquals("Yellow Submarine", a.adapter.songs.get(0).title);
        assertEquals(1, a.adapter.songs.size());
        commonOptions(a, "a", "Yellow Submarine");
        // Tapping remove on row 0 empties the results, and only the unmatched song stays in db.
        assertEquals(0, tap(a, 0, R.id.tvRemove).size());
        assertEquals("Blue Moon", db.getSongs().get(0).title);
        assertEquals(1, db.getSongs().size());
    }
}
