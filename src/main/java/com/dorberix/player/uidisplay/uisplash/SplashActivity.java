package com.dorberix.player.uidisplay.uisplash;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import app.ads.AdRemoteConfig;
import app.ui.splashnav.NavigateToMainAction;
import app.ui.splashnav.StartMainActivityAction;
import app.util.AppUtilsKt;

import com.dorberix.player.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Launcher screen: fetches the remote settings, then shows the app-open ad (or waits for its
 * 10 s fallback) before MainActivity. Offline, it goes straight on.
 */
public final class SplashActivity extends AppCompatActivity {

    /**
     * Runs once the remote settings are fetched.
     */
    public static final class SplashActivityHolder implements Function0<Unit> {
        public final Activity activity;

        public SplashActivityHolder(Activity activity) {
            this.activity = activity;
        }

        @Override
        public Unit invoke() {
            AdManager.companion.getInstance().loadAppOpenAd(activity, new StartMainActivityAction(this));
            return Unit.INSTANCE;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        SplashActivityHolder holder = new SplashActivityHolder(this);
        if (AppUtilsKt.isOnline(this)) {
            AdRemoteConfig.instance.fetchRemoteConfig(holder);
        } else {
            new NavigateToMainAction(holder).invoke();
        }
    }
}
