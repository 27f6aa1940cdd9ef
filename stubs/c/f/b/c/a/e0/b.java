// Stand-in for com.google.android.gms.ads.nativead.NativeAd (the ads SDK, shrunk to
// c.f.b.c.a.e0.b), with its Image (b_2) and OnNativeAdLoadedListener (c_2).
package c.f.b.c.a.e0;

import android.graphics.drawable.Drawable;

/**
 * Unlike the SDK's abstract NativeAd, this stub is a plain holder whose getters return its
 * constructor's values.
 */
public class b {
    public final String headline;
    public final String body;
    public final String callToAction;
    public final String price;
    public final Double starRating;
    public final b_2 icon;

    public b(String headline, String body, String callToAction, String price, Double starRating, b_2 icon) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.price = price;
        this.starRating = starRating;
        this.icon = icon;
    }

    // getBody
    public String a() {
        return body;
    }

    // getCallToAction
    public String b() {
        return callToAction;
    }

    // getHeadline
    public String c() {
        return headline;
    }

    // getIcon
    public b_2 d() {
        return icon;
    }

    // getPrice
    public String e() {
        return price;
    }

    // getStarRating
    public Double f() {
        return starRating;
    }

    public static class b_2 {
        public final Drawable drawable;

        public b_2(Drawable drawable) {
            this.drawable = drawable;
        }

        // getDrawable
        public Drawable a() {
            return drawable;
        }
    }

    public interface c_2 {
        // onNativeAdLoaded
        void a(b nativeAd);
    }
}
