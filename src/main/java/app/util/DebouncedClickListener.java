package app.util;

import android.os.SystemClock;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Click listener that passes a click on only when the previous one it passed on was at least
 * MIN_INTERVAL_MS ago, so a double tap runs the action once.
 */
public final class DebouncedClickListener implements View.OnClickListener {
    public static final long MIN_INTERVAL_MS = 500L;
    private final Function1<View, Unit> onClick;
    private long lastClickAt = Long.MIN_VALUE;

    public DebouncedClickListener(Function1<View, Unit> onClick) {
        this.onClick = onClick;
    }

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickAt != Long.MIN_VALUE && now - lastClickAt < MIN_INTERVAL_MS) {
            return;
        }
        lastClickAt = now;
        onClick.invoke(view);
    }
}
