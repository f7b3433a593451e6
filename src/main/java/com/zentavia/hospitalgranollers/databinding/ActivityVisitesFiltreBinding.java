/*
 * Holds typed references to the list, toolbar and empty-state text of the activity_visites_filtre
 * layout. The inflate methods build the tree, and bind finds each required view and binds the
 * included toolbar. bind casts the root to RelativeLayout and throws a NullPointerException naming
 * the first missing id.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavia.hospitalgranollers.R;

/**
 * A view binding holding a reference to the layout file and providing direct access to all views
 * that have an ID.
 */
public final class ActivityVisitesFiltreBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The same object as the private rootView; bind fills it from the root itself.
     */
    @NonNull
    public final RelativeLayout activityVisitesFiltre;

    @NonNull
    public final ListView lvFiltre;

    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final TextView tvEmpty;

    /**
     * Private, so only bind creates instances, after finding each view.
     */
    private ActivityVisitesFiltreBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout activityVisitesFiltre, @NonNull ListView lvFiltre,
            @NonNull ToolbarBinding toolbar, @NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.activityVisitesFiltre = activityVisitesFiltre;
        this.lvFiltre = lvFiltre;
        this.toolbar = toolbar;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVisitesFiltreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVisitesFiltreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflated root is never attached by the inflater; the next lines attach it only when
        // asked, and then parent must be non-null.
        View root = inflater.inflate(R.layout.activity_visites_filtre, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVisitesFiltreBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Lookups run in the order lvFiltre, toolbar, tvEmpty. id holds the current one, so a
        // break names the first missing view. For example, R.id.toolbar is reported if lvFiltre
        // exists but the toolbar does not.
        missingId: {
            // ClassCastException here if the root is not a RelativeLayout.
            RelativeLayout activityVisitesFiltre = (RelativeLayout) rootView;

            id = R.id.lvFiltre;
            ListView lvFiltre = ViewBindings.findChildViewById(rootView, id);
            if (lvFiltre == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Binding the included toolbar now means an error inside it is raised before tvEmpty
            // is checked.
            ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

            id = R.id.tvEmpty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            return new ActivityVisitesFiltreBinding((RelativeLayout) rootView,
                    activityVisitesFiltre, lvFiltre, binding_toolbar, tvEmpty);
        }
        // Builds the message from the resource name of the failing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
