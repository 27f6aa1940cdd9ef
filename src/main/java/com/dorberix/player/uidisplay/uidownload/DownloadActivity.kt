package com.dorberix.player.uidisplay.uidownload

import androidx.appcompat.app.AppCompatActivity

/**
 * The downloaded-songs screen.
 */
class DownloadActivity : AppCompatActivity()
