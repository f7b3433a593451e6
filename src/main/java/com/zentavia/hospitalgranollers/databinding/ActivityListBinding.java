/*
 * Gives typed access to the views of the activity_list layout: a SwipeRefreshLayout around a
 * RecyclerView, an empty-state TextView, a ProgressBar with a plain background View, and a nested
 * ToolbarBinding for the included toolbar. inflate builds the view tree and hands it to bind,
 * which checks each id in turn and throws naming the first one not found, so a returned binding
 * has all six fields set.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavia.hospitalgranollers.R;

public final class ActivityListBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final ToolbarBinding toolbar;
    public final SwipeRefreshLayout swipe;
    public final RecyclerView recycler;
    public final TextView textEmpty;
    public final ProgressBar progressLoading;
    /**
     * Typed as plain View, so only generic View methods are available on it.
     */
    public final View progressBackground;

    /**
     * Private, so instances come only from bind after every view has been found.
     */
    private ActivityListBinding(RelativeLayout rootView, ToolbarBinding toolbar, SwipeRefreshLayout swipe, RecyclerView recycler, TextView textEmpty, ProgressBar progressLoading, View progressBackground) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.swipe = swipe;
        this.recycler = recycler;
        this.textEmpty = textEmpty;
        this.progressLoading = progressLoading;
        this.progressBackground = progressBackground;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container.
     */
    public static ActivityListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation, so bind always receives the layout's own root;
        // attachToParent true with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.activity_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityListBinding bind(View rootView) {
        // Holds the id being looked up, so after a break it names the missing view.
        int id;
        missingId: {
            id = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            // Bound as soon as it is found, before the remaining ids are checked.
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            id = R.id.swipe;
            SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
            if (swipe == null) {
                break missingId;
            }
            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }
            id = R.id.textEmpty;
            TextView textEmpty = ViewBindings.findChildViewById(rootView, id);
            if (textEmpty == null) {
                break missingId;
            }
            id = R.id.progressLoading;
            ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
            if (progressLoading == null) {
                break missingId;
            }
            // The resource id is progress_background while the field is progressBackground, so a
            // search by one name will not find the other.
            id = R.id.progress_background;
            View progressBackground = ViewBindings.findChildViewById(rootView, id);
            if (progressBackground == null) {
                break missingId;
            }
            // The cast requires the root to be a RelativeLayout; any other root type throws
            // ClassCastException.
            return new ActivityListBinding((RelativeLayout) rootView, toolbar, swipe, recycler, textEmpty, progressLoading, progressBackground);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
