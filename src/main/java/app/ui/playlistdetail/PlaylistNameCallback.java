/*
 * Takes the playlist name chosen in the picker opened by ChoosePlaylistAction and has the detail
 * view model add that action's song to it.
 */
package app.ui.playlistdetail;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PlaylistNameCallback extends Lambda implements Function1 {
    public final ChoosePlaylistAction owner;

    public PlaylistNameCallback(ChoosePlaylistAction choosePlaylistAction) {
        super(1);
        this.owner = choosePlaylistAction;
    }

    @Override
    public Object invoke(Object o) {
        // A non-String argument throws ClassCastException here.
        String playlistName = (String) o;
        this.owner.listener.activityHolder.activity.getViewModel().addSongToPlaylist(this.owner.song, playlistName);
        return Unit.INSTANCE;
    }
}
