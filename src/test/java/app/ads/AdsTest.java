/*
 * Robolectric tests of the ad helpers and the remote settings, driven through the AdManager and
 * AdRemoteConfig singletons. Each test counts how often the success and failure callbacks run,
 * sets failLoads on m where it expects a load to fail, and checks the held ads and the times
 * stored in AdPrefs. setUp replaces the interstitial, reward and remote-config singletons and
 * clears OnceGuard, so state left by one test does not reach the next; tearDown restores the saved
 * remote config and clears the file property.
 */
package app.ads;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.ContextThemeWrapper;
import android.view.View;

import app.storage.PrefStore;
import c.f.b.c.a.e0.b;
import c.f.b.c.a.m;
import com.dorberix.player.R;
import com.dorberix.player.modules.adssetting.native_ad.NativeAdSmall;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static final String FILE = "player.remoteConfig.file";
    /**
     * Both counters start at zero in each test, because JUnit builds a new instance for every test
     * method.
     */
    private final AtomicInteger runs = new AtomicInteger(), fails = new AtomicInteger();
    private final Function0<Unit> action = count(runs), failed = count(fails);
    private final AdManager ads = AdManager.companion.getInstance();
    private Activity activity;
    private AdRemoteConfig saved;

    private static Function0<Unit> count(AtomicInteger n) {
        return () -> { n.incrementAndGet(); return Unit.INSTANCE; };
    }

    @Before
    public void setUp() {
        m.failLoads = false;
        InterstitialAdManager.instance = new InterstitialAdManager();
        RewardAdManager.instance = new RewardAdManager();
        // Cleared here; appOpenRunsTheActionOnce reads only the guard created by its own loads.
        OnceGuard.instance = null;
        saved = AdRemoteConfig.instance;
        AdRemoteConfig.instance = new AdRemoteConfig();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        m.failLoads = false;
        AdRemoteConfig.instance = saved;
        System.clearProperty(FILE);
        c.f.d.u.d_2.a().d.put(null);
    }

    private static SharedPreferences adPrefs() {
        return AdPrefs.instance.getPrefs();
    }

    private static boolean recent(long time) {
        // A stored time counts as fresh within 5 s of now, which leaves room for the test's own
        // running time.
        return Math.abs(System.currentTimeMillis() - time) < 5000;
    }

    @Test
    public void interstitialHonoursTheIntervalAndAlwaysRunsTheAction() {
        InterstitialAdManager inter = InterstitialAdManager.instance;
        assertFalse(ads.isAdLoaded());
        ads.showInterstitial(activity, action); // none held: runs at once, loads one
        assertEquals(1, runs.get());
        assertTrue(ads.isAdLoaded()); // never shown
        c.f.b.c.a.c0.a held = inter.interstitialAd;
        ads.showInterstitial(activity, action); // shown; action when dismissed; next one loaded
        assertEquals(2, runs.get());
        // A real show stores the interstitial time as now, which the following isAdLoaded check
        // reads as still inside the interval.
        assertTrue(recent(adPrefs().getLong(AdPrefs.instance.interTimeKey, -1)));
        assertNotSame(held, inter.interstitialAd);
        assertFalse(ads.isAdLoaded()); // within the interval
        held = inter.interstitialAd;
        ads.showInterstitial(activity, action); // gate closed: at once, ad kept
        assertEquals(3, runs.get());
        assertSame(held, inter.interstitialAd);
        // Backdating by 301,000 ms puts the last show 301 s ago, one second past the 300 s default
        // checked in the settings test, so the gate opens again.
        adPrefs().edit().putLong(AdPrefs.instance.interTimeKey, System.currentTimeMillis() - 301_000).apply();
        assertTrue(ads.isAdLoaded()); // past the interval

        ads.loadInterstitial(activity); // an ad held: no new request
        assertSame(held, inter.interstitialAd);
        // Emptying the slot by hand isolates the isLoading check; otherwise the held ad alone
        // would block the request.
        inter.interstitialAd = null;
        inter.isLoading = true;
        ads.loadInterstitial(activity); // one request in flight already
        assertNull(inter.interstitialAd);
        inter.isLoading = false;
        m.failLoads = true;
        ads.loadInterstitial(activity);
        assertFalse(inter.isLoading); // a failed load frees the next try
        m.failLoads = false;
        ads.loadInterstitial(activity);
        assertNotNull(inter.interstitialAd);
    }

    @Test
    public void nativeAdFillsItsViewsByTheAssetRulesAndHidesOnFailure() {
        // The view is built under the app theme rather than the plain test activity's theme.
        NativeAdSmall ad = new NativeAdSmall(new ContextThemeWrapper(activity, R.style.AppTheme), null);
        View icon = new View(activity);
        ad.setVisibility(GONE);
        // The view starts GONE, so the check that follows shows that a successful load makes it
        // visible; the expected texts are built from the native unit id string.
        AdManager.loadNativeAd(ads, activity, ad, null, null, 12);
        String unit = activity.getString(R.string.ad_native_id);
        assertEquals(VISIBLE, ad.getVisibility());
        assertEquals("Test ad " + unit, ad.getTitleView().getText().toString());
        assertEquals("A plain native ad for " + unit, ad.getSubTitleView().getText().toString());
        assertEquals("Open", ad.getCallActionButtonView().getText().toString());
        assertEquals("Free", ad.getPriceView().getText().toString());
        assertEquals(4.5f, ad.getRatingBarView().getRating(), 0f);
        assertEquals(VISIBLE, ad.getRatingBarView().getVisibility());
        assertSame(ad.getTitleView(), ad.getAdView().headlineView);

        // With only the values given here, the rating, price, subtitle and icon views are expected
        // to be hidden while the title stays shown.
        ad.setNativeAd(new b("Title", null, "Go", null, 0.0, null));
        for (View v : Arrays.asList(ad.getRatingBarView(), ad.getPriceView(), ad.getSubTitleView(), ad.getIconView())) {
            assertEquals(GONE, v.getVisibility());
        }
        assertEquals(VISIBLE, ad.getTitleView().getVisibility());

        List<String> lines = c.f.d.c_2.b().d.a(c.f.d.l.e_2.class).a.f.lines;
        // The captured lines are cleared so only the failure line from this load is compared.
        lines.clear();
        m.failLoads = true;
        // This call passes an icon view, and the failure is expected to hide it along with the ad.
        AdManager.loadNativeAd(ads, activity, ad, icon, null, 8);
        assertEquals(GONE, ad.getVisibility());
        assertEquals(GONE, icon.getVisibility());
        assertEquals(Arrays.asList("load native ad failed : code = " + m.noFill(unit)), lines);
    }

    @Test
    public void rewardedIsRefusedWithinTheIntervalAndTheRewardStoresTheTime() {
        m.failLoads = true;
        // A failed load reports through the failure callback, not the action.
        ads.loadRewardedAd(activity, action, failed);
        assertEquals(1, fails.get());
        m.failLoads = false;
        ads.loadRewardedAd(activity, action, failed);
        c.f.b.c.a.h0.b held = RewardAdManager.instance.rewardedAd;
        assertNotNull(held);
        // The loading call and this one both run the action, so runs reaches 2 while the held ad
        // stays the same object.
        ads.loadRewardedAd(activity, action, failed); // held ad reported, no new request
        assertEquals(2, runs.get());
        assertSame(held, RewardAdManager.instance.rewardedAd);

        AtomicInteger claims = new AtomicInteger();
        // Showing grants the reward once through the given callback, empties the slot and stores
        // the reward time.
        ads.showRewardedAd(activity, count(claims));
        assertEquals(1, claims.get());
        assertNull(RewardAdManager.instance.rewardedAd);
        assertTrue(recent(adPrefs().getLong(AdPrefs.instance.rewardTimeKey, -1)));
        ads.loadRewardedAd(activity, action, failed); // within the interval
        assertEquals(2, fails.get());
        assertEquals(2, runs.get());
        assertNull(RewardAdManager.instance.rewardedAd);
    }

    @Test
    public void appOpenRunsTheActionOnce() {
        ads.loadAppOpenAd(activity, action); // shown and closed
        assertEquals(1, runs.get());
        m.failLoads = true;
        ads.loadAppOpenAd(activity, action); // failed load
        assertEquals(2, runs.get());
        // Idling 11 s runs the two 10 s fallbacks left by the loads above; both loads had already
        // answered, so runs stays at 2.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS); // the 10 s fallbacks find it done
        assertEquals(2, runs.get());

        ads.loadAppOpenAd(activity, action);
        // Clearing loaded makes this load look unanswered to its fallback: the show already ran
        // the action, to 3, the fallback has not fired at 9 s, and by 11 s it fires and runs the
        // action a fourth time.
        OnceGuard.instance.loaded = false; // as if the load had not answered
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertEquals(3, runs.get());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(4, runs.get());
    }

    @Test
    public void remoteSettingsStoreDefaultsApplyRulesAndRetry() throws Exception {
        AdRemoteConfig config = AdRemoteConfig.instance;
        PrefStore store = PrefStore.instance.getInstance();
        // Before any fetch the store holds the defaults: 300 s between interstitials, 60 min
        // between rewards and notification hour 20.
        assertEquals(300L, (long) store.get("interval_inter_ad_sec", long.class, 0L));
        assertEquals(60L, (long) store.get("interval_reward_ad_min", long.class, 0L));
        assertEquals(Arrays.asList(20), store.get("hour_show_notification", AdRemoteConfig.HourList.class, null).hours);

        File file = File.createTempFile("remote", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), ("{\"version_code\":5,\"interval_inter_ad_sec\":120,\"interval_reward_ad_min\":10,"
                + "\"interval_open_ad_sec\":11,\"hour_show_notification\":\"8-20-x\",\"max_click_per_day\":1,"
                + "\"key_rate_of_item\":7,\"active_active_online_3\":2,\"active_top_chart_3\":1}").getBytes());
        // In this test the fetch reads the JSON file named by this system property.
        System.setProperty(FILE, file.getPath());
        config.fetchRemoteConfig(action);
        assertEquals(1, runs.get());
        assertEquals(5, config.appVersionCode);
        assertEquals(120L, config.interstitialIntervalSec);
        assertEquals(60L, config.rewardIntervalMin);
        assertEquals(11L, (long) store.get("interval_open_ad_sec", long.class, 0L));
        // The expected values show the rules the fetch applies: "8-20-x" gives hours [20, 8], the
        // reward interval stays 60 though the file gives 10, a max_click_per_day of 1 is stored as
        // 3, and active values 2 and 1 store false and true.
        assertEquals(Arrays.asList(20, 8), config.hourShowNotification.hours);
        assertEquals(3, (int) store.get("max_click_per_day", int.class, 0));
        assertEquals(7, config.keyRateOfItem);
        assertFalse(store.get("active_active_online", boolean.class, true));
        assertTrue(store.get("active_top_chart", boolean.class, false));

        // With the property cleared the fetch fails, yet the action still runs and the click count
        // is reset to 0.
        System.clearProperty(FILE); // failed fetch
        config.fetchRemoteConfig(action);
        assertEquals(2, runs.get());
        assertEquals(0, config.clickCount);
        // With version_code 0 the file's interval of 200 is not applied and the earlier 120 stays,
        // although the action runs and the click count is 0 again.
        Files.write(file.toPath(), "{\"version_code\":0,\"interval_inter_ad_sec\":200}".getBytes());
        System.setProperty(FILE, file.getPath());
        config.fetchRemoteConfig(action);
        assertEquals(3, runs.get());
        assertEquals(0, config.clickCount);
        assertEquals(120L, config.interstitialIntervalSec);
    }
}
