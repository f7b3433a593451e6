/*
 * Runs a two-choice panel that lives inside a layout the caller has already inflated. The
 * constructor puts a string resource on each of the two buttons, shows the root, slides the
 * container in, and wires every click at once. A tap on the first or second button reports FIRST
 * or SECOND to the listener and then hides the panel. A tap on cancelar or on the background only
 * hides it. Each visibility change on the root is preceded by anima, which starts a 250 ms
 * AutoTransition on the root so the change is animated.
 */
package com.zentavia.hospitalgranollers.customstuff.dialogs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.databinding.BottomDialogBinding;

public class BottomDialog {
    /**
     * Callers receive FIRST for a tap on the first button and SECOND for the second; cancelling
     * reports nothing.
     */
    public static abstract class OnItemSelectedListener {
        public final static int FIRST = 0;
        public final static int SECOND = 1;

        public abstract void onItemSelected(int item);
    }

    private Context mContext;
    private BottomDialogBinding mBinding;

    /**
     * option1 and option2 are string resource ids, as they reach setText(int). The panel shows
     * itself here, so no separate show call exists.
     */
    public BottomDialog(Context context, BottomDialogBinding dialog, int option1, int option2, OnItemSelectedListener listener) {
        mContext = context;
        mBinding = dialog;
        config(option1, option2, listener);
    }

    private void config(int option1, int option2, OnItemSelectedListener listener) {
        mBinding.first.setText(option1);
        mBinding.second.setText(option2);
        // The transition has to begin before the visibility change, or TransitionManager has no
        // change to capture and the panel just pops in.
        anima(mBinding.getRoot());
        mBinding.getRoot().setVisibility(View.VISIBLE);

        mBinding.first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before esconde. A null listener is not caught at construction
                // and only throws on the first tap.
                listener.onItemSelected(OnItemSelectedListener.FIRST);
                esconde();
            }
        });

        mBinding.second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemSelected(OnItemSelectedListener.SECOND);
                esconde();
            }
        });

        mBinding.cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                esconde();
            }
        });

        mBinding.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                esconde();
            }
        });

        // The container's slide from show_from_bottom runs alongside the root's transition started
        // above.
        mBinding.container.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.show_from_bottom));
    }

    /**
     * Public so callers can close the panel themselves; it reuses the same 250 ms transition as
     * showing.
     */
    public void esconde() {
        anima(mBinding.getRoot());
        mBinding.getRoot().setVisibility(View.GONE);
    }

    protected void anima(View viewRoot) {
        anima(viewRoot, 250);
    }

    protected void anima(View viewRoot, long time) {
        // A null root or a root that is not a ViewGroup gets no animation, because
        // beginDelayedTransition needs a ViewGroup as scene root.
        if (viewRoot != null && viewRoot instanceof ViewGroup) {
            anima((ViewGroup) viewRoot, time);
        }
    }

    /**
     * time is in milliseconds and goes straight to setDuration; callers with a ViewGroup-typed
     * reference reach this overload directly.
     */
    protected void anima(ViewGroup viewRoot, long time) {
        if (viewRoot != null) {
            Transition transition = new AutoTransition();
            transition.setDuration(time);
            TransitionManager.beginDelayedTransition(viewRoot, transition);
        }
    }
}
