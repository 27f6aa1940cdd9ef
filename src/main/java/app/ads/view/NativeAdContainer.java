/*
 * Base view for native ad layouts: subclasses supply the NativeAdView and its asset views, and
 * setNativeAd copies a loaded ad's assets into them and registers them with the NativeAdView.
 * NativeAdLoadCallback calls setNativeAd before making the container visible. The media view
 * defaults to null and may be left out; the rating bar and price view are null-checked on every
 * access, while the icon, title, body and call-to-action getters are used as non-null.
 */
package app.ads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;

import c.f.b.c.a.e0.b;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import kotlin.jvm.internal.Intrinsics;

public abstract class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Layouts without a media view keep this null default, and setNativeAd then skips registering
     * one.
     */
    public MediaView getMediaView() {
        return null;
    }

    public abstract NativeAdView getAdView();

    public abstract ImageView getIconView();

    public abstract AppCompatRatingBar getRatingBarView();

    public abstract AppCompatTextView getSubTitleView();

    public abstract AppCompatTextView getTitleView();

    public abstract AppCompatTextView getCallActionButtonView();

    public abstract AppCompatTextView getPriceView();

    /**
     * Each asset is shown (VISIBLE) when present and hidden (GONE) when null. A reused
     * container therefore shows no stale field, though text is only replaced for present assets.
     */
    public final void setNativeAd(b nativeAd) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        // Every asset is read before any view changes; each may be null and is checked below.
        b.b_2 icon = nativeAd.d();
        Double rating = nativeAd.f();
        String title = nativeAd.c();
        String callToAction = nativeAd.b();
        String price = nativeAd.e();
        String body = nativeAd.a();
        if (icon != null) {
            getIconView().setImageDrawable(icon.a());
            getIconView().setVisibility(View.VISIBLE);
        } else {
            // Hiding leaves the previous drawable in place; it is only replaced when a new icon is
            // present.
            getIconView().setVisibility(View.GONE);
        }
        // Only a positive rating shows the bar: 4.5 is set as 4.5f and shown, while 0.0 hides it
        // exactly like a missing rating.
        if (rating != null && rating > 0.0F) {
            RatingBar ratingBarView = getRatingBarView();
            if (ratingBarView != null) {
                ratingBarView.setRating((float) rating.doubleValue());
            }
            RatingBar ratingBarView1 = getRatingBarView();
            if (ratingBarView1 != null) {
                ratingBarView1.setVisibility(View.VISIBLE);
            }
        } else {
            RatingBar ratingBarView = getRatingBarView();
            if (ratingBarView != null) {
                ratingBarView.setVisibility(View.GONE);
            }
        }
        // The body text fills the subtitle view, which is also the view registered as the ad body
        // below.
        if (body != null) {
            getSubTitleView().setText(body);
            getSubTitleView().setVisibility(View.VISIBLE);
        } else {
            getSubTitleView().setVisibility(View.GONE);
        }
        if (title != null) {
            getTitleView().setText(title);
            getTitleView().setVisibility(View.VISIBLE);
        } else {
            getTitleView().setVisibility(View.GONE);
        }
        if (callToAction != null) {
            getCallActionButtonView().setText(callToAction);
            getCallActionButtonView().setVisibility(View.VISIBLE);
        } else {
            getCallActionButtonView().setVisibility(View.GONE);
        }
        if (price != null) {
            // The price getter is called again for each step and checked every time, so a layout
            // may return null to have no price field.
            TextView priceView = getPriceView();
            if (priceView != null) {
                priceView.setText(price);
            }
            TextView priceView1 = getPriceView();
            if (priceView1 != null) {
                priceView1.setVisibility(View.VISIBLE);
            }
        } else {
            TextView priceView = getPriceView();
            if (priceView != null) {
                priceView.setVisibility(View.GONE);
            }
        }
        // The media view (if any) and the call-to-action, title and body views are registered
        // before setNativeAd is called last, so the ad is attached to a set-up view.
        if (getMediaView() != null) {
            getAdView().setMediaView(getMediaView());
        }
        getAdView().setCallToActionView(getCallActionButtonView());
        getAdView().setHeadlineView(getTitleView());
        getAdView().setBodyView(getSubTitleView());
        getAdView().setNativeAd(nativeAd);
    }
}
