/*
 * An empty Fragment subclass that adds no view or behavior to Fragment.
 */
package app.music.player.ui.main.playlist

import androidx.fragment.app.Fragment

class PlaylistFragment : Fragment()
