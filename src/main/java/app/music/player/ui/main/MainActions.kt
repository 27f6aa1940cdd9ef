package app.music.player.ui.main

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.music.player.common.prefs.AppPreference
import app.music.player.databinding.ActivityMainBinding
import app.player.core.dialog.SetAlarmDialog
import app.util.openAppInStore
import com.dorberix.player.uidisplay.uidownload.DownloadActivity
import com.dorberix.player.uidisplay.uimain.MainActivity

/**
 * Drawer item: the sleep timer.
 */
class TimerClickAction(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        SetAlarmDialog().show((activity as FragmentActivity).supportFragmentManager, "SetAlarm")
    }
}

/**
 * Drawer item: review the app in the store.
 */
class ReviewClickAction(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        activity.openAppInStore()
    }
}

/**
 * Drawer item: share the app's store address.
 */
class ShareClickAction(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=${activity.packageName}")
        activity.startActivity(Intent.createChooser(intent, "Share"))
    }
}

/**
 * Drawer item: moves to the next bundled background theme.
 */
class ThemeClickAction(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        val current = AppPreference.instance.theme
        val next = if (current.name == "theme_0") "theme_1" else "theme_0"
        AppPreference.instance.theme = AppPreference.Theme(next, "", current.blurRadius, current.alpha)
        activity.recreate()
    }
}

/**
 * Shortcut row: the same theme change as the drawer item.
 */
class Theme2ClickAction(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        ThemeClickAction(activity).invoke()
    }
}

/**
 * Shortcut row: the Recent tab.
 */
class RecentClickAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.getViewBinding<ActivityMainBinding>().vpMain.currentItem = 2
    }
}

/**
 * Shortcut row: the Device tab with the device's songs.
 */
class SongsClickAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.getViewBinding<ActivityMainBinding>().vpMain.currentItem = 0
    }
}

/**
 * Shortcut row: the downloaded songs.
 */
class DownloadClickAction(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, DownloadActivity::class.java))
    }
}
