/*
 * Routes boolean LiveData updates from BasePlayerActivity.bindObservers to the shared player view,
 * choosing the action by the kind code fixed at construction.
 */
package app.ui.baseplayer;

import androidx.lifecycle.Observer;

import app.ui.dialog.BasePlayerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shared observer for the player's boolean LiveData: kind 0 updates loading,
 * kind 1 updates shuffle, kind 2 removes the player view when true.
 */
public final class DispatchObserver<T> implements Observer {
    public final int kind;
    /**
     * Held as Object and cast to BasePlayerActivity on every update, so each kind requires an
     * instance of that type.
     */
    public final Object activity;

    private static void updateShuffle(BasePlayerActivity basePlayerActivity, Boolean bool) {
        BasePlayerView player = basePlayerActivity.getPlayer();
        // A null LiveData value fails this check before the player view is touched.
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        player.setShuffleEnable(bool.booleanValue());
    }

    private static void updateLoading(BasePlayerActivity basePlayerActivity, Boolean bool) {
        BasePlayerView player = basePlayerActivity.getPlayer();
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        // The loading flag is forwarded whether or not the player is currently attached to the
        // container.
        player.setIsLoading(bool.booleanValue());
    }

    public DispatchObserver(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object t) {
        switch (this.kind) {
            case 0:
                updateLoading((BasePlayerActivity) this.activity, (Boolean) t);
                return;
            case 1:
                updateShuffle((BasePlayerActivity) this.activity, (Boolean) t);
                return;
            case 2:
                Boolean bool = (Boolean) t;
                Intrinsics.checkNotNullExpressionValue(bool, "it");
                // A false value, including the reset written just below, is ignored, so only true
                // values remove the player.
                if (bool.booleanValue()) {
                    BasePlayerActivity.removePlayerView((BasePlayerActivity) this.activity);
                    // Taken back, so a screen made again later does not remove a new song's player.
                    ((BasePlayerActivity) this.activity).getViewModel().closePlayer.setValue(Boolean.FALSE);
                    return;
                }
                return;
            default:
                throw null;
        }
    }
}
