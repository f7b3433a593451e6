/*
 * Holds typed references to the views of the bottom_dialog layout, so callers reach them without
 * repeated lookups. inflate builds the layout from its resource and, when asked, adds it to the
 * given parent before passing the root to bind. bind looks up each required child by id. It
 * returns a binding over all of them, or throws a NullPointerException naming the first id it
 * could not find.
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

public final class BottomDialogBinding implements ViewBinding {
    public final LinearLayout background;
    public final SHButton cancelar;
    public final LinearLayout container;
    public final SHButton first;
    public final SHButton second;
    private final LinearLayout rootView;

    private BottomDialogBinding(LinearLayout rootView, LinearLayout background, SHButton cancelar, LinearLayout container, SHButton first, SHButton second) {
        this.rootView = rootView;
        this.background = background;
        this.cancelar = cancelar;
        this.container = container;
        this.first = first;
        this.second = second;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Shortcut with no parent: the layout is inflated detached and attached nowhere.
     */
    public static BottomDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false makes inflate return the layout's own root rather
        // than the parent, which bind needs. Attaching is done by hand below, so a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.bottom_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomDialogBinding bind(View rootView) {
        // background is the root itself; the four children below are all required.
        LinearLayout linearLayout = (LinearLayout) rootView;
        // id always holds the lookup in progress, so the thrown message names the child that
        // failed. For example, a layout without second reports R.id.second.
        int id = R.id.cancelar;
        SHButton cancelar = (SHButton) ViewBindings.findChildViewById(rootView, id);
        if (cancelar != null) {
            id = R.id.container;
            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
                id = R.id.first;
                SHButton first = (SHButton) ViewBindings.findChildViewById(rootView, id);
                if (first != null) {
                    id = R.id.second;
                    SHButton second = (SHButton) ViewBindings.findChildViewById(rootView, id);
                    if (second != null) {
                        return new BottomDialogBinding(linearLayout, linearLayout, cancelar, container, first, second);
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null. getResourceName turns the
        // numeric id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
