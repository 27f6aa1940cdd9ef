package app.ads;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Only a companion and a static slot; instance starts null and AdManager.loadNativeAd creates it on
 * first use.
 */
public final class AdHolder {
    public static final AdHolderCompanion companion = new AdHolderCompanion(null);
    public static AdHolder instance;

    public static final class AdHolderCompanion {
        public AdHolderCompanion() {
        }

        public AdHolderCompanion(DefaultConstructorMarker marker) {
        }
    }
}
