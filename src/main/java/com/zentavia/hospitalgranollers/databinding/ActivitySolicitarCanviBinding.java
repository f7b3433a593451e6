/*
 * Gives typed access to the views of the activity_solicitar_canvi layout: an SEditText, an
 * SButton, a ProgressBar and a nested ToolbarBinding for the included toolbar. inflate builds the
 * view tree and hands it to bind, which checks each id in turn and throws naming the first one not
 * found, so a returned binding has all four fields set.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alletia.sbaseobjects.views.SButton;
import com.alletia.sbaseobjects.views.SEditText;

import com.zentavia.hospitalgranollers.R;

public final class ActivitySolicitarCanviBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final ToolbarBinding toolbar;
    public final SEditText motiu;
    public final SButton consultar;
    public final ProgressBar progressConsultar;

    /**
     * Private, so instances come only from bind after every view has been found.
     */
    private ActivitySolicitarCanviBinding(RelativeLayout rootView, ToolbarBinding toolbar, SEditText motiu, SButton consultar, ProgressBar progressConsultar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.motiu = motiu;
        this.consultar = consultar;
        this.progressConsultar = progressConsultar;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ActivitySolicitarCanviBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    public static ActivitySolicitarCanviBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation, so bind always receives the layout's own root;
        // attachToParent true with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.activity_solicitar_canvi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySolicitarCanviBinding bind(View rootView) {
        // Holds the id being looked up, so after a break it names the missing view.
        int id;
        missingId: {
            id = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            id = R.id.motiu;
            SEditText motiu = ViewBindings.findChildViewById(rootView, id);
            if (motiu == null) {
                break missingId;
            }
            id = R.id.consultar;
            SButton consultar = ViewBindings.findChildViewById(rootView, id);
            if (consultar == null) {
                break missingId;
            }
            // The resource id is progress_consultar while the field is progressConsultar.
            id = R.id.progress_consultar;
            ProgressBar progressConsultar = ViewBindings.findChildViewById(rootView, id);
            if (progressConsultar == null) {
                break missingId;
            }
            // The cast requires the root to be a RelativeLayout; any other root type throws
            // ClassCastException.
            return new ActivitySolicitarCanviBinding((RelativeLayout) rootView, toolbar, motiu, consultar, progressConsultar);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
