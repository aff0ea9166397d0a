/*
 * An image view whose bottom, left and right edges fade only while their flags are set. The
 * constructor turns on both fading-edge directions, and each overridden strength getter then
 * returns 1 for a flagged edge and 0 otherwise. Each setter calls invalidate so the next draw
 * picks up the change.
 */
package com.example.muzickaaplikacija;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose chosen edges fade out, through the view's own fading edges.
 */
public class FadingImageView extends AppCompatImageView {
    private boolean fadeBottom, fadeLeft, fadeRight;

    public FadingImageView(Context context) {
        this(context, null);
    }

    public FadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalFadingEdgeEnabled(true);
        setHorizontalFadingEdgeEnabled(true);
    }

    public void setEdgeLength(int length) {
        // Converts dp to pixels. A length of 24 on a density-2.0 screen gives 48 px, and the cast
        // truncates any fraction.
        setFadingEdgeLength((int) (length * getResources().getDisplayMetrics().density));
    }

    public void setFadeBottom(boolean fade) {
        fadeBottom = fade;
        invalidate();
    }

    public void setFadeRight(boolean fade) {
        fadeRight = fade;
        invalidate();
    }

    public void setFadeLeft(boolean fade) {
        fadeLeft = fade;
        invalidate();
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return fadeBottom ? 1f : 0f;
    }

    @Override
    protected float getLeftFadingEdgeStrength() {
        return fadeLeft ? 1f : 0f;
    }

    @Override
    protected float getRightFadingEdgeStrength() {
        return fadeRight ? 1f : 0f;
    }
}
