/*
 * Binds the row_estat layout, a ConstraintLayout row with title and description texts, four
 * images, a barrier and a plain lines view. inflate produces the root and hands it to bind, while
 * callers that already hold an inflated row call bind directly. Either way, construction succeeds
 * only when all eight children are present, and the binding then just holds their references.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavia.hospitalgranollers.R;

public final class RowEstatBinding implements ViewBinding {
    public final TextView description;
    /**
     * A ConstraintLayout Barrier, a helper that positions other views and draws nothing; it still
     * has to exist under its id for bind to succeed.
     */
    public final Barrier estatBarrier;
    public final ImageView estatExterior;
    public final ImageView estatInterior;
    public final ImageView iconBall;
    public final ImageView iconLeft;
    /**
     * Held as a plain View, so no specific widget type is required for it.
     */
    public final View lines;
    private final ConstraintLayout rootView;
    public final TextView title;

    private RowEstatBinding(ConstraintLayout rootView, TextView description, Barrier estatBarrier, ImageView estatExterior, ImageView estatInterior, ImageView iconBall, ImageView iconLeft, View lines, TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.estatBarrier = estatBarrier;
        this.estatExterior = estatExterior;
        this.estatInterior = estatInterior;
        this.iconBall = iconBall;
        this.iconLeft = iconLeft;
        this.lines = lines;
        this.title = title;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static RowEstatBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RowEstatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Detached inflation plus an optional addView; parent is dereferenced only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.row_estat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RowEstatBinding bind(View rootView) {
        // Eight lookups run in a fixed order, description through title, and id always names the
        // one being tried, so the message below identifies the first missing view. If iconBall and
        // title were both missing, iconBall would be reported.
        int id = R.id.description;
        TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (description != null) {
            id = R.id.estatBarrier;
            Barrier estatBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (estatBarrier != null) {
                id = R.id.estatExterior;
                ImageView estatExterior = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (estatExterior != null) {
                    id = R.id.estatInterior;
                    ImageView estatInterior = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (estatInterior != null) {
                        id = R.id.iconBall;
                        ImageView iconBall = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (iconBall != null) {
                            id = R.id.iconLeft;
                            ImageView iconLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (iconLeft != null) {
                                id = R.id.lines;
                                View lines = ViewBindings.findChildViewById(rootView, id);
                                if (lines != null) {
                                    id = R.id.title;
                                    TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (title != null) {
                                        // The root is cast last, after all children are found.
                                        return new RowEstatBinding((ConstraintLayout) rootView, description, estatBarrier, estatExterior, estatInterior, iconBall, iconLeft, lines, title);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any null lookup falls through to here, with id unchanged since the lookup that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
