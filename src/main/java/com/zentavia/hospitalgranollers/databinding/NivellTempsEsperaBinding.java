/*
 * Binds the nivell_temps_espera layout, exposing its list and the two hint images alongside the
 * root, through the same inflate-then-bind path in which bind insists that every child exists.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavia.hospitalgranollers.R;

public final class NivellTempsEsperaBinding implements ViewBinding {
    /**
     * The same object as the root view, because bind passes the root for both, so it needs no
     * lookup of its own.
     */
    public final ConstraintLayout constraint;
    public final ImageView hintBottom;
    public final ImageView hintTop;
    public final ListView list;
    private final ConstraintLayout rootView;

    private NivellTempsEsperaBinding(ConstraintLayout rootView, ConstraintLayout constraint, ImageView hintBottom, ImageView hintTop, ListView list) {
        this.rootView = rootView;
        this.constraint = constraint;
        this.hintBottom = hintBottom;
        this.hintTop = hintTop;
        this.list = list;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static NivellTempsEsperaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NivellTempsEsperaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that layout params come from parent, then attaches by hand
        // when asked; parent must be non-null in that case.
        View root = inflater.inflate(R.layout.nivell_temps_espera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NivellTempsEsperaBinding bind(View rootView) {
        // The cast runs before any lookup, so a root of another type throws ClassCastException
        // ahead of any missing-view error.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        // id tracks the current lookup so the thrown message names the first missing view, checked
        // in the order hintBottom, hintTop, list.
        int id = R.id.hintBottom;
        ImageView hintBottom = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (hintBottom != null) {
            id = R.id.hintTop;
            ImageView hintTop = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (hintTop != null) {
                id = R.id.list;
                ListView list = (ListView) ViewBindings.findChildViewById(rootView, id);
                if (list != null) {
                    return new NivellTempsEsperaBinding(constraintLayout, constraintLayout, hintBottom, hintTop, list);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
