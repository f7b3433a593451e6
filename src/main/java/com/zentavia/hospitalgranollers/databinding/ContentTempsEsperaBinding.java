/*
 * Binds the content_temps_espera layout to typed fields: the top message text, two LinearLayouts
 * for the data and no-data states, and a ViewPager with its TabLayout. inflate creates the view
 * tree detached, optionally adds it to the parent, and passes it to bind. bind resolves all five
 * children by id and builds the binding only when every one is found. A missing child ends bind
 * with a NullPointerException naming that child's resource, so a layout edit that drops or renames
 * one of these ids fails at bind time rather than on first use.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zentavia.hospitalgranollers.R;

public final class ContentTempsEsperaBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final TextView missatgeTop;
    /**
     * The binding only holds both state containers; it sets no visibility on either.
     */
    public final LinearLayout linearDades;
    public final LinearLayout linearNoDades;
    public final ViewPager pager;
    public final TabLayout pagerTabStrip;

    private ContentTempsEsperaBinding(RelativeLayout rootView, TextView missatgeTop, LinearLayout linearDades,
            LinearLayout linearNoDades, ViewPager pager, TabLayout pagerTabStrip) {
        this.rootView = rootView;
        this.missatgeTop = missatgeTop;
        this.linearDades = linearDades;
        this.linearNoDades = linearNoDades;
        this.pager = pager;
        this.pagerTabStrip = pagerTabStrip;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ContentTempsEsperaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ContentTempsEsperaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.content_temps_espera, parent, false);
        // Attaching by hand keeps root as the inflated layout itself. With attachToParent true,
        // parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ContentTempsEsperaBinding bind(View rootView) {
        int id;
        // The labelled block lets each failed lookup break out to the single throw below, with id
        // still holding the missing resource. The return inside is reached only when all five
        // lookups succeed.
        missingId: {
            id = R.id.missatgeTop;
            TextView missatgeTop = ViewBindings.findChildViewById(rootView, id);
            if (missatgeTop == null) {
                break missingId;
            }
            id = R.id.linearDades;
            LinearLayout linearDades = ViewBindings.findChildViewById(rootView, id);
            if (linearDades == null) {
                break missingId;
            }
            id = R.id.linearNoDades;
            LinearLayout linearNoDades = ViewBindings.findChildViewById(rootView, id);
            if (linearNoDades == null) {
                break missingId;
            }
            id = R.id.pager;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }
            id = R.id.pager_tab_strip;
            TabLayout pagerTabStrip = ViewBindings.findChildViewById(rootView, id);
            if (pagerTabStrip == null) {
                break missingId;
            }
            // The root is cast to RelativeLayout only here, so a view tree with another root type
            // fails with a ClassCastException, after all children were found.
            return new ContentTempsEsperaBinding((RelativeLayout) rootView, missatgeTop, linearDades, linearNoDades,
                    pager, pagerTabStrip);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
