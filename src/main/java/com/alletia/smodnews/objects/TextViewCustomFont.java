package com.alletia.smodnews.objects;

import android.content.Context;
import android.util.AttributeSet;

import com.alletia.classes.SNewsTypefaceSpan;
import com.alletia.sbaseobjects.views.STextView;

/**
 * STextView whose font is given by family name, as the news styles name it; an empty name keeps
 * the current font.
 */
public class TextViewCustomFont extends STextView {

    public TextViewCustomFont(Context context) {
        super(context);
    }

    public TextViewCustomFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewCustomFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCustomFontByFontName(String fontName, Context context) {
        if (fontName != null && !fontName.equals("")) {
            // The family name is turned into a font file before it is applied.
            setCustomFontByFontFile(SNewsTypefaceSpan.getTypefaceExtension(context, fontName), context);
        }
    }
}
