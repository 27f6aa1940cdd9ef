/*
 * Measures like RoundedImageView, then replaces the height with the width, so a view laid out 320
 * px wide ends up 320 px tall whatever height its layout asked for.
 */
package com.dorberix.player.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * A rounded image kept square: its height always equals its measured width.
 */
public class SquareHorizontalRoundImageView extends RoundedImageView {
    public SquareHorizontalRoundImageView(Context context) {
        super(context);
    }

    public SquareHorizontalRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareHorizontalRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measure must run first so getMeasuredWidth holds this pass's width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
