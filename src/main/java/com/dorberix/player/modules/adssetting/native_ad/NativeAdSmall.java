/*
 * The constructor inflates view_native_ad_small into this container and looks up the NativeAdView
 * and six asset views once by id. The overridden getters then hand those same views to
 * NativeAdContainer.
 */
package com.dorberix.player.modules.adssetting.native_ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;

import app.ads.view.NativeAdContainer;

import com.dorberix.player.R;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * The small native ad: icon, title, body, call-to-action, rating and price, without a media view.
 * It inflates its own layout, view_native_ad_small.
 */
public final class NativeAdSmall extends NativeAdContainer {
    private final NativeAdView adView;
    private final ImageView iconView;
    private final AppCompatTextView titleView;
    private final AppCompatTextView subTitleView;
    private final AppCompatTextView callActionButtonView;
    private final AppCompatRatingBar ratingBarView;
    private final AppCompatTextView priceView;

    public NativeAdSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view first is what lets the following findViewById calls find the
        // layout's children; an id missing from the layout would leave its field null.
        LayoutInflater.from(context).inflate(R.layout.view_native_ad_small, this, true);
        this.adView = findViewById(R.id.adView);
        this.iconView = findViewById(R.id.adIcon);
        this.titleView = findViewById(R.id.adTitle);
        // The adBody view serves as the subtitle.
        this.subTitleView = findViewById(R.id.adBody);
        // The call to action is a text view here, not a Button type.
        this.callActionButtonView = findViewById(R.id.adCallToAction);
        this.ratingBarView = findViewById(R.id.adRatingBar);
        this.priceView = findViewById(R.id.adPrice);
    }

    @Override
    public NativeAdView getAdView() {
        return adView;
    }

    @Override
    public ImageView getIconView() {
        return iconView;
    }

    @Override
    public AppCompatRatingBar getRatingBarView() {
        return ratingBarView;
    }

    @Override
    public AppCompatTextView getSubTitleView() {
        return subTitleView;
    }

    @Override
    public AppCompatTextView getTitleView() {
        return titleView;
    }

    @Override
    public AppCompatTextView getCallActionButtonView() {
        return callActionButtonView;
    }

    @Override
    public AppCompatTextView getPriceView() {
        return priceView;
    }
}
