package app.ui.player;

import app.playback.PlaybackController;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Work for AppUtilsKt.launchIo that stops playback. It never suspends, so it returns its result
 * at once.
 */
public final class StopPlaybackAction implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Continuation<? super Unit> completion;

    public StopPlaybackAction(Continuation<? super Unit> completion) {
        this.completion = completion;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        PlaybackController.instance.stop();
        return Unit.INSTANCE;
    }
}
