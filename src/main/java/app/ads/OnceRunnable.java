/*
 * Runs its action at most once per guard. The flag is set before invoking, so an action that
 * throws still counts as run and is not retried.
 */
package app.ads;

import kotlin.jvm.functions.Function0;

public final class OnceRunnable implements Runnable {
    public final OnceGuard guard;
    public final Function0 action;

    public OnceRunnable(OnceGuard guard, Function0 action) {
        this.guard = guard;
        this.action = action;
    }

    @Override
    public final void run() {
        OnceGuard guard = this.guard;
        if (!guard.loaded) {
            guard.loaded = true;
            action.invoke();
        }
    }
}
