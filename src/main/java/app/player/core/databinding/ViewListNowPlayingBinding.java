/*
 * Finds and holds the two views the queue panel needs under a LinearLayoutCompat root. It either
 * inflates the layout or binds an already inflated view. bind fails fast with the missing view's
 * resource name.
 */
package app.player.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorberix.player.R;

/**
 * Views of layout view_list_now_playing, the queue shown on the now-playing screen.
 */
public final class ViewListNowPlayingBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final AppCompatImageView ivAlarm;
    public final RecyclerView rvSongs;

    public ViewListNowPlayingBinding(LinearLayoutCompat rootView, AppCompatImageView ivAlarm, RecyclerView rvSongs) {
        this.rootView = rootView;
        this.ivAlarm = ivAlarm;
        this.rvSongs = rvSongs;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    public static ViewListNowPlayingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so the call returns the layout's own root, which bind casts.
        // Attaching here instead would return the parent.
        View root = inflater.inflate(R.layout.view_list_now_playing, parent, false);
        // A null parent with attachToParent true fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewListNowPlayingBinding bind(View rootView) {
        // Holds the id being looked up, so after a break it names the first view not found. For
        // example, it names rvSongs when ivAlarm exists but rvSongs does not.
        int missingId;
        missingView:
        {
            missingId = R.id.ivAlarm;
            AppCompatImageView ivAlarm = rootView.findViewById(missingId);
            if (ivAlarm == null) {
                break missingView;
            }
            missingId = R.id.rvSongs;
            RecyclerView rvSongs = rootView.findViewById(missingId);
            if (rvSongs == null) {
                break missingView;
            }
            return new ViewListNowPlayingBinding((LinearLayoutCompat) rootView, ivAlarm, rvSongs);
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
