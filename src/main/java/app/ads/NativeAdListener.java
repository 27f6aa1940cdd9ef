/*
 * Listener for a native ad load into a NativeAdContainer. On failure, c() records the error in the
 * Crashlytics log and then hides the container and, if given, the placeholder view, so no empty ad
 * slot stays on screen. m0() opens the preference file named by AdStatusKeys and reads its click
 * count, getting 0 when none is stored.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.ads.view.NativeAdContainer;

import app.util.AppUtilsKt;
import c.f.d.l.f.g.v;

import com.dorberix.player.TbApplication;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class NativeAdListener extends c.f.b.c.a.c_2 {
    public final NativeAdContainer adView;
    public final View placeholderView;

    public NativeAdListener(NativeAdContainer adView, View placeholderView) {
        this.adView = adView;
        this.placeholderView = placeholderView;
    }

    @Override
    public void c(c.f.b.c.a.m error) {
        Intrinsics.checkNotNullParameter(error, "error");
        String message = "load native ad failed : code = " + error;
        StackTraceElement element = new Throwable().getStackTrace()[1];
        // record the failure in the Crashlytics log
        c.f.d.c_2 firebaseApp = c.f.d.c_2.b();
        firebaseApp.a();
        c.f.d.l.e_2 crashlytics = firebaseApp.d.a(c.f.d.l.e_2.class);
        // Throws with this message if Crashlytics is not registered in the Firebase app; that
        // throw comes before the views are hidden, so they stay as they were in that case.
        Objects.requireNonNull(crashlytics, "FirebaseCrashlytics component is not present.");
        String logMessage = "load native ad failed : code = " + error;
        v reporter = crashlytics.a;
        Objects.requireNonNull(reporter);
        long currentTimeMillis = System.currentTimeMillis();
        c.f.d.l.f.g.q controller = reporter.f;
        controller.d.b(new c.f.d.l.f.g.r(controller, currentTimeMillis - reporter.c_4, logMessage));
        AppUtilsKt.gone(adView);
        // The placeholder is optional; null means only the ad container is hidden.
        if (placeholderView != null) {
            AppUtilsKt.gone(placeholderView);
        }
    }

    @Override
    public void m0() {
        AdStatusKeys.Companion statusCompanion = AdStatusKeys.companion;
        Objects.requireNonNull(statusCompanion);
        AdStatusKeys keys = AdStatusKeys.instance;
        Objects.requireNonNull(keys);
        // Opened the same way as AdPrefs.getPrefs, but with the file name from AdStatusKeys.
        SharedPreferences sharedPreferences = TbApplication.companion.getAppContext().getSharedPreferences(keys.preferenceName, Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "TbApplication.appContext…xt.MODE_PRIVATE\n        )");
        sharedPreferences.getInt(keys.clickCountKey, 0);
        StackTraceElement element = new Throwable().getStackTrace()[1];
        Objects.requireNonNull(statusCompanion);
        Objects.requireNonNull(AdStatusKeys.instance);
    }
}
