/*
 * A ProgressBar whose indeterminate and progress drawables both take the single progressColor from
 * XML. Without that attribute, or when built in code, the bar keeps its normal tint.
 */
package com.alletia.sbaseobjects.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.alletia.sbaseobjects.R;

/**
 * ProgressBar tinted with the progressColor attribute.
 */
public class SProgressBar extends ProgressBar {

    public SProgressBar(Context context) {
        // This constructor reads no attributes, so no tint is set.
        super(context);
    }

    public SProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttrs(context, attrs);
    }

    public SProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttrs(context, attrs);
    }

    private void readAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SProgressBar, 0, 0);
        if (a.hasValue(R.styleable.SProgressBar_progressColor)) {
            // Wrapping the colour in a ColorStateList gives every state the same tint.
            ColorStateList tint = ColorStateList.valueOf(a.getColor(R.styleable.SProgressBar_progressColor, 0));
            setIndeterminateTintList(tint);
            setProgressTintList(tint);
        }
        a.recycle();
    }
}
