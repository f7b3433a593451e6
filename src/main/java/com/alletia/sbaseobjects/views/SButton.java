/*
 * A button that applies CustomFont's font rule in every constructor. The code-only constructor
 * passes no attributes, so only R.string.default_font can apply there.
 */
package com.alletia.sbaseobjects.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button with the custom font of the customFont attribute (or the default font).
 */
public class SButton extends AppCompatButton {

    public SButton(Context context) {
        super(context);
        CustomFont.apply(this, context, null);
    }

    public SButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFont.apply(this, context, attrs);
    }

    /**
     * defStyleAttr goes only to the superclass; CustomFont reads customFont without it.
     */
    public SButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CustomFont.apply(this, context, attrs);
    }
}
