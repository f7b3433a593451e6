/*
 * Shows a "no data" panel in a bound layout with a message. The whole root acts as one button that
 * calls the listener's onReloadClick. The panel is visible from construction. hide collapses it to
 * GONE inside a 100 ms AutoTransition. The second constructor also sets a resource as the
 * background view's background.
 */
package com.zentavia.hospitalgranollers.customstuff.dialogs;

import android.view.View;
import android.view.ViewGroup;

import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.zentavia.hospitalgranollers.databinding.NoDataBinding;

public class NoDataSplash {

    public static abstract class OnReloadClickListener {
        public abstract void onReloadClick();
    }

    /**
     * Package-private, so classes in this package can reach the bound views directly.
     */
    NoDataBinding mBinding;

    public NoDataSplash(NoDataBinding dialog, String message, final OnReloadClickListener listener) {
        mBinding = dialog;
        mBinding.getRoot().setVisibility(View.VISIBLE);
        mBinding.message.setText(message);
        // The click is set on the root, not on a child, so a tap anywhere on the panel triggers a
        // reload.
        mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReloadClick();
            }
        });
    }

    public NoDataSplash(NoDataBinding dialog, String message, int resId, final OnReloadClickListener listener) {
        mBinding = dialog;
        mBinding.getRoot().setVisibility(View.VISIBLE);
        mBinding.message.setText(message);
        // resId is passed to setBackgroundResource, so any drawable or color resource id works.
        mBinding.background.setBackgroundResource(resId);
        mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReloadClick();
            }
        });
    }

    public void hide(View view) {
        Transition transition = new AutoTransition();
        transition.setDuration(100);
        // view is cast to ViewGroup and becomes the scene root. Passing a non-ViewGroup throws
        // ClassCastException before the panel is hidden.
        TransitionManager.beginDelayedTransition((ViewGroup) view, transition);
        mBinding.getRoot().setVisibility(View.GONE);
    }
}
