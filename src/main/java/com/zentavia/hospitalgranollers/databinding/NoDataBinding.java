/*
 * Binds the no_data layout, a LinearLayout root with one message TextView, created through inflate
 * or bind.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavia.hospitalgranollers.R;

public final class NoDataBinding implements ViewBinding {
    /**
     * The same LinearLayout as rootView, because bind passes the root for both arguments.
     */
    public final LinearLayout background;
    public final TextView message;
    private final LinearLayout rootView;

    private NoDataBinding(LinearLayout rootView, LinearLayout background, TextView message) {
        this.rootView = rootView;
        this.background = background;
        this.message = message;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static NoDataBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NoDataBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attachment is done by addView instead of by the inflater, so parent must be non-null
        // only when attachToParent is true.
        View root = inflater.inflate(R.layout.no_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NoDataBinding bind(View rootView) {
        LinearLayout linearLayout = (LinearLayout) rootView;
        // message is the only child looked up; if it is missing, the exception below names it by
        // its resource name.
        int id = R.id.message;
        TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (message != null) {
            return new NoDataBinding(linearLayout, linearLayout, message);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
