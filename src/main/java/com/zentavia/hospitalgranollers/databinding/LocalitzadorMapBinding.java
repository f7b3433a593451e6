/*
 * Holds typed references to the views of the localitzador_map layout, so callers can reach the
 * address texts, the map button, the three map-type buttons, the layouts and the nested toolbar
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * overloads, which both end in bind, or call bind directly on a root that is already inflated.
 * bind resolves every child by id and requires all of them to exist. It wraps the toolbar view in
 * its own ToolbarBinding, and the resulting object only stores references.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavia.hospitalgranollers.R;

public final class LocalitzadorMapBinding implements ViewBinding {
    public final TextView address;
    public final TextView addressVisita;
    public final ImageButton btnMap;
    public final Button btnTipusEstandard;
    public final Button btnTipusHibrid;
    public final Button btnTipusSatelit;
    public final LinearLayout layoutMapType;
    public final LinearLayout linearDades;
    public final RelativeLayout linearDadesVisita;
    /**
     * The root is private and reached through getRoot, while the public fields are its
     * descendants, fixed once bind succeeds.
     */
    private final RelativeLayout rootView;
    /**
     * A nested binding for the included toolbar layout rather than a raw view, so that layout's
     * own children are reachable through this field.
     */
    public final ToolbarBinding toolbar;

    /**
     * Private so every instance comes from bind, which only reaches this call once every argument
     * is non-null.
     */
    private LocalitzadorMapBinding(RelativeLayout rootView, TextView address, TextView addressVisita, ImageButton btnMap, Button btnTipusEstandard, Button btnTipusHibrid, Button btnTipusSatelit, LinearLayout layoutMapType, LinearLayout linearDades, RelativeLayout linearDadesVisita, ToolbarBinding toolbar) {
        this.rootView = rootView;
        this.address = address;
        this.addressVisita = addressVisita;
        this.btnMap = btnMap;
        this.btnTipusEstandard = btnTipusEstandard;
        this.btnTipusHibrid = btnTipusHibrid;
        this.btnTipusSatelit = btnTipusSatelit;
        this.layoutMapType = layoutMapType;
        this.linearDades = linearDades;
        this.linearDadesVisita = linearDadesVisita;
        this.toolbar = toolbar;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static LocalitzadorMapBinding inflate(LayoutInflater inflater) {
        // Shortcut with no parent, so the root gets no parent layout params and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    public static LocalitzadorMapBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes false to the inflater even when attaching, so the parent is used only to build
        // layout params and attachment is done by addView below; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.localitzador_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LocalitzadorMapBinding bind(View rootView) {
        // id always holds the id of the view being looked up, so when a lookup fails the exception
        // below can name that exact view. Lookups run in a fixed order and stop at the first
        // missing view; if address and btnMap were both missing, only address would be reported.
        int id = R.id.address;
        TextView address = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (address != null) {
            id = R.id.addressVisita;
            TextView addressVisita = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (addressVisita != null) {
                id = R.id.btnMap;
                ImageButton btnMap = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                if (btnMap != null) {
                    id = R.id.btnTipusEstandard;
                    Button btnTipusEstandard = (Button) ViewBindings.findChildViewById(rootView, id);
                    if (btnTipusEstandard != null) {
                        id = R.id.btnTipusHibrid;
                        Button btnTipusHibrid = (Button) ViewBindings.findChildViewById(rootView, id);
                        if (btnTipusHibrid != null) {
                            id = R.id.btnTipusSatelit;
                            Button btnTipusSatelit = (Button) ViewBindings.findChildViewById(rootView, id);
                            if (btnTipusSatelit != null) {
                                id = R.id.layoutMapType;
                                LinearLayout layoutMapType = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (layoutMapType != null) {
                                    id = R.id.linearDades;
                                    LinearLayout linearDades = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (linearDades != null) {
                                        id = R.id.linearDadesVisita;
                                        RelativeLayout linearDadesVisita = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (linearDadesVisita != null) {
                                            id = R.id.toolbar;
                                            // Fetched as a plain View because it is the root of an
                                            // included layout; ToolbarBinding.bind then resolves
                                            // that layout's own children.
                                            View toolbar = ViewBindings.findChildViewById(rootView, id);
                                            if (toolbar != null) {
                                                ToolbarBinding toolbar2 = ToolbarBinding.bind(toolbar);
                                                // rootView is cast only here, after every child is
                                                // found, so a root that is not a RelativeLayout
                                                // throws ClassCastException at this point.
                                                return new LocalitzadorMapBinding((RelativeLayout) rootView, address, addressVisita, btnMap, btnTipusEstandard, btnTipusHibrid, btnTipusSatelit, layoutMapType, linearDades, linearDadesVisita, toolbar2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric id into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
