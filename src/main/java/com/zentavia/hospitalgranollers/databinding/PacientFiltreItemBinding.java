/*
 * Binds the pacient_filtre_item row, giving direct access to its check image and name text plus
 * the root layout, which also serves as rlCela.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavia.hospitalgranollers.R;

public final class PacientFiltreItemBinding implements ViewBinding {
    public final ImageView ivCheck;
    /**
     * Not a separate view: bind passes the root RelativeLayout for both rlCela and rootView.
     */
    public final RelativeLayout rlCela;
    private final RelativeLayout rootView;
    public final TextView tvNom;

    private PacientFiltreItemBinding(RelativeLayout rootView, ImageView ivCheck, RelativeLayout rlCela, TextView tvNom) {
        this.rootView = rootView;
        this.ivCheck = ivCheck;
        this.rlCela = rlCela;
        this.tvNom = tvNom;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static PacientFiltreItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PacientFiltreItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached, then added to parent only on request, so parent needs to be non-null
        // in that case.
        View root = inflater.inflate(R.layout.pacient_filtre_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PacientFiltreItemBinding bind(View rootView) {
        // Checks ivCheck first, then tvNom; the first null aborts, leaving id pointing at that
        // view for the error message.
        int id = R.id.ivCheck;
        ImageView ivCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivCheck != null) {
            // The root is cast only after ivCheck is found, so a missing ivCheck is reported
            // before a wrong root type.
            RelativeLayout relativeLayout = (RelativeLayout) rootView;
            id = R.id.tvNom;
            TextView tvNom = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNom != null) {
                return new PacientFiltreItemBinding(relativeLayout, ivCheck, relativeLayout, tvNom);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
