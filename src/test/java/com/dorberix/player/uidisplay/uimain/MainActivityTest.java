/*
 * Robolectric tests of the splash screen and the main screen: the move from splash to main, the
 * tabs, the row clicks and the status extras that open other screens, theme repainting, the drawer
 * and back handling, and the daily notification alarm. Each test builds its activity through
 * start(), which keeps the controller so tearDown can destroy it. nextScreen() reads and consumes
 * the next started activity, so a null result shows that nothing else was started. frames() draws
 * the window frame by frame because the drawer only moves when it is drawn.
 */
package com.dorberix.player.uidisplay.uimain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.View;

import app.ads.AdRemoteConfig;
import app.event.OffAdsEvent;
import app.music.player.common.event.alarm.state.AlarmStateEvent;
import app.music.player.common.prefs.AppPreference;
import app.music.player.databinding.ActivityMainBinding;
import app.ui.dialog.SimpleDialog;

import com.dorberix.player.modules.alarm.AlarmReceiver;
import com.dorberix.player.uidisplay.uidownload.DownloadActivity;
import com.dorberix.player.uidisplay.uisplash.SplashActivity;
import com.dorberix.player.uidisplay.uisuggestion.SearchActivity;
import com.dorberix.player.uidisplay.uitrending.TrendingActivity;

import java.util.concurrent.TimeUnit;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;

    /**
     * Puts back the static values that tests change, so the next test starts from them; then
     * destroys the activity if one was built.
     */
    @After
    public void tearDown() {
        c.f.b.c.a.m.failLoads = false;
        AdRemoteConfig.instance.appVersionCode = 3;
        if (controller != null) {
            controller.destroy();
        }
    }

    private MainActivity start(Intent intent) {
        // setup() runs the activity through create, start and resume; the idle then runs the work
        // the activity posted while doing so.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /**
     * Lets the drawer slide: it moves on each frame that the screen draws.
     */
    private static void frames(MainActivity activity) {
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms each advance the clock about 960 ms, drawing after each so the
        // drawer's slide moves on.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            activity.getWindow().getDecorView().draw(canvas);
        }
        ShadowLooper.idleMainLooper();
    }

    private static ActivityMainBinding views(MainActivity activity) {
        return activity.getViewBinding();
    }

    private static String nextScreen(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Explicit intents are reported by class name, implicit ones such as a share chooser by
        // action, and null means nothing was started.
        return next == null ? null : next.getComponent() == null
                ? next.getAction() : next.getComponent().getClassName();
    }

    @Test
    public void splashReachesMainWhetherTheAdShowsFailsOrIsOffline() {
        SplashActivity shown = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen starts MainActivity and finishes itself during setup.
        assertEquals(MainActivity.class.getName(), nextScreen(shown));
        assertTrue(shown.isFinishing());

        // After ten more seconds there is no second start of MainActivity.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(nextScreen(shown));

        // With this flag set, splash still goes on to MainActivity and still starts it once.
        c.f.b.c.a.m.failLoads = true;
        SplashActivity failed = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextScreen(failed));
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(nextScreen(failed));

        // A null active network means offline, and splash still reaches MainActivity.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity offline = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextScreen(offline));
    }

    @Test
    public void mainScreenTabsRowsAndStatusIntents() {
        // With the version code at 4 rather than the 3 that tearDown restores, the test expects an
        // update dialog.
        AdRemoteConfig.instance.appVersionCode = 4;
        // The STATUS_TOP_MUSIC extra sends the user on to TrendingActivity at once.
        MainActivity activity = start(new Intent(app, MainActivity.class).putExtra("extra_status", "STATUS_TOP_MUSIC"));
        assertEquals(TrendingActivity.class.getName(), nextScreen(activity));
        SimpleDialog update = (SimpleDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(com.dorberix.player.R.string.update_title), update.viewBinding.tvTitle.getText().toString());
        update.dismiss();

        ActivityMainBinding views = views(activity);
        assertEquals(3, views.tabLayout.getTabCount());
        // Tab 2 is Recent; the Recent row switches the pager to that same index.
        assertEquals("Recent", views.tabLayout.getTabAt(2).getText().toString());
        assertEquals(View.VISIBLE, views.nativeAd.getVisibility());

        views.tvSearch.performClick();
        assertEquals(SearchActivity.class.getName(), nextScreen(activity));
        views.lnDownload.performClick();
        assertEquals(DownloadActivity.class.getName(), nextScreen(activity));
        views.lnRecent.performClick();
        assertEquals(2, views.vpMain.getCurrentItem());
        views.lnFeedBack.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // newIntent covers an activity that is already open, which receives STATUS_DOWNLOADED and
        // opens DownloadActivity.
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("extra_status", "STATUS_DOWNLOADED"));
        assertEquals(DownloadActivity.class.getName(), nextScreen(activity));

        // Both events are posted on the default EventBus and checked at once, with no idle in
        // between.
        EventBus.getDefault().post(new AlarmStateEvent(true));
        assertTrue(views.ivAlarm.isSelected());
        EventBus.getDefault().post(new OffAdsEvent());
        assertEquals(View.GONE, views.nativeAd.getVisibility());
    }

    /** The colour in the middle of the image view's picture, once Glide has set it. */
    private static int colour(android.widget.ImageView view) throws InterruptedException {
        // Glide sets the drawable off the main thread, so this waits up to 200 rounds of 20 ms (4
        // s of real time), idling the looper each round.
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        // The drawable is drawn into an 8x8 bitmap and the pixel at (4, 4) is read, which gives
        // the colour at its centre.
        view.getDrawable().setBounds(0, 0, 8, 8);
        view.getDrawable().draw(new android.graphics.Canvas(bitmap));
        return bitmap.getPixel(4, 4);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void themeRowRepaintsTheBackground() throws Exception {
        MainActivity activity = start(new Intent(app, MainActivity.class));
        // Colour expected for the default theme's background.
        assertEquals(0xFF1A237E, colour(views(activity).ivBackground));
        views(activity).lnTheme2.performClick();
        ShadowLooper.idleMainLooper();
        // The activity is fetched again from the controller, because the theme change can recreate
        // it.
        activity = controller.get();
        assertEquals("theme_1", AppPreference.instance.getTheme().name);
        assertEquals(0xFF004D40, colour(views(activity).ivBackground));
        assertEquals(0.5f, views(activity).ivBackgroundForeground.getAlpha(), 0f);

        // A 4x4 opaque red PNG serves as a custom theme image, stored with a foreground alpha of
        // 0.3.
        java.io.File image = java.io.File.createTempFile("theme", ".png");
        android.graphics.Bitmap red = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        red.eraseColor(0xFFFF0000);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(image)) {
            red.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        AppPreference.instance.setTheme(new AppPreference.Theme("mine", image.getPath(), 0, 0.3f));
        activity = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        assertEquals(0xFFFF0000, colour(views(activity).ivBackground));
        assertEquals(0.3f, views(activity).ivBackgroundForeground.getAlpha(), 0f);
    }

    @Test
    public void drawerShowsTimerAndRunsItemsAfterClosingAndBackNeedsTwoPresses() {
        // 95 minutes plus 20 seconds ahead. The extra 20 seconds keep the shown text at 35 minutes
        // while the test runs.
        AppPreference.instance.setAlarmTime(System.currentTimeMillis() + 95 * 60_000L + 20_000L);
        MainActivity activity = start(new Intent(app, MainActivity.class));
        ActivityMainBinding views = views(activity);
        views.ivSetting.performClick();
        frames(activity);
        assertTrue(views.drawer.isDrawerOpen(Gravity.START));
        assertEquals(" Remaining(1 hour 35 minute)", views.tvRemainingTime.getText().toString());

        // A drawer item does not act until the drawer has closed, so nothing starts until frames()
        // lets the slide finish.
        views.lnShare.performClick();
        assertNull(nextScreen(activity));
        frames(activity);
        assertEquals(Intent.ACTION_CHOOSER, nextScreen(activity));

        views.ivSetting.performClick();
        frames(activity);
        // With the drawer open, back only closes it.
        activity.onBackPressed();
        frames(activity);
        assertFalse(views.drawer.isDrawerOpen(Gravity.START));
        // First back press with the drawer closed shows the exit toast and keeps the activity.
        activity.onBackPressed();
        assertEquals(activity.getString(com.dorberix.player.R.string.exit_app_message), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // After 3 seconds the first press no longer counts, so the next press only warns again and
        // the one right after it finishes.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notificationSwitchSchedulesAndCancelsDailyAlarmsThatPostTheNotification() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        MainActivity activity = start(new Intent(app, MainActivity.class));
        ActivityMainBinding views = views(activity);
        // The notification switch starts checked, with one alarm scheduled for a future time at
        // hour 20.
        assertTrue(views.switchNotification.isChecked());
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(scheduled.get(0).getTriggerAtMs());
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertTrue(scheduled.get(0).getTriggerAtMs() > System.currentTimeMillis());

        views.switchNotification.setChecked(false);
        SimpleDialog ask = (SimpleDialog) ShadowDialog.getLatestDialog();
        // Cancel in the confirm dialog turns the switch back on and keeps the alarm.
        ask.viewBinding.tvCancel.performClick();
        assertTrue(views.switchNotification.isChecked());
        assertEquals(1, alarms.getScheduledAlarms().size());

        // OK in the confirm dialog cancels the alarm and stores the setting as off; checking the
        // switch again schedules one anew.
        views.switchNotification.setChecked(false);
        ((SimpleDialog) ShadowDialog.getLatestDialog()).viewBinding.tvOk.performClick();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertFalse(AppPreference.instance.getAutoNotification());
        views.switchNotification.setChecked(true);
        assertEquals(1, alarms.getScheduledAlarms().size());

        // The receiver, given an EXTRA_ALARM extra of 10, posts exactly one notification.
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class).putExtra("EXTRA_ALARM", 10));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }
}
