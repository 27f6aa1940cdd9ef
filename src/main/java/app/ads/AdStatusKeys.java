/*
 * Holds one shared instance carrying two fixed strings set in its constructor: the name of a
 * preference file and the key for an ad click count stored there.
 */
package app.ads;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AdStatusKeys {
    public static final Companion companion;
    public static AdStatusKeys instance;
    public final String clickCountKey;
    public final String preferenceName;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }
    }

    static {
        companion = new Companion(null);
        instance = new AdStatusKeys();
    }

    public AdStatusKeys() {
        this.preferenceName = "main.app.ad.status.preference";
        this.clickCountKey = "main.app.ad.status.click.count.key";
    }
}
