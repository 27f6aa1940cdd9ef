/*
 * Wraps one removal as a two-argument Kotlin function. invoke ignores both arguments, asks the
 * view model to remove the held song, and returns Unit.
 */
package app.ui.playlistdetail;

import app.data.media.player.source.model.Song;

import com.dorberix.player.uidisplay.uiplaylist.DetailPlaylistViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Block for AppUtilsKt.launchIo: removes the song from the playlist the view model shows.
 */
public final class RemoveSongTask extends Lambda implements Function2 {
    public final DetailPlaylistViewModel viewModel;
    public final Song song;

    /**
     * The continuation is accepted but not stored; super(2) declares the arity that matches
     * invoke.
     */
    public RemoveSongTask(DetailPlaylistViewModel viewModel, Song song, Continuation continuation) {
        super(2);
        this.viewModel = viewModel;
        this.song = song;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        this.viewModel.removeSong(this.song);
        return Unit.INSTANCE;
    }
}
