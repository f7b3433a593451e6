/*
 * Gives typed access to the title text, content text and image of the detall_visita_item layout
 * under its LinearLayout root. inflate builds the tree without attaching, adds it to the parent
 * only on request, and hands it to bind. bind looks up the three children in order and throws a
 * NullPointerException naming the first absent id, so a binding is returned only when all three
 * exist.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavia.hospitalgranollers.R;

public final class DetallVisitaItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView celaTitol;
    public final TextView celaContent;
    public final ImageView celaImatge;

    private DetallVisitaItemBinding(LinearLayout rootView, TextView celaTitol, TextView celaContent, ImageView celaImatge) {
        this.rootView = rootView;
        this.celaTitol = celaTitol;
        this.celaContent = celaContent;
        this.celaImatge = celaImatge;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DetallVisitaItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DetallVisitaItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the item's own root rather than parent, which bind
        // needs for its lookups and its cast.
        View root = inflater.inflate(R.layout.detall_visita_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DetallVisitaItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.celaTitol;
            TextView celaTitol = ViewBindings.findChildViewById(rootView, id);
            if (celaTitol == null) {
                break missingId;
            }
            id = R.id.celaContent;
            TextView celaContent = ViewBindings.findChildViewById(rootView, id);
            if (celaContent == null) {
                break missingId;
            }
            id = R.id.celaImatge;
            ImageView celaImatge = ViewBindings.findChildViewById(rootView, id);
            if (celaImatge == null) {
                break missingId;
            }
            // The cast comes last, so a root that is not a LinearLayout fails with a
            // ClassCastException only after the three children were found.
            return new DetallVisitaItemBinding((LinearLayout) rootView, celaTitol, celaContent, celaImatge);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
