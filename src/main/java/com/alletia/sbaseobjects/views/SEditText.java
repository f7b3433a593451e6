/*
 * A text field that applies CustomFont and can show a clear icon in its right compound-drawable
 * slot. A TextWatcher recomputes the icon after every edit. onTouchEvent empties the field when a
 * touch is released over that icon, and the watcher then hides the icon again.
 */
package com.alletia.sbaseobjects.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.alletia.sbaseobjects.R;

/**
 * EditText with the custom font of the customFont attribute and an optional clear button
 * (clearEnabled, clearDrawable) at its end, shown while the field has text.
 */
public class SEditText extends AppCompatEditText {

    /**
     * This is R.drawable.clear unless the clearDrawable attribute replaces it.
     */
    private Drawable clearDrawable;
    /**
     * Stays false unless clearEnabled is true in XML or setShowClearButton(true) is called.
     */
    private boolean showClearButton;

    public SEditText(Context context) {
        super(context);
        init(context, null);
    }

    public SEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        CustomFont.apply(this, context, attrs);

        clearDrawable = ContextCompat.getDrawable(context, R.drawable.clear);
        if (attrs != null) {
            // clearDrawable and clearEnabled are read from the same styleable set as customFont.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomFontStyleable, 0, 0);
            if (a.hasValue(R.styleable.CustomFontStyleable_clearDrawable))
                clearDrawable = a.getDrawable(R.styleable.CustomFontStyleable_clearDrawable);
            showClearButton = a.getBoolean(R.styleable.CustomFontStyleable_clearEnabled, false);
            a.recycle();
        }

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton();
            }
        });
        // This sets the first state for text already given in XML, since no edit has fired the
        // watcher yet.
        updateClearButton();
    }

    public void setShowClearButton(boolean show) {
        showClearButton = show;
        updateClearButton();
    }

    private void updateClearButton() {
        // The left, top and bottom drawables are kept, and only the right one (index 2) is
        // switched.
        Drawable[] drawables = getCompoundDrawables();
        boolean visible = showClearButton && getText() != null && getText().length() > 0;
        // With intrinsic bounds, the icon's bounds equal its own size, and onTouchEvent relies on
        // that width for its hit test.
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    /**
     * A tap that ends on the clear button empties the field.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable, which is null while updateClearButton keeps the icon
        // hidden.
        Drawable clear = getCompoundDrawables()[2];
        // The hit area is a strip inside the right padding that is as wide as the icon, at any
        // height. For example, with a width of 400, a right padding of 16 and an icon of 48, any x
        // of 336 or more counts.
        if (clear != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - clear.getBounds().width()) {
            // Emptying the text fires afterTextChanged, which removes the icon.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
