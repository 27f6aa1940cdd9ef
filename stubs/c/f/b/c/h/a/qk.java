// Stand-in for the ads SDK's rewarded ad (shrunk to c.f.b.c.h.a.qk). Showing it earns the reward
// at once.
package c.f.b.c.h.a;

import android.app.Activity;
import android.content.Context;

import c.f.b.c.a.p;

public final class qk extends c.f.b.c.a.h0.b {
    public final hk a;
    public final Context b;

    public qk(Context context, String adUnitId) {
        this.a = new hk(adUnitId);
        this.b = context;
    }

    @Override
    public void a(Activity activity, p rewardListener) {
        rewardListener.a(new c.f.b.c.a.h0.a());
    }
}
