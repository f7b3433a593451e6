/*
 * Subclass of SButton that adds nothing of its own. Each of its three constructors forwards its
 * arguments unchanged, so it inflates from code or XML just as SButton does.
 */
package com.zentavia.hospitalgranollers.customstuff.views;

import android.content.Context;
import android.util.AttributeSet;

import com.alletia.sbaseobjects.views.SButton;

public class SHButton extends SButton {

    public SHButton(Context context) {
        super(context);
    }

    public SHButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SHButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
