// Stand-in for the ads SDK's native ad options parcel (shrunk to c.f.b.c.h.a.o5); only passed along.
package c.f.b.c.h.a;

public final class o5 {
    public o5(int version, boolean returnUrlsForImageAssets, int imageOrientation, boolean requestMultipleImages,
              int adChoicesPlacement, r2 videoOptions, boolean customMuteThisAd, int mediaAspectRatio) {
    }
}
