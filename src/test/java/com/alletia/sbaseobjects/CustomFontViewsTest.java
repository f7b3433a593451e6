/*
 * Robolectric checks of the font-aware text views and of SEditText's clear button. font builds an
 * attribute set carrying customFont, which STextView, SButton and SEditText each receive in their
 * constructors. Their typeface is then compared with that of a plain TextView. The second test
 * measures and lays out an SEditText at a fixed size, so that a touch near its right edge has a
 * defined position, and then expects the text to be gone.
 */
package com.alletia.sbaseobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alletia.sbaseobjects.views.SButton;
import com.alletia.sbaseobjects.views.SEditText;
import com.alletia.sbaseobjects.views.STextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomFontViewsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * A new attribute set is built for each view, naming test.ttf as the font.
     */
    private AttributeSet font() {
        return Robolectric.buildAttributeSet().addAttribute(R.attr.customFont, "test.ttf").build();
    }

    @Test
    public void textViewsTakeTheFontOfTheirAttribute() {
        TextView plain = new TextView(activity);
        for (TextView view : new TextView[]{new STextView(activity, font()), new SButton(activity, font()), new SEditText(activity, font())}) {
            Typeface typeface = view.getTypeface();
            assertNotNull(view.getClass().getSimpleName(), typeface);
            // A typeface that differs from the plain TextView's shows that the attribute was
            // applied rather than the default kept.
            assertNotEquals(view.getClass().getSimpleName(), plain.getTypeface(), typeface);
        }
    }

    @Test
    public void clearButtonEmptiesTheField() {
        SEditText editText = new SEditText(activity);
        editText.setShowClearButton(true);
        editText.setText("12345");
        // The size is fixed at 400 by 100, so the touch at x 395, y 50 lands near the right edge,
        // where the test expects the clear button.
        editText.setLayoutParams(new ViewGroup.LayoutParams(400, 100));
        editText.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        editText.layout(0, 0, 400, 100);

        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP is sent, straight to onTouchEvent, so the clear must act on release
        // without a preceding down.
        editText.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 395, 50, 0));
        assertEquals("", editText.getText().toString());
    }
}
