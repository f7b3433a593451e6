/*
 * Binds the row_seguiment layout, exposing its date, name and text views, a divider and the root
 * ConstraintLayout through inflate or bind; bind fails on the first child that is absent.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavia.hospitalgranollers.R;

public final class RowSeguimentBinding implements ViewBinding {
    /**
     * An alias of the root, because bind passes the same ConstraintLayout for constraint and
     * rootView.
     */
    public final ConstraintLayout constraint;
    public final TextView data;
    /**
     * Typed as View, so any widget with this id satisfies bind.
     */
    public final View divider;
    public final TextView nomFamiliar;
    private final ConstraintLayout rootView;
    public final TextView text;

    private RowSeguimentBinding(ConstraintLayout rootView, ConstraintLayout constraint, TextView data, View divider, TextView nomFamiliar, TextView text) {
        this.rootView = rootView;
        this.constraint = constraint;
        this.data = data;
        this.divider = divider;
        this.nomFamiliar = nomFamiliar;
        this.text = text;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static RowSeguimentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RowSeguimentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached, then attaches with addView on request; a non-null parent is needed
        // only then.
        View root = inflater.inflate(R.layout.row_seguiment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RowSeguimentBinding bind(View rootView) {
        // Casting before the lookups means a wrong root type fails with ClassCastException rather
        // than with the missing-view message.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        // The order is data, divider, nomFamiliar, text, and id tracks the current one so a
        // failure names the first missing view.
        int id = R.id.data;
        TextView data = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (data != null) {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {
                id = R.id.nomFamiliar;
                TextView nomFamiliar = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (nomFamiliar != null) {
                    id = R.id.text;
                    TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (text != null) {
                        return new RowSeguimentBinding(constraintLayout, constraintLayout, data, divider, nomFamiliar, text);
                    }
                }
            }
        }
        // Reached only after a null lookup, with id still set to that view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
