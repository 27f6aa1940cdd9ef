/*
 * Process-wide holder for at most one rewarded ad: RewardAdLoadCallback stores it on load and
 * UserRewardListener clears it once the reward is earned.
 */
package app.ads;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RewardAdManager {
    public static final RewardAdManagerCompanion companion = new RewardAdManagerCompanion(null);
    public static RewardAdManager instance = new RewardAdManager();
    public c.f.b.c.a.h0.b rewardedAd;

    public static final class RewardAdManagerCompanion {
        public RewardAdManagerCompanion() {
        }

        public RewardAdManagerCompanion(DefaultConstructorMarker marker) {
        }
    }
}
