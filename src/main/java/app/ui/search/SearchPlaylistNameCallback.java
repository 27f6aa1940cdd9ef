/*
 * Takes the playlist name chosen in the picker opened by SearchChoosePlaylistAction and has the
 * search activity's view model add that action's song to it.
 */
package app.ui.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SearchPlaylistNameCallback extends Lambda implements Function1 {
    public final SearchChoosePlaylistAction owner;

    public SearchPlaylistNameCallback(SearchChoosePlaylistAction searchChoosePlaylistAction) {
        super(1);
        this.owner = searchChoosePlaylistAction;
    }

    @Override 
    public Object invoke(Object o) {
        // A non-String argument throws ClassCastException here.
        String playlistName = (String) o;
        this.owner.listener.activityHolder.activity.getViewModel().addSongToPlaylist(this.owner.song, playlistName);
        return Unit.INSTANCE;
    }
}
