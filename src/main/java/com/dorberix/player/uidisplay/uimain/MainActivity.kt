/*
 * Hosts the main screen on top of the player base class: a drawer menu, a three-tab pager, a
 * native ad slot and a themed navigation background, with the container, background views and view
 * model handed to the base class through the overrides here. bindObservers wires the ad, an update
 * dialog, shortcuts, tabs and ad-country targeting, then clears pendingAction and calls onReady.
 * handleStatusIntent and onNewIntent open another screen for an "extra_status" extra and then
 * remove it. Drawer items hand their action to a DrawerToggleListener before closing the drawer,
 * and the auto-notification switch stores its state and cancels the per-hour alarms only after a
 * dialog.
 */
package com.dorberix.player.uidisplay.uimain

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatImageView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewbinding.ViewBinding
import app.ads.AdManager
import app.ads.AdRemoteConfig
import app.music.player.common.event.alarm.state.AlarmStateEvent
import app.music.player.common.prefs.AppPreference
import app.music.player.common.targeting.AdTargeting
import app.music.player.databinding.ActivityMainBinding
import app.ui.dialog.SimpleDialog
import app.ui.baseplayer.BasePlayerActivity
import app.music.player.ui.main.DownloadClickAction
import app.music.player.ui.main.DrawerToggleListener
import app.music.player.ui.main.MainFragmentAdapter
import app.music.player.ui.main.RecentClickAction
import app.music.player.ui.main.ReviewClickAction
import app.music.player.ui.main.ShareClickAction
import app.music.player.ui.main.SongsClickAction
import app.music.player.ui.main.Theme2ClickAction
import app.music.player.ui.main.ThemeClickAction
import app.music.player.ui.main.TimerClickAction
import app.music.player.ui.main.device.DeviceFragment
import app.music.player.ui.main.playlist.PlaylistFragment
import app.music.player.ui.main.recent.RecentFragment
import app.storage.PrefStore
import app.util.getDrawableId
import app.util.gone
import app.util.openAppInStore
import app.util.performRate
import app.util.postDelayedOnMain
import app.util.setOnClickNoDoubleClick
import app.util.setVisible
import app.util.startAutoAlarm
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dorberix.player.R
import com.dorberix.player.modules.alarm.AlarmReceiver
import com.dorberix.player.uidisplay.BasePlayerViewModel
import com.dorberix.player.uidisplay.uidownload.DownloadActivity
import com.dorberix.player.uidisplay.uisuggestion.SearchActivity
import com.dorberix.player.uidisplay.uitrending.TrendingActivity
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt
import java.io.File
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : BasePlayerActivity<ActivityMainBinding>() {
    companion object {
        /**
         * Wraps the action in a DrawerToggleListener and adds it to this activity's drawer; the
         * drawer menu items call this just before closeDrawers.
         */
        fun registerDrawerListener(activity: MainActivity, action: () -> Unit) {
            val listener = DrawerToggleListener(
                activity,
                action
            )
            activity.getViewBinding<ActivityMainBinding>().drawer.addDrawerListener(listener)
        }

        /**
         * Index into configuration.locales, where 0 is the user's top-priority locale.
         */
        private const val DEFAULT_VALUE = 0
    }

    /**
     * Resolved lazily through Koin and returned from getViewModel, so the base class and this
     * screen share one instance.
     */
    private val mainViewModel: MainViewModel by viewModel()
    override fun getContainer(): FrameLayout = getViewBinding<ActivityMainBinding>().framePlayer

    override fun getViewModel(): BasePlayerViewModel = mainViewModel
    /**
     * Assigned only in bindObservers; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mMainFragmentViewAdapter: MainFragmentAdapter

    /**
     * Any ad change hides the native ad container.
     */
    override fun onAdsChanged() {
        getViewBinding<ActivityMainBinding>().nativeAd.gone()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun getBackgroundView(): AppCompatImageView {
        return getViewBinding<ActivityMainBinding>().ivBackground
    }

    override fun getForegroundView(): AppCompatImageView {
        return getViewBinding<ActivityMainBinding>().ivBackgroundForeground
    }

    override fun createViewBinding(inflater: LayoutInflater): ViewBinding =
        ActivityMainBinding.inflate(layoutInflater)

    /**
     * Picks the navigation background in this order: a bundled drawable whose name matches
     * theme.name, then the file at theme.path if it exists, then theme_0, which also forces night
     * mode off. Each branch applies the same BlurTransformation with radius theme.blurRadius and
     * sampling 3, only when the radius is above zero.
     */
    override fun applyTheme(theme: AppPreference.Theme) {
        val id = getDrawableId(theme.name)
        if (id == null) {
            if (File(theme.path).exists()) {
                val request = Glide.with(this).load(theme.path)
                if (theme.blurRadius > 0) {
                    request.apply(RequestOptions.bitmapTransform(BlurTransformation(theme.blurRadius, 3)))
                }
                request.into(getViewBinding<ActivityMainBinding>().ivBackgroundNavigation)
            } else {
                val request = Glide.with(this).load(R.drawable.theme_0)
                if (theme.blurRadius > 0) {
                    request.apply(RequestOptions.bitmapTransform(BlurTransformation(theme.blurRadius, 3)))
                }
                request.into(getViewBinding<ActivityMainBinding>().ivBackgroundNavigation)
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        } else {
            val request = Glide.with(this).load(id)
            if (theme.blurRadius > 0) {
                request.apply(RequestOptions.bitmapTransform(BlurTransformation(theme.blurRadius, 3)))
            }
            request.into(getViewBinding<ActivityMainBinding>().ivBackgroundNavigation)
        }
        // The foreground overlay is 0.1 more opaque than the theme alpha and capped at 1.0: alpha
        // 0.5 gives 0.6, and 0.95 gives 1.0.
        getViewBinding<ActivityMainBinding>().ivForegroundNavigation.alpha = min(theme.alpha + 0.1f, 1.0f)
    }

    /**
     * Delivered by EventBus on the main thread; the alarm icon's selected state follows
     * event.isActive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateAlarmState(event: AlarmStateEvent) {
        getViewBinding<ActivityMainBinding>().ivAlarm.isSelected = event.isActive
    }

    @SuppressLint("SetTextI18n")
    override fun handleStatusIntent() {
        // A missing intent or extra becomes "", which matches neither status, so nothing is
        // launched.
        when (intent?.getStringExtra("extra_status") ?: "") {
            "STATUS_TOP_MUSIC" -> {
                startActivity(Intent(getCurrentContext(), TrendingActivity::class.java))
            }

            "STATUS_DOWNLOADED" -> {
                startActivity(Intent(getCurrentContext(), DownloadActivity::class.java))
            }
        }
        // Removing the extra keeps later handling of the same intent from opening the screen
        // again.
        intent.removeExtra("extra_status")

        // The remaining-time label is recomputed on every drawer open, so it reflects the alarm
        // time stored at that moment.
        getViewBinding<ActivityMainBinding>().drawer.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            override fun onDrawerOpened(drawerView: View) {
                val alarmTime = AppPreference.instance
                    .getAlarmTime()
                // Milliseconds until the alarm, rounded to whole minutes. Example: 90.4 minutes
                // rounds to 90, giving hourExtra 1 and minuteExtra 30, so the text is the
                // alarm_remaining_1 string followed by "(1 <hour> 30 <minute>)"; 120 minutes gives
                // "(2 <hour>)" and 45 gives "(45 <minute>)".
                val remainingTime =
                    ((alarmTime - System.currentTimeMillis()) / 1000f / 60f).roundToInt()
                val hour = getString(R.string.alarm_hour)
                val minute = getString(R.string.alarm_minute)
                val hourExtra = remainingTime / 60
                val minuteExtra = remainingTime % 60
                // A zero or negative count, such as an alarm time already past, yields an empty
                // string.
                val strRemain = if (remainingTime > 0) {
                    var t = " " + getString(R.string.alarm_remaining_1)
                    if (hourExtra > 0) {
                        t += "(" + hourExtra + " " + hour
                        t += if (minuteExtra > 0) {
                            " $minuteExtra $minute)"
                        } else {
                            ")"
                        }
                    } else {
                        t += "($minuteExtra $minute)"
                    }
                    t
                } else {
                    ""
                }
                // An empty string means no future alarm, so the label shows turn_off_timer
                // instead.
                getViewBinding<ActivityMainBinding>().tvRemainingTime.text =
                    if (strRemain.isEmpty()) getString(R.string.turn_off_timer) else strRemain
            }

            override fun onDrawerClosed(drawerView: View) {
            }
        })

        getViewBinding<ActivityMainBinding>().tvVersion.text = "1.0.0"

        // Timer, review, share and theme all follow one pattern: register the action on the
        // drawer, then close it.
        getViewBinding<ActivityMainBinding>().lnTimer.setOnClickNoDoubleClick {
            registerDrawerListener(this@MainActivity, TimerClickAction(this))
            getViewBinding<ActivityMainBinding>().drawer.closeDrawers()
        }
        getViewBinding<ActivityMainBinding>().lnReview.setOnClickNoDoubleClick {
            registerDrawerListener(this@MainActivity, ReviewClickAction(this))
            getViewBinding<ActivityMainBinding>().drawer.closeDrawers()
        }
        getViewBinding<ActivityMainBinding>().lnShare.setOnClickNoDoubleClick {
            registerDrawerListener(this@MainActivity, ShareClickAction(this))
            getViewBinding<ActivityMainBinding>().drawer.closeDrawers()
        }

        getViewBinding<ActivityMainBinding>().lnTheme.setOnClickNoDoubleClick {
            registerDrawerListener(this@MainActivity, ThemeClickAction(this))
            getViewBinding<ActivityMainBinding>().drawer.closeDrawers()
        }
        // Set from the stored preference before the listener below is attached, so this initial
        // assignment does not trigger it.
        getViewBinding<ActivityMainBinding>().switchNotification.isChecked =
            AppPreference.instance.getAutoNotification()

            // The new value is stored at once, before any dialog answer. The second dialog
            // callback sets the switch back to true, which runs this listener again with isChecked
            // true, storing true and calling startAutoAlarm.
            getViewBinding<ActivityMainBinding>().switchNotification.setOnCheckedChangeListener { _, isChecked ->
                PrefStore.instance.getInstance().put("key_enable_auto_notification", isChecked)
                if (!isChecked) {
                    val dialog = SimpleDialog(this@MainActivity, true)
                    dialog.setup(
                        {
                            stopAutoAlarm(this@MainActivity)
                        },
                        {
                            getViewBinding<ActivityMainBinding>().switchNotification.isChecked = true
                        },
                        resources.getString(R.string.title_dialog_common_notification),
                        "${getString(R.string.music_daily)}?",
                        resources.getString(R.string.common_cancel),
                        getString(R.string.turn_off)
                    )

                } else {
                  startAutoAlarm()
                }
            }
    }

    /**
     * AlarmManager.cancel only matches a PendingIntent with the same request code and an equal
     * intent. So each configured hour is cancelled under its own code, hour.toInt(), against an
     * AlarmReceiver intent.
     */
    private fun stopAutoAlarm(context: Context) {
        val hours = AdRemoteConfig.instance.hourShowNotification.hours
        // An empty hour list cancels nothing. Each hour gets its own AlarmManager lookup and
        // broadcast intent.
        for (hour in hours) {
            val alarmManager =
                context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = Intent(context, AlarmReceiver::class.java)
            alarmManager.cancel(
                PendingIntent.getBroadcast(
                    context, hour.toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            // Timing and caller lookup; the values are not used.
            SystemClock.elapsedRealtime()
            System.currentTimeMillis()
            Throwable().stackTrace[1]
        }

    }


    /**
     * The base class's observers are bound first and the auto alarm is started. pendingAction is
     * cleared and onReady called only at the end, after the views, adapter and ad country are set
     * up.
     */
    override fun bindObservers() {
        super.bindObservers()
        startAutoAlarm()

        // The app bar content stays visible until the bar is within 20 px of fully collapsed.
        // verticalOffset runs from 0 (expanded) to -totalScrollRange: with a range of 200, offset
        // -150 gives 180 > 150 and stays visible, while -185 hides it.
        getViewBinding<ActivityMainBinding>().appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            getViewBinding<ActivityMainBinding>().appbarContent.setVisible(
                appBarLayout.totalScrollRange - 20 > abs(
                    verticalOffset
                )
            )
        })
        // Loads a native ad into the nativeAd container; onAdsChanged hides that container again.
        AdManager.loadNativeAd(AdManager.companion.getInstance(), this, getViewBinding<ActivityMainBinding>().nativeAd, null, null, 12)
        // Shown whenever the remote appVersionCode is above 3, each time bindObservers runs. The
        // dialog cannot be cancelled, the confirm callback opens the store listing, and the other
        // callback is null.
        if (AdRemoteConfig.instance.appVersionCode > 3) {
            val dialog = SimpleDialog(this, true)
            dialog.setCancelable(false)
            dialog.setup(
                {
                    openAppInStore()
                },
                null,
                getString(R.string.update_title),
                getString(R.string.update_body),
                getString(R.string.update_later),
                getString(R.string.update_confirm)
            )
        }
        // Main-screen shortcuts run at once through performAction, unlike the drawer items, which
        // register a listener first.
        getViewBinding<ActivityMainBinding>().tvSearch.setOnClickNoDoubleClick {
            startActivity(Intent(this, SearchActivity::class.java))
        }
        getViewBinding<ActivityMainBinding>().lnRecent.setOnClickNoDoubleClick {
            performAction(RecentClickAction(this))
        }
        getViewBinding<ActivityMainBinding>().lnDownload.setOnClickNoDoubleClick {
            performAction(DownloadClickAction(this))
        }
        getViewBinding<ActivityMainBinding>().lnSongs.setOnClickNoDoubleClick {
            performAction(SongsClickAction(this))
        }
        getViewBinding<ActivityMainBinding>().lnTheme2.setOnClickNoDoubleClick {
            performAction(Theme2ClickAction(this))
        }
        getViewBinding<ActivityMainBinding>().lnFeedBack.setOnClickNoDoubleClick {
            performRate(true)
        }

        getViewBinding<ActivityMainBinding>().ivSetting.setOnClickNoDoubleClick {
            getViewBinding<ActivityMainBinding>().drawer.openDrawer(Gravity.START)
        }

        // Three fragments are appended to the adapter's list, and the last index, 2, is reported
        // before the adapter is attached to the pager.
        mMainFragmentViewAdapter = MainFragmentAdapter(supportFragmentManager, lifecycle)
        val fragments = listOf(
            DeviceFragment(),
            PlaylistFragment(),
            RecentFragment()
        )
        mMainFragmentViewAdapter.fragmentList.addAll(fragments)
        mMainFragmentViewAdapter.notifyItemInserted(mMainFragmentViewAdapter.fragmentList.size - 1)

        getViewBinding<ActivityMainBinding>().vpMain.adapter = mMainFragmentViewAdapter
        // Titles are indexed by tab position, so their order must match the fragment order:
        // device, playlist, recent.
        val tabTitle = arrayListOf(
            getString(R.string.tab_device),
            getString(R.string.tab_playlist),
            getString(R.string.tab_recent)
        )
        TabLayoutMediator(
            getViewBinding<ActivityMainBinding>().tabLayout,
            getViewBinding<ActivityMainBinding>().vpMain,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.text = tabTitle[position]
                getViewBinding<ActivityMainBinding>().vpMain.setCurrentItem(tab.position, true)
            }).attach()

        val configuration = resources.configuration
        // API 24 and above reads the first entry of the locale list; older versions use the single
        // configuration locale.
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.locales[DEFAULT_VALUE]
        } else {
            configuration.locale
        }
        // With no country, deviceCountry is empty. Every string contains "", so the first entry of
        // COUNTRY_DEFAULT wins and "GB" is never reached.
        val deviceCountry = locale?.country ?: ""
        // First supported country whose code overlaps the device's country, else GB.
        val country = AdTargeting.COUNTRY_DEFAULT.firstOrNull {
            // Matching works both ways and ignores case: an entry "GB" matches a device country
            // "gb", and either code containing the other also counts.
            it.lowercase(Locale.getDefault()).contains(deviceCountry.lowercase(Locale.getDefault())) ||
                deviceCountry.lowercase(Locale.getDefault()).contains(it.lowercase(Locale.getDefault()))
        } ?: "GB"
        // Stored in the shared AdTargeting.COUNTRY for ad targeting elsewhere.
        AdTargeting.COUNTRY = country
        pendingAction = null
        onReady()
        // Caller lookup; the value is not used.
        Throwable().stackTrace[1]
    }

    /**
     * True for two seconds after a first back press while the drawer is closed.
     */
    private var exitPending = false
    /**
     * An open start drawer is closed first. Otherwise the first press shows a toast and arms
     * exitPending, and a second press within 2000 ms exits: a press at 0 s and another at 1.5 s
     * exits, while one at 2.5 s starts over.
     */
    override fun onBackPressed() {
        if (getViewBinding<ActivityMainBinding>().drawer.isDrawerOpen(Gravity.START)) {
            getViewBinding<ActivityMainBinding>().drawer.closeDrawers()
        } else {
            if (exitPending) {
                super.onBackPressed()
            } else {
                exitPending = true
                showToast(R.string.exit_app_message)
                postDelayedOnMain(2000) { exitPending = false }
            }
        }
    }

    /**
     * Same routing as handleStatusIntent but reads the delivered intent argument, and the
     * null-safe removal tolerates a null intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        when (intent?.getStringExtra("extra_status") ?: "") {
            "STATUS_TOP_MUSIC" -> {
                startActivity(Intent(getCurrentContext(), TrendingActivity::class.java))
            }

            "STATUS_DOWNLOADED" -> {
                startActivity(Intent(getCurrentContext(), DownloadActivity::class.java))
            }
        }
        intent?.removeExtra("extra_status")
    }
}
