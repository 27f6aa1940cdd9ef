/*
 * One-shot flag shared by OnceRunnable and RewardedAdLoadCallback; each checks and sets loaded, so
 * only the first of them to run does its work.
 */
package app.ads;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OnceGuard {
    public static OnceGuard instance;
    public static final OnceGuardCompanion companion = new OnceGuardCompanion(null);
    public boolean loaded;

    public static final class OnceGuardCompanion {
        public OnceGuardCompanion() {
        }

        public OnceGuardCompanion(DefaultConstructorMarker marker) {
        }
    }
}
