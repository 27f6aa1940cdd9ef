/*
 * A Kotlin no-argument function object that opens the playing list on the activity when invoked.
 */
package app.player.core.ui.nowplaying;

import com.dorberix.player.uidisplay.uinowplaying.NowPlayingActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The list button of the controls: shows the playing list.
 */
public final class ShowPlayingListener extends Lambda implements Function0 {
    public final NowPlayingActivity activity;

    public ShowPlayingListener(NowPlayingActivity activity) {
        // Arity 0 for the Kotlin Lambda base, matching Function0.
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        activity.showPlaylist(true);
        // Returns Unit, as a Kotlin function with no result must.
        return Unit.INSTANCE;
    }
}
