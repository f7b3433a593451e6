/*
 * Fragment-activity base: onStart defers to the parent, and the action-bar styling hook does
 * nothing.
 */
package com.alletia.smodnews.objects;

import com.alletia.sbaseobjects.objects.SFragmentActivity;

public class SNewsFragmentActivity extends SFragmentActivity {

    @Override
    public void onStart() {
        super.onStart();
    }

    protected void applyStylesToActionBar()
    {

    }
}
