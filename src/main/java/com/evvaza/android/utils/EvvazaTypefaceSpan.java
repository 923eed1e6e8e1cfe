package com.evvaza.android.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import androidx.annotation.NonNull;

/**
 * TypefaceSpan that draws with a loaded Typeface (e.g. an asset font) instead of a family name.
 * A null typeface leaves the text's own font.
 */
public class EvvazaTypefaceSpan extends TypefaceSpan {
    private final Typeface typeface;

    public EvvazaTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint paint) {
        applyTypeface(paint);
    }

    @Override
    public void updateMeasureState(@NonNull TextPaint paint) {
        applyTypeface(paint);
    }

    private void applyTypeface(Paint paint) {
        if (typeface == null) {
            return;
        }
        Typeface oldTypeface = paint.getTypeface();
        int oldStyle = oldTypeface != null ? oldTypeface.getStyle() : 0;
        // Keeps bold/italic requested by the text that the new font cannot provide itself.
        int fakeStyle = oldStyle & ~typeface.getStyle();
        if ((fakeStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fakeStyle & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface);
    }
}
