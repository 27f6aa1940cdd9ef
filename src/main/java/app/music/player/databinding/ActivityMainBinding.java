/*
 * Binds the main screen's views. inflate builds activity_main with no parent and casts its root to
 * DrawerLayout. The constructor then looks up each named child by id once and keeps it in a final
 * field. Callers reach views through these fields, and getRoot returns the drawer so the activity
 * can set it as its content view.
 */
package app.music.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dorberix.player.R;
import com.dorberix.player.modules.adssetting.native_ad.NativeAdSmall;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Views of activity_main that the main screen uses.
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * This is the root itself, kept under the name drawer. DrawerToggleListener goes through this
     * field to remove itself.
     */
    public final DrawerLayout drawer;
    public final AppBarLayout appbarLayout;
    public final LinearLayout appbarContent;
    public final AppCompatImageView ivBackground;
    public final AppCompatImageView ivBackgroundForeground;
    public final AppCompatImageView ivBackgroundNavigation;
    public final AppCompatImageView ivForegroundNavigation;
    public final AppCompatImageView ivSetting;
    public final AppCompatImageView ivAlarm;
    public final TextView tvSearch;
    public final LinearLayout lnRecent;
    public final LinearLayout lnDownload;
    public final LinearLayout lnSongs;
    public final LinearLayout lnTheme2;
    public final LinearLayout lnFeedBack;
    public final TabLayout tabLayout;
    public final ViewPager2 vpMain;
    public final FrameLayout framePlayer;
    public final NativeAdSmall nativeAd;
    public final TextView tvRemainingTime;
    public final TextView tvVersion;
    public final LinearLayout lnTimer;
    public final LinearLayout lnReview;
    public final LinearLayout lnShare;
    public final LinearLayout lnTheme;
    public final SwitchCompat switchNotification;

    /**
     * Private, so instances come only from inflate, which guarantees the root is the inflated
     * DrawerLayout.
     */
    private ActivityMainBinding(DrawerLayout root) {
        drawer = root;
        // findViewById searches the whole tree under the drawer and returns null for an id the
        // layout lacks, so such a field ends up null instead of failing here.
        appbarLayout = root.findViewById(R.id.appbarLayout);
        appbarContent = root.findViewById(R.id.appbarContent);
        ivBackground = root.findViewById(R.id.ivBackground);
        ivBackgroundForeground = root.findViewById(R.id.ivBackgroundForeground);
        ivBackgroundNavigation = root.findViewById(R.id.ivBackgroundNavigation);
        ivForegroundNavigation = root.findViewById(R.id.ivForegroundNavigation);
        ivSetting = root.findViewById(R.id.ivSetting);
        ivAlarm = root.findViewById(R.id.ivAlarm);
        tvSearch = root.findViewById(R.id.tvSearch);
        lnRecent = root.findViewById(R.id.lnRecent);
        lnDownload = root.findViewById(R.id.lnDownload);
        lnSongs = root.findViewById(R.id.lnSongs);
        lnTheme2 = root.findViewById(R.id.lnTheme2);
        lnFeedBack = root.findViewById(R.id.lnFeedBack);
        tabLayout = root.findViewById(R.id.tabLayout);
        vpMain = root.findViewById(R.id.vpMain);
        framePlayer = root.findViewById(R.id.framePlayer);
        nativeAd = root.findViewById(R.id.nativeAd);
        tvRemainingTime = root.findViewById(R.id.tvRemainingTime);
        tvVersion = root.findViewById(R.id.tvVersion);
        lnTimer = root.findViewById(R.id.lnTimer);
        lnReview = root.findViewById(R.id.lnReview);
        lnShare = root.findViewById(R.id.lnShare);
        lnTheme = root.findViewById(R.id.lnTheme);
        switchNotification = root.findViewById(R.id.switchNotification);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, inflate returns the layout's own root view.
        // That root must be a DrawerLayout, or the cast throws ClassCastException.
        return new ActivityMainBinding((DrawerLayout) inflater.inflate(R.layout.activity_main, null, false));
    }

    @Override
    public View getRoot() {
        // The interface types this as View, but it returns the drawer passed to the constructor.
        return drawer;
    }
}
