/*
 * Sets a TextView's typeface from a font file in the "fonts/" assets folder. The file name comes
 * from the view's customFont XML attribute when one is given, otherwise from
 * R.string.default_font. SButton and SEditText call this from their constructors.
 */
package com.alletia.sbaseobjects.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.alletia.sbaseobjects.R;

/**
 * The font rule of STextView for the other text views of the library: the customFont attribute,
 * or else R.string.default_font, loaded from the "fonts/" assets folder.
 */
class CustomFont {

    private CustomFont() {
    }

    static void apply(TextView view, Context context, AttributeSet attrs) {
        // In the layout editor's preview, the view keeps its default typeface.
        if (view.isInEditMode()) return;

        String fontFile = context.getString(R.string.default_font);
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomFontStyleable, 0, 0);
            // When the attribute is present it replaces the default even if its value is empty,
            // and an empty value then stops at the check below.
            if (a.hasValue(R.styleable.CustomFontStyleable_customFont))
                fontFile = a.getString(R.styleable.CustomFontStyleable_customFont);
            a.recycle();
        }
        // An empty name keeps the view's current typeface.
        if (TextUtils.isEmpty(fontFile)) return;

        // A missing or unreadable file is logged, not thrown, so the view is still built.
        try {
            view.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFile));
        } catch (Exception e) {
            Log.e(view.getClass().getSimpleName(), "Could not get typeface: " + e.getMessage() + " path: fonts/" + fontFile);
        }
    }
}
