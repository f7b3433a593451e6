/*
 * Gives typed access to the views of the activity_estat_pacient layout: an SEditText and an
 * SButton, the patientName, errorText, errorTitle and errorMessage texts, a ConstraintLayout and a
 * RecyclerView, plus a nested ToolbarBinding for the included toolbar. inflate builds the view
 * tree and hands it to bind, which looks each view up by id in a fixed order and either returns a
 * binding with every field set or throws naming the first missing id. The binding only holds
 * references; it adds no listeners or state.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alletia.sbaseobjects.views.SButton;
import com.alletia.sbaseobjects.views.SEditText;

import com.zentavia.hospitalgranollers.R;

public final class ActivityEstatPacientBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Binding of the included toolbar, not the toolbar view itself.
     */
    public final ToolbarBinding toolbar;
    public final ConstraintLayout constraint;
    public final SEditText codi;
    public final SButton consultar;
    public final TextView patientName;
    public final TextView errorText;
    public final TextView errorTitle;
    public final TextView errorMessage;
    public final RecyclerView list;

    /**
     * Private, so instances come only from bind, which has already checked every view.
     */
    private ActivityEstatPacientBinding(LinearLayout rootView, ToolbarBinding toolbar, ConstraintLayout constraint, SEditText codi, SButton consultar, TextView patientName, TextView errorText, TextView errorTitle, TextView errorMessage, RecyclerView list) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.constraint = constraint;
        this.codi = codi;
        this.consultar = consultar;
        this.patientName = patientName;
        this.errorText = errorText;
        this.errorTitle = errorTitle;
        this.errorMessage = errorMessage;
        this.list = list;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container.
     */
    public static ActivityEstatPacientBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityEstatPacientBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation, so bind always receives the layout's own root;
        // attachToParent true with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.activity_estat_pacient, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityEstatPacientBinding bind(View rootView) {
        // Holds the id being looked up, so after a break it names the missing view.
        int id;
        // Any break leaves this labelled block before the return and reaches the throw.
        missingId: {
            id = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            // The toolbar is bound as soon as it is found, before the remaining ids are checked.
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            id = R.id.constraint;
            ConstraintLayout constraint = ViewBindings.findChildViewById(rootView, id);
            if (constraint == null) {
                break missingId;
            }
            id = R.id.codi;
            SEditText codi = ViewBindings.findChildViewById(rootView, id);
            if (codi == null) {
                break missingId;
            }
            id = R.id.consultar;
            SButton consultar = ViewBindings.findChildViewById(rootView, id);
            if (consultar == null) {
                break missingId;
            }
            id = R.id.patientName;
            TextView patientName = ViewBindings.findChildViewById(rootView, id);
            if (patientName == null) {
                break missingId;
            }
            id = R.id.errorText;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }
            id = R.id.errorTitle;
            TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
            if (errorTitle == null) {
                break missingId;
            }
            id = R.id.errorMessage;
            TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
            if (errorMessage == null) {
                break missingId;
            }
            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }
            // The cast requires the root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new ActivityEstatPacientBinding((LinearLayout) rootView, toolbar, constraint, codi, consultar, patientName, errorText, errorTitle, errorMessage, list);
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // names the view instead of a number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
