/*
 * Routes interstitial, native, rewarded and app-open ad requests from one shared AdManager,
 * obtained through Companion.getInstance, to per-format helpers held in static instances:
 * InterstitialAdManager, AdHolder, RewardAdManager and OnceGuard. The interstitial and rewarded
 * flows depend on state kept outside this class. That state is the ad object each helper holds and
 * the time stamps in AdPrefs, and together they decide whether an ad is shown, loaded or skipped.
 * Callbacks from the caller run at once on some short paths and otherwise go to callback objects
 * built here. Each remote call sits in its own try block, and a RemoteException is passed with a
 * message to a g_2 method, after which execution continues past that block.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.view.View;

import app.ads.view.NativeAdContainer;

import c.f.b.c.a.u;
import c.f.b.c.c.s.g_2;
import c.f.b.c.h.a.ex2;
import c.f.b.c.h.a.gw2;
import c.f.b.c.h.a.hk;
import c.f.b.c.h.a.lq2;
import c.f.b.c.h.a.n1;
import c.f.b.c.h.a.nx2;
import c.f.b.c.h.a.o1;
import c.f.b.c.h.a.o5;
import c.f.b.c.h.a.ow2;
import c.f.b.c.h.a.pw2;
import c.f.b.c.h.a.qk;
import c.f.b.c.h.a.r2;
import c.f.b.c.h.a.uk;
import c.f.b.c.h.a.v;
import c.f.b.c.h.a.vw2;
import c.f.b.c.h.a.wg;
import c.f.b.c.h.a.zq2;
import app.util.AppUtilsKt;

import com.dorberix.player.R;
import com.google.android.gms.common.internal.Preconditions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AdManager {
    public static final Companion companion;
    public static AdManager instance;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Creates the shared AdManager on the first call and returns that same object on every
         * later call; nothing else assigns the static field.
         */
        public final AdManager getInstance() {
            if (AdManager.instance == null) {
                AdManager.instance = new AdManager();
            }
            AdManager adManager = AdManager.instance;
            Intrinsics.checkNotNull(adManager);
            return adManager;
        }
    }

    static {
        companion = new Companion(null);
    }

    public final void loadInterstitial(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        InterstitialAdManager.instance.loadInterstitialAd(context);
    }

    /**
     * True only when the interstitial helper's gate allows a show and an ad is already held; a
     * held ad alone is not enough.
     */
    public final boolean isAdLoaded() {
        InterstitialAdManager interstitialManager = InterstitialAdManager.instance;
        return interstitialManager.shouldShowInterstitial() && interstitialManager.interstitialAd != null;
    }

    public final void showInterstitial(Activity activity, Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(action, "action");
        InterstitialAdManager interstitialManager = InterstitialAdManager.instance;
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(action, "action");
        // When the gate refuses, the caller's action runs at once and neither the held ad nor the
        // stored time stamp is touched.
        if (!interstitialManager.shouldShowInterstitial()) {
            action.invoke();
            return;
        }
        c.f.b.c.a.c0.a interstitialAd = interstitialManager.interstitialAd;
        if (interstitialAd != null) {
            AdPrefs adPrefs = AdPrefs.instance;
            // The current time is written under interTimeKey before the ad is shown, so the stamp
            // is saved whether or not the show completes; apply() writes it asynchronously.
            SharedPreferences.Editor edit = adPrefs.getPrefs().edit();
            if (edit != null) {
                edit.putLong(adPrefs.interTimeKey, System.currentTimeMillis() - 1000 * 0L);
                edit.apply();
            }
            // The callback gets the helper, the action and the activity; on this branch the action
            // is not run here, so continuing after the ad depends on that callback.
            interstitialAd.b(new InterstitialAdCallback(interstitialManager, action, activity));
            // The field is read again before showing; if it is null by then, the method returns
            // without showing and without running the action.
            c.f.b.c.a.c0.a interstitialAd2 = interstitialManager.interstitialAd;
            if (interstitialAd2 != null) {
                interstitialAd2.d(activity);
                return;
            }
            return;
        }
        // The gate allows an ad but none is held, so a load starts for a later call and the action
        // runs now instead of waiting for that load.
        interstitialManager.loadInterstitialAd(activity);
        action.invoke();
    }

    // Default-argument form: bit 4 of the mask drops adIcon.
    public static void loadNativeAd(AdManager adManager, Context context, NativeAdContainer adView, View adIcon, Function0<Unit> onAdLoaded, int mask) {
        if ((mask & 4) != 0) {
            adIcon = null;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adView, "adView");
        // The AdHolder singleton is created lazily; once it exists, the check below always passes.
        if (AdHolder.instance == null) {
            AdHolder.instance = new AdHolder();
        }
        if (AdHolder.instance != null) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(adView, "adView");
            // The ad unit id comes from the ad_native_id string resource of the given context.
            String adUnitId = context.getString(R.string.ad_native_id);
            Intrinsics.checkNotNullExpressionValue(adUnitId, "context.getString(R.string.ad_native_id)");
            c.f.b.c.a.e_2.a builder = new c.f.b.c.a.e_2.a(context, adUnitId);
            // The load callback gets adView; the listener below gets adView and adIcon, where
            // adIcon is null when bit 4 of mask was set.
            NativeAdLoadCallback nativeAdLoadCallback = new NativeAdLoadCallback(adView, null);
            // Each registration on builder.b has its own try block, so a RemoteException in one
            // step still lets the listener, options and load steps run.
            try {
                builder.b.e5(new wg(nativeAdLoadCallback));
            } catch (RemoteException e) {
                g_2.A4("Failed to add google native ad listener", e);
            }
            NativeAdListener nativeAdListener = new NativeAdListener(adView, adIcon);
            try {
                builder.b.W0(new gw2(nativeAdListener));
            } catch (RemoteException e2) {
                g_2.A4("Failed to set AdListener.", e2);
            }
            // Options come from a fresh options builder, so every field read below holds that
            // builder's default; r2 wraps the video options only when they are not null.
            c.f.b.c.a.e0.c_2.a optionsBuilder = new c.f.b.c.a.e0.c_2.a();
            boolean returnUrlsForImageAssets = optionsBuilder.a;
            int mediaAspectRatio = optionsBuilder.b;
            boolean requestMultipleImages = optionsBuilder.c;
            int adChoicesPlacement = optionsBuilder.e;
            u videoOptions = optionsBuilder.d;
            boolean customMuteThisAd = optionsBuilder.f;
            try {
                builder.b.A5(new o5(4, returnUrlsForImageAssets, -1, requestMultipleImages, adChoicesPlacement, videoOptions != null ? new r2(videoOptions) : null, customMuteThisAd, mediaAspectRatio));
            } catch (RemoteException e3) {
                g_2.A4("Failed to specify native ad options", e3);
            }
            // The request is built from a request builder with no fields set here; a failed remote
            // load call is passed to g_2.n4 and is not retried.
            c.f.b.c.a.e_2 adLoader = builder.a();
            c.f.b.c.a.f_2.a requestBuilder = new c.f.b.c.a.f_2.a();
            o1 adRequest = new o1(requestBuilder.a, null);
            try {
                adLoader.c_4.I0(adLoader.a.a(adLoader.b, adRequest));
            } catch (RemoteException e4) {
                g_2.n4("Failed to load ad.", e4);
            }
        }
    }

    public final void loadRewardedAd(Context context, Function0<Unit> onLoaded, Function0<Unit> onLoadedFailed) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onLoaded, "onLoaded");
        Intrinsics.checkNotNullParameter(onLoadedFailed, "onLoadedFailed");
        RewardAdManager rewardManager = RewardAdManager.instance;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onLoaded, "onLoaded");
        Intrinsics.checkNotNullParameter(onLoadedFailed, "onLoadFailed");
        AdPrefs adPrefs = AdPrefs.instance;
        // The default of -1 means no reward time was ever saved; the interval check is then
        // skipped and loading is allowed.
        long lastShown = adPrefs.getPrefs().getLong(adPrefs.rewardTimeKey, -1L);
        boolean canLoad = true;
        if (lastShown >= 0) {
            // rewardIntervalMin is multiplied by 1000 to get milliseconds. For example, 60 gives
            // 60000 ms, and a stamp 30000 ms old fails the check, so onLoadedFailed runs. Math.abs
            // also makes a stamp in the future count by its distance from now.
            long interval = AdRemoteConfig.instance.rewardIntervalMin * 1000L;
            canLoad = Math.abs(System.currentTimeMillis() - lastShown) > interval;
        }
        if (!canLoad) {
            onLoadedFailed.invoke();
        } else if (rewardManager.rewardedAd != null) {
            onLoaded.invoke();
        } else {
            String adUnitId = context.getString(R.string.ad_reward);
            Intrinsics.checkNotNullExpressionValue(adUnitId, "context.getString(R.string.ad_reward)");
            // The callback gets the manager and both caller callbacks; neither callback runs here
            // on this path, so the outcome reaches the caller only through it.
            RewardAdLoadCallback rewardAdLoadCallback = new RewardAdLoadCallback(rewardManager, onLoaded, onLoadedFailed);
            c.f.b.c.a.f_2.a requestBuilder = new c.f.b.c.a.f_2.a();
            o1 adRequest = new o1(requestBuilder.a, null);
            Preconditions.checkNotNull(context, "Context cannot be null.");
            Preconditions.checkNotNull(adUnitId, "AdUnitId cannot be null.");
            Preconditions.checkNotNull(rewardAdLoadCallback, "LoadCallback cannot be null.");
            qk rewardedLoader = new qk(context, adUnitId);
            try {
                hk remoteLoader = rewardedLoader.a;
                // If the loader has no remote object, no request is made and neither onLoaded nor
                // onLoadedFailed is called.
                if (remoteLoader != null) {
                    remoteLoader.M3(ow2.a.a(rewardedLoader.b, adRequest), new uk(rewardAdLoadCallback, rewardedLoader));
                }
            } catch (RemoteException e) {
                g_2.I4("#007 Could not call remote method.", e);
            }
        }
    }

    public final void showRewardedAd(Activity activity, Function0<Unit> onClaim) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(onClaim, "onClaim");
        RewardAdManager rewardManager = RewardAdManager.instance;
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(onClaim, "onClaim");
        // onClaim goes only to the listener passed to the show call; it is never run directly
        // here.
        UserRewardListener userRewardListener = new UserRewardListener(rewardManager, onClaim);
        c.f.b.c.a.h0.b rewardedAd = rewardManager.rewardedAd;
        // With no held ad nothing is shown, and this call never reaches onClaim.
        if (rewardedAd != null) {
            rewardedAd.a(activity, userRewardListener);
        }
        // The field is cleared after one show attempt, and also when none was held, so the next
        // loadRewardedAd requests a new ad instead of reusing this one.
        rewardManager.rewardedAd = null;
    }

    public final void loadAppOpenAd(Activity activity, Function0<Unit> actions) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(actions, "actions");
        // OnceGuard is created lazily and shared. Its loaded flag is reset to false below, and the
        // same object goes to the load callback and to the delayed OnceRunnable.
        if (OnceGuard.instance == null) {
            OnceGuard.instance = new OnceGuard();
        }
        OnceGuard appOpenManager = OnceGuard.instance;
        if (appOpenManager != null) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(actions, "action");
            appOpenManager.loaded = false;
            c.f.b.c.a.f_2.a requestBuilder = new c.f.b.c.a.f_2.a();
            n1 requestParcel = requestBuilder.a;
            requestParcel.m = 10000;
            o1 adRequest = new o1(requestParcel, null);
            String adUnitId = activity.getString(R.string.ad_open_app_id);
            Intrinsics.checkNotNullExpressionValue(adUnitId, "activity.getString(R.string.ad_open_app_id)");
            RewardedAdLoadCallback appOpenAdLoadCallback = new RewardedAdLoadCallback(appOpenManager, actions, activity);
            Preconditions.checkNotNull(activity, "Context cannot be null.");
            Preconditions.checkNotNull(adUnitId, "adUnitId cannot be null.");
            // zq2 keeps these arguments in its fields; the try block builds its remote object from
            // them and uses that object only when it is not null.
            zq2 appOpenLoader = new zq2(activity, adUnitId, adRequest, 1, appOpenAdLoadCallback);
            try {
                appOpenLoader.a = (v) new ex2(nx2.g.b, appOpenLoader.b, pw2.v(), appOpenLoader.c_4, appOpenLoader.g).d(appOpenLoader.b, false);
                vw2 callbackWrapper = new vw2(appOpenLoader.e);
                v remoteLoader = appOpenLoader.a;
                if (remoteLoader != null) {
                    remoteLoader.F1(callbackWrapper);
                    appOpenLoader.a.S4(new lq2(appOpenLoader.f, appOpenLoader.c_4));
                    appOpenLoader.a.I0(appOpenLoader.h.a(appOpenLoader.b, appOpenLoader.d));
                }
            } catch (RemoteException e) {
                g_2.I4("#007 Could not call remote method.", e);
            }
            // The delayed OnceRunnable is scheduled 10000 ms later on the main thread even when
            // the remote calls threw or the remote object was null.
            AppUtilsKt.postDelayedOnMain(10000L, new OnceRunnable(appOpenManager, actions));
        }
    }
}
