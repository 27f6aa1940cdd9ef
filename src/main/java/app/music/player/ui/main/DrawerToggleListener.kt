package app.music.player.ui.main

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import app.music.player.databinding.ActivityMainBinding
import com.dorberix.player.uidisplay.uimain.MainActivity

/**
 * Runs the drawer item's action once the drawer has closed, then stops listening.
 */
class DrawerToggleListener(private val activity: MainActivity, private val action: () -> Unit) :
    DrawerLayout.SimpleDrawerListener() {
    override fun onDrawerClosed(drawerView: View) {
        activity.getViewBinding<ActivityMainBinding>().drawer.removeDrawerListener(this)
        action()
    }
}
