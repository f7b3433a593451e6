package com.alletia.classes;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import java.io.IOException;
import java.util.Arrays;

/**
 * Span with a font from the "fonts/" assets, a colour and a text size.
 */
public class SNewsTypefaceSpan extends MetricAffectingSpan {
    private final Typeface typeface;
    private final int color;
    private final float size;

    public SNewsTypefaceSpan(Context context, String fontFile, int color, float size) {
        // fontFile must name a file under "fonts/" with its extension, as getTypefaceExtension
        // gives it.
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFile);
        this.color = color;
        this.size = size;
    }

    /**
     * The font file name of a family: the name with the extension of the file found under
     * "fonts/" (.ttf or .otf), or the name itself when none is found.
     */
    public static String getTypefaceExtension(Context context, String fontName) {
        try {
            String[] files = context.getAssets().list("fonts");
            // .ttf is tried before .otf, so a name with both files gets the .ttf one.
            for (String extension : new String[]{".ttf", ".otf"}) {
                if (files != null && Arrays.asList(files).contains(fontName + extension)) {
                    return fontName + extension;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fontName;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
        paint.setTextSize(size);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // Measuring and drawing take the same typeface and size, so the measured width matches
        // what is drawn; only drawing needs the colour.
        updateMeasureState(paint);
        paint.setColor(color);
    }
}
