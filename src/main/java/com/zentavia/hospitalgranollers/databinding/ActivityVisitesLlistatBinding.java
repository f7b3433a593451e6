/*
 * Holds typed references to the views of the activity_visites_llistat layout: a list, a
 * swipe-to-refresh container, two hint images, a no-visits container, a dialog and a toolbar.
 * Either inflate method builds the tree and calls bind. bind finds each required view in a fixed
 * order and binds the included dialog and toolbar. It then passes everything to the private
 * constructor, or throws a NullPointerException naming the first missing id. Unlike the other
 * bindings, this one has no public field for the root; getRoot is the only way to reach it.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavia.hospitalgranollers.R;

/**
 * A view binding holding a reference to the layout file and providing direct access to all views
 * that have an ID.
 */
public final class ActivityVisitesLlistatBinding implements ViewBinding {
    /**
     * Returned by getRoot. No other field refers to the root.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Binding of the included view under id dialog. Its inner views are reached through it.
     */
    @NonNull
    public final FullscreenLoadingDialogBinding dialog;

    @NonNull
    public final ImageView hintBottom;

    @NonNull
    public final ImageView hintTop;

    /**
     * A RelativeLayout found by its id, despite the prefix in its name.
     */
    @NonNull
    public final RelativeLayout linearNoVisites;

    @NonNull
    public final ListView llista;

    /**
     * Typed as SwipeRefreshLayout from the androidx library, so its refresh methods are available
     * without a cast.
     */
    @NonNull
    public final SwipeRefreshLayout swipe;

    @NonNull
    public final ToolbarBinding toolbar;

    /**
     * Private, so bind is the only way to build an instance, with each view already found.
     */
    private ActivityVisitesLlistatBinding(@NonNull RelativeLayout rootView,
            @NonNull FullscreenLoadingDialogBinding dialog, @NonNull ImageView hintBottom,
            @NonNull ImageView hintTop, @NonNull RelativeLayout linearNoVisites,
            @NonNull ListView llista, @NonNull SwipeRefreshLayout swipe,
            @NonNull ToolbarBinding toolbar) {
        this.rootView = rootView;
        this.dialog = dialog;
        this.hintBottom = hintBottom;
        this.hintTop = hintTop;
        this.linearNoVisites = linearNoVisites;
        this.llista = llista;
        this.swipe = swipe;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVisitesLlistatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVisitesLlistatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the root. The following check attaches it only when
        // requested, and that path needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_visites_llistat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVisitesLlistatBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // id records the lookup in progress, so a break leaves the failing id for the throw. For
        // example, R.id.llista is reported if dialog, both hints and linearNoVisites are found but
        // llista is not.
        missingId: {
            id = R.id.dialog;
            // Here the first lookup is the dialog; no cast of the root comes before it.
            View dialog = ViewBindings.findChildViewById(rootView, id);
            if (dialog == null) {
                break missingId;
            }
            // The dialog is bound immediately, so a fault inside it is raised before the hint
            // images are checked.
            FullscreenLoadingDialogBinding binding_dialog = FullscreenLoadingDialogBinding.bind(dialog);

            id = R.id.hintBottom;
            ImageView hintBottom = ViewBindings.findChildViewById(rootView, id);
            if (hintBottom == null) {
                break missingId;
            }

            id = R.id.hintTop;
            ImageView hintTop = ViewBindings.findChildViewById(rootView, id);
            if (hintTop == null) {
                break missingId;
            }

            id = R.id.linearNoVisites;
            RelativeLayout linearNoVisites = ViewBindings.findChildViewById(rootView, id);
            if (linearNoVisites == null) {
                break missingId;
            }

            id = R.id.llista;
            ListView llista = ViewBindings.findChildViewById(rootView, id);
            if (llista == null) {
                break missingId;
            }

            id = R.id.swipe;
            // findChildViewById returns null for an absent id. A view of another class with this
            // id throws ClassCastException at this assignment.
            SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
            if (swipe == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

            // The root is cast to RelativeLayout only here, after every lookup has succeeded. A
            // root of another class therefore fails with ClassCastException only after the views
            // are found, not before.
            return new ActivityVisitesLlistatBinding((RelativeLayout) rootView, binding_dialog,
                    hintBottom, hintTop, linearNoVisites, llista, swipe, binding_toolbar);
        }
        // The failing id is turned into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
