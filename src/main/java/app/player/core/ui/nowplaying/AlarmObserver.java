package app.player.core.ui.nowplaying;

import androidx.lifecycle.Observer;

import app.player.core.databinding.ActivityNowplayingBinding;

import com.dorberix.player.uidisplay.uinowplaying.NowPlayingActivity;

/**
 * Turns both alarm icons, in the header and in the playing list, on while a sleep timer runs.
 */
public final class AlarmObserver<T> implements Observer {
    public final NowPlayingActivity activity;

    public AlarmObserver(NowPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        ActivityNowplayingBinding binding = (ActivityNowplayingBinding) activity.getMViewBinding();
        boolean isActive = (Boolean) it;
        binding.ivAlarm.setSelected(isActive);
        binding.viewPlaylist.getMViewBinding().ivAlarm.setSelected(isActive);
    }
}
