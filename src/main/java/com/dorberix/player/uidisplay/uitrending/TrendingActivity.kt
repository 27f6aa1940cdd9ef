package com.dorberix.player.uidisplay.uitrending

import androidx.appcompat.app.AppCompatActivity

/**
 * The top-music screen that the daily notification opens.
 */
class TrendingActivity : AppCompatActivity()
