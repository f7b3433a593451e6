/*
 * Gives typed access to the views of the activity_seguiment layout: a SwipeRefreshLayout, a
 * RecyclerView, an ImageView and a TextView for the noData state, and a nested ToolbarBinding for
 * the included toolbar. inflate builds the view tree and hands it to bind, which checks each id in
 * turn and throws naming the first one not found, so a returned binding has every field set.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavia.hospitalgranollers.R;

public final class ActivitySeguimentBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final ToolbarBinding toolbar;
    public final SwipeRefreshLayout swipe;
    public final RecyclerView list;
    public final ImageView noDataImage;
    public final TextView noData;

    /**
     * Private, so instances come only from bind after every view has been found.
     */
    private ActivitySeguimentBinding(RelativeLayout rootView, ToolbarBinding toolbar, SwipeRefreshLayout swipe, RecyclerView list, ImageView noDataImage, TextView noData) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.swipe = swipe;
        this.list = list;
        this.noDataImage = noDataImage;
        this.noData = noData;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container.
     */
    public static ActivitySeguimentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySeguimentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation, so bind always receives the layout's own root;
        // attachToParent true with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.activity_seguiment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySeguimentBinding bind(View rootView) {
        // Holds the id being looked up, so after a break it names the missing view.
        int id;
        missingId: {
            id = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            // The toolbar is bound as soon as it is found, before the remaining ids are checked.
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            id = R.id.swipe;
            SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
            if (swipe == null) {
                break missingId;
            }
            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }
            id = R.id.noDataImage;
            ImageView noDataImage = ViewBindings.findChildViewById(rootView, id);
            if (noDataImage == null) {
                break missingId;
            }
            id = R.id.noData;
            TextView noData = ViewBindings.findChildViewById(rootView, id);
            if (noData == null) {
                break missingId;
            }
            // The cast requires the root to be a RelativeLayout; any other root type throws
            // ClassCastException.
            return new ActivitySeguimentBinding((RelativeLayout) rootView, toolbar, swipe, list, noDataImage, noData);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
