/*
 * Subclass of STextView whose three constructors forward unchanged to the superclass. Its one
 * override, setCustomFontByFontFile, only calls the superclass version, so font loading behaves as
 * in STextView.
 */
package com.zentavia.hospitalgranollers.customstuff.views;

import android.content.Context;
import android.util.AttributeSet;

import com.alletia.sbaseobjects.views.STextView;

public class SHTextView extends STextView {

    public SHTextView(Context context) {
        super(context);
    }

    public SHTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SHTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setCustomFontByFontFile(String filename, Context context) {
        super.setCustomFontByFontFile(filename, context);
    }
}
