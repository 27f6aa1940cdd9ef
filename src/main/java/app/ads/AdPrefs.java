/*
 * Names one private preference file and two timestamp keys for the ad code, and opens that file
 * through the application context on demand. InterstitialAdManager reads the interstitial key to
 * space out shows, and UserRewardListener writes the reward key when a reward is earned.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorberix.player.TbApplication;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AdPrefs {
    public static final AdPrefsCompanion companion = new AdPrefsCompanion(null);
    /**
     * Built eagerly when the class loads, so callers can read this static field without creating
     * it first.
     */
    public static AdPrefs instance = new AdPrefs();
    public final String prefsName;
    public final String rewardTimeKey;
    public final String interTimeKey;

    public AdPrefs() {
        this.prefsName = "main.app.settings.preference";
        this.rewardTimeKey = "reward.ad.show.time_key";
        this.interTimeKey = "inter.ad.show.time_key";
    }

    /**
     * Looked up on every call. Android returns one shared instance per
     * file name, so a value written through one result is seen through the next.
     */
    public final SharedPreferences getPrefs() {
        SharedPreferences sharedPreferences = TbApplication.companion.getAppContext().getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
        // Throws at once if the platform ever returned null, instead of handing null on to
        // callers.
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "TbApplication.appContext…xt.MODE_PRIVATE\n        )");
        return sharedPreferences;
    }

    public static final class AdPrefsCompanion {
        public AdPrefsCompanion() {
        }

        public AdPrefsCompanion(DefaultConstructorMarker marker) {
        }
    }
}
