/*
 * Sets the now-playing title from each observed value, which must be a String, then refreshes the
 * thumbnail view from the view model's current song. When there is no song or no thumbnail it
 * shows np_disk; otherwise Glide loads the thumbnail.
 */
package app.player.core.ui.nowplaying;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import app.data.media.player.source.model.Song;
import app.player.core.databinding.ActivityNowplayingBinding;

import com.bumptech.glide.Glide;
import com.dorberix.player.R;
import com.dorberix.player.uidisplay.uinowplaying.NowPlayingActivity;

/**
 * Shows the title of the song and, on the disk, its art.
 */
public final class TitleObserver<T> implements Observer {
    public final NowPlayingActivity activity;

    public TitleObserver(NowPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        ActivityNowplayingBinding binding = (ActivityNowplayingBinding) activity.getMViewBinding();
        binding.tvTitle.setText((String) it);
        // The art comes from the view model's current song, not from the observed value.
        Song song = activity.getViewModel().currentSong;
        if (song == null || TextUtils.isEmpty(song.thumbnail)) {
            binding.ivThumbnail.setImageResource(R.drawable.np_disk);
        } else {
            // Glide.with(activity) ties the load to the activity's lifecycle; np_disk shows while
            // loading and stays if the load fails.
            Glide.with(activity).load(song.thumbnail).placeholder(R.drawable.np_disk).error(R.drawable.np_disk)
                    .into(binding.ivThumbnail);
        }
    }
}
