/*
 * Handles an earned reward: runs onReward, stores the current time under the AdPrefs reward key,
 * then drops the manager's cached ad so it is not offered again.
 */
package app.ads;

import android.content.SharedPreferences;

import java.util.Objects;

import kotlin.jvm.functions.Function0;

public final class UserRewardListener implements c.f.b.c.a.p {
    public final RewardAdManager manager;
    public final Function0 onReward;

    public UserRewardListener(RewardAdManager manager, Function0 onReward) {
        this.manager = manager;
        this.onReward = onReward;
    }

    @Override
    public final void a(c.f.b.c.a.h0.a rewardItem) {
        onReward.invoke();
        Objects.requireNonNull(AdPrefs.companion);
        AdPrefs prefs = AdPrefs.instance;
        SharedPreferences.Editor editor = prefs.getPrefs().edit();
        if (editor != null) {
            editor.putLong(prefs.rewardTimeKey, System.currentTimeMillis());
            // apply() writes to disk in the background, so this call does not block.
            editor.apply();
        }
        manager.rewardedAd = null;
    }
}
