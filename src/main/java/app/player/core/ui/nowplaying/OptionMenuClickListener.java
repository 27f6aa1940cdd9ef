package app.player.core.ui.nowplaying;

import app.core.player.dialog.songactions.SongActionsSheet;
import app.data.media.player.source.model.Song;

import com.dorberix.player.uidisplay.uinowplaying.NowPlayingActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Opens the options sheet for a song of the playing list, as the more button does for the
 * selected song.
 */
public final class OptionMenuClickListener extends Lambda implements Function1 {
    public final NowPlayingActivity activity;

    public OptionMenuClickListener(NowPlayingActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object song) {
        SongActionsSheet sheet = SongActionsSheet.Companion.newInstance((Song) song, "FROM_NOW_PLAYING");
        sheet.listener = new SongOptionsListener(sheet, activity);
        sheet.show(activity.getSupportFragmentManager(), "Option");
        return Unit.INSTANCE;
    }
}
