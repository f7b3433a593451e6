/*
 * Binds the phone_calls layout, whose root LinearLayout holds three SHButton views and an inner
 * container, and exposes them as fields once inflate or bind has found all of them. The root is
 * also published as background.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.customstuff.views.SHButton;

public final class PhoneCallsBinding implements ViewBinding {
    /**
     * The same object as rootView, passed twice by bind.
     */
    public final LinearLayout background;
    /**
     * A custom button type from the app's own views package; bind casts the found view to it, so a
     * view of another class under this id throws ClassCastException.
     */
    public final SHButton cancelar;
    public final LinearLayout container;
    public final SHButton consultesExternes;
    public final SHButton hospitalitzacio;
    private final LinearLayout rootView;

    private PhoneCallsBinding(LinearLayout rootView, LinearLayout background, SHButton cancelar, SHButton consultesExternes, LinearLayout container, SHButton hospitalitzacio) {
        this.rootView = rootView;
        this.background = background;
        this.cancelar = cancelar;
        this.consultesExternes = consultesExternes;
        this.container = container;
        this.hospitalitzacio = hospitalitzacio;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static PhoneCallsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PhoneCallsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes false so the inflater only uses parent for layout params; addView then attaches
        // the root when requested, which needs a non-null parent.
        View root = inflater.inflate(R.layout.phone_calls, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PhoneCallsBinding bind(View rootView) {
        LinearLayout linearLayout = (LinearLayout) rootView;
        // Lookups go cancelar, consultesExternes, container, hospitalitzacio, and id is reassigned
        // before each so a failure reports the first view not found.
        int id = R.id.cancelar;
        SHButton cancelar = (SHButton) ViewBindings.findChildViewById(rootView, id);
        if (cancelar != null) {
            id = R.id.consultesExternes;
            SHButton consultesExternes = (SHButton) ViewBindings.findChildViewById(rootView, id);
            if (consultesExternes != null) {
                id = R.id.container;
                LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (container != null) {
                    id = R.id.hospitalitzacio;
                    SHButton hospitalitzacio = (SHButton) ViewBindings.findChildViewById(rootView, id);
                    if (hospitalitzacio != null) {
                        // Argument order differs from the field order: consultesExternes comes
                        // before container, matching the private constructor.
                        return new PhoneCallsBinding(linearLayout, linearLayout, cancelar, consultesExternes, container, hospitalitzacio);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
