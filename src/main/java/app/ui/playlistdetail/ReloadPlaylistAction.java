/*
 * Two-argument callback that reloads the detail screen's playlist by asking the activity's view
 * model to reload its playlistId.
 */
package app.ui.playlistdetail;

import com.dorberix.player.uidisplay.uiplaylist.DetailPlaylistActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ReloadPlaylistAction extends Lambda implements Function2 {
    public final DetailPlaylistActivity.PlaylistResultLauncher owner;

    public ReloadPlaylistAction(DetailPlaylistActivity.PlaylistResultLauncher playlistResultLauncher) {
        super(2);
        this.owner = playlistResultLauncher;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object index, Object data) {
        this.owner.activity.getViewModel().reloadPlaylist(this.owner.activity.playlistId);
        return Unit.INSTANCE;
    }
}
