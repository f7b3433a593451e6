/*
 * Binds the simple_item layout, whose LinearLayout root wraps an inner ConstraintLayout holding
 * the label, text, desc and pacient texts, a disclosure image and a separator. Both inflate
 * overloads finish in bind, which resolves each child by id, and the binding only keeps the
 * references it found.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavia.hospitalgranollers.R;

public final class SimpleItemBinding implements ViewBinding {
    /**
     * A child looked up by id rather than the root, since the root here is a LinearLayout.
     */
    public final ConstraintLayout constraint;
    public final TextView desc;
    public final ImageView disclosure;
    public final TextView label;
    public final TextView pacient;
    private final LinearLayout rootView;
    /**
     * Typed as View, so bind needs only the id and not a specific widget class.
     */
    public final View separator;
    public final TextView text;

    private SimpleItemBinding(LinearLayout rootView, ConstraintLayout constraint, TextView desc, ImageView disclosure, TextView label, TextView pacient, View separator, TextView text) {
        this.rootView = rootView;
        this.constraint = constraint;
        this.desc = desc;
        this.disclosure = disclosure;
        this.label = label;
        this.pacient = pacient;
        this.separator = separator;
        this.text = text;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static SimpleItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SimpleItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes false and attaches through addView afterwards, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.simple_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SimpleItemBinding bind(View rootView) {
        // Seven lookups run in the order constraint, desc, disclosure, label, pacient, separator,
        // text, and id names the current one so the exception reports the first absent view.
        int id = R.id.constraint;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (constraintLayout != null) {
            id = R.id.desc;
            TextView desc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (desc != null) {
                id = R.id.disclosure;
                ImageView disclosure = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (disclosure != null) {
                    id = R.id.label;
                    TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (label != null) {
                        id = R.id.pacient;
                        TextView pacient = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (pacient != null) {
                            id = R.id.separator;
                            View separator = ViewBindings.findChildViewById(rootView, id);
                            if (separator != null) {
                                id = R.id.text;
                                TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (text != null) {
                                    // The cast of the root to LinearLayout happens only here, so a
                                    // different root type passes every lookup and then throws
                                    // ClassCastException.
                                    return new SimpleItemBinding((LinearLayout) rootView, constraintLayout, desc, disclosure, label, pacient, separator, text);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the failing numeric id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
