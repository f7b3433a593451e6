/*
 * A WebView that lets an optional gesture detector see each touch first.
 */
package com.alletia.smodnews.objects;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView that also hands its touches to a gesture detector (the news detail's swipes).
 */
public class SWebView extends WebView {
    private GestureDetector gestureDetector;

    public SWebView(Context context) {
        super(context);
    }

    public SWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the detector consumes the event, the WebView does not receive it, so a recognised
        // gesture does not also scroll the page. Without a detector, the view behaves as a plain
        // WebView.
        return (gestureDetector != null && gestureDetector.onTouchEvent(event)) || super.onTouchEvent(event);
    }
}
