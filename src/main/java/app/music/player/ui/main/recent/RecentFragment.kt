/*
 * An empty Fragment subclass that adds no view or behavior to Fragment.
 */
package app.music.player.ui.main.recent

import androidx.fragment.app.Fragment

class RecentFragment : Fragment()
