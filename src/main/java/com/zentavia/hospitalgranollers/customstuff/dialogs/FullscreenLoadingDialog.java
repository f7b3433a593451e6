/*
 * Shows a full-screen loading overlay inside a bound layout while an AnimatorSet inflated from
 * symbol_animator plays on the symbol view. Each constructor makes the overlay visible and starts
 * the animator at once. hide and show then toggle the root's visibility and stop or restart that
 * same animator. isHidden reads the state back from the root's visibility rather than keeping a
 * flag.
 */
package com.zentavia.hospitalgranollers.customstuff.dialogs;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.text.Html;
import android.view.View;

import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.databinding.FullscreenLoadingDialogBinding;

public class FullscreenLoadingDialog {

    private FullscreenLoadingDialogBinding mBinding;
    private AnimatorSet mAnimator;

    /**
     * Without a message the text view is set to GONE, so only the symbol shows.
     */
    public FullscreenLoadingDialog(Context context, FullscreenLoadingDialogBinding view) {
        mBinding = view;
        mBinding.getRoot().setVisibility(View.VISIBLE);
        mBinding.message.setVisibility(View.GONE);
        mAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.symbol_animator);
        mAnimator.setTarget(mBinding.symbol);
        mAnimator.start();
    }


    /**
     * message is a string resource id; Html.fromHtml lets markup inside that string render as
     * styled text.
     */
    public FullscreenLoadingDialog(Context context, FullscreenLoadingDialogBinding view, int message) {
        mBinding = view;
        mBinding.getRoot().setVisibility(View.VISIBLE);
        mBinding.message.setVisibility(View.VISIBLE);
        mBinding.message.setText(Html.fromHtml(context.getString(message)));
        mAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.symbol_animator);
        mAnimator.setTarget(mBinding.symbol);
        mAnimator.start();
    }

    public void hide(View parent) {
        hide(parent, true);
    }

    public void hide(View parent, boolean animate) {
        mBinding.getRoot().setVisibility(View.GONE);
        // end() moves the symbol to the animator's final values before cancel(), so it is not left
        // partway through a frame while hidden.
        mAnimator.end();
        mAnimator.cancel();
    }

    public void show(View parent) {
        show(parent, true);
    }

    public void show(View parent, boolean animate) {
        mBinding.getRoot().setVisibility(View.VISIBLE);
        // start() plays the set again from its beginning, on the animator created in the
        // constructor.
        mAnimator.start();
    }

    /**
     * INVISIBLE counts as hidden as well as GONE, since only VISIBLE returns false.
     */
    public boolean isHidden() {
        return mBinding.getRoot().getVisibility() != View.VISIBLE;
    }
}
