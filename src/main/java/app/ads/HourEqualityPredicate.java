/*
 * Tests whether a given hour equals the hour captured at construction; updateHours passes it to
 * addIfNoneMatch to skip duplicates.
 */
package app.ads;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HourEqualityPredicate extends Lambda<Boolean> implements Function1<Integer, Boolean> {
    public final int hour;

    public HourEqualityPredicate(int hour) {
        super(1);
        this.hour = hour;
    }

    @Override
    public Boolean invoke(Integer hour) {
        return Boolean.valueOf(hour.intValue() == this.hour);
    }
}
