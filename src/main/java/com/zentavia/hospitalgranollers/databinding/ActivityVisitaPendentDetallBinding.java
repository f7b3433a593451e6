/*
 * Holds typed references to the views of the activity_visita_pendent_detall layout. The steps
 * match the other detail binding: either inflate method builds the tree, and bind looks up each
 * required view in a fixed order. bind also wraps the dialog, the toolbar and six item views in
 * their own bindings before the private constructor stores them. bind throws a
 * NullPointerException naming the first missing id, so every field of a returned binding is set.
 * The root must be a RelativeLayout, since bind casts it before any lookup.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
public final class ActivityVisitaPendentDetallBinding implements ViewBinding {
    /**
     * Private root returned by getRoot; the same object as activityVisitaDetall.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Filled from the root itself rather than from a child lookup.
     */
    @NonNull
    public final RelativeLayout activityVisitaDetall;

    /**
     * Binding of the included view under id dialog. Its inner views are reached through it.
     */
    @NonNull
    public final FullscreenLoadingDialogBinding dialog;

    /**
     * The five dividers are plain View references with no narrower type.
     */
    @NonNull
    public final View dividerConsulta;

    @NonNull
    public final View dividerDepartament;

    @NonNull
    public final View dividerNom;

    @NonNull
    public final View dividerPacient;

    @NonNull
    public final View dividerTipus;

    /**
     * Six fields share DetallVisitaItemBinding, each built from a separate included view, so
     * identical inner ids stay distinct per item.
     */
    @NonNull
    public final DetallVisitaItemBinding itemConsulta;

    @NonNull
    public final DetallVisitaItemBinding itemDepartament;

    @NonNull
    public final DetallVisitaItemBinding itemInformacio;

    @NonNull
    public final DetallVisitaItemBinding itemNom;

    @NonNull
    public final DetallVisitaItemBinding itemPacient;

    @NonNull
    public final DetallVisitaItemBinding itemTipus;

    @NonNull
    public final RelativeLayout layoutSuperior;

    @NonNull
    public final ScrollView scrollContent;

    /**
     * Binding of the included view under id toolbar.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final TextView tvNovaVisita;

    /**
     * Private, so bind is the only way to build an instance, and it supplies each argument only
     * after finding it.
     */
    private ActivityVisitaPendentDetallBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout activityVisitaDetall, @NonNull FullscreenLoadingDialogBinding dialog,
            @NonNull View dividerConsulta, @NonNull View dividerDepartament,
            @NonNull View dividerNom, @NonNull View dividerPacient, @NonNull View dividerTipus,
            @NonNull DetallVisitaItemBinding itemConsulta,
            @NonNull DetallVisitaItemBinding itemDepartament,
            @NonNull DetallVisitaItemBinding itemInformacio,
            @NonNull DetallVisitaItemBinding itemNom, @NonNull DetallVisitaItemBinding itemPacient,
            @NonNull DetallVisitaItemBinding itemTipus, @NonNull RelativeLayout layoutSuperior,
            @NonNull ScrollView scrollContent, @NonNull ToolbarBinding toolbar,
            @NonNull TextView tvNovaVisita) {
        this.rootView = rootView;
        this.activityVisitaDetall = activityVisitaDetall;
        this.dialog = dialog;
        this.dividerConsulta = dividerConsulta;
        this.dividerDepartament = dividerDepartament;
        this.dividerNom = dividerNom;
        this.dividerPacient = dividerPacient;
        this.dividerTipus = dividerTipus;
        this.itemConsulta = itemConsulta;
        this.itemDepartament = itemDepartament;
        this.itemInformacio = itemInformacio;
        this.itemNom = itemNom;
        this.itemPacient = itemPacient;
        this.itemTipus = itemTipus;
        this.layoutSuperior = layoutSuperior;
        this.scrollContent = scrollContent;
        this.toolbar = toolbar;
        this.tvNovaVisita = tvNovaVisita;
    }

    /**
     * Returns the RelativeLayout passed to bind, the outermost view of this layout.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for the three-argument inflate with no parent and no attaching.
     */
    @NonNull
    public static ActivityVisitaPendentDetallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVisitaPendentDetallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attachToParent false to the inflater keeps the inflated root as the return
        // value. The parent, when given, still provides layout parameters for it.
        View root = inflater.inflate(R.layout.activity_visita_pendent_detall, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVisitaPendentDetallBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // id is set before each lookup, so after a break it holds the failing id. For example, if
        // dialog and every divider are found but itemConsulta is not, the throw below reports
        // R.id.itemConsulta.
        missingId: {
            // The cast fails with ClassCastException for a root that is not a RelativeLayout,
            // before any child is checked.
            RelativeLayout activityVisitaDetall = (RelativeLayout) rootView;

            id = R.id.dialog;
            // findChildViewById returns null when no view under rootView carries the id. A view of
            // the wrong class with that id throws ClassCastException at this assignment instead.
            View dialog = ViewBindings.findChildViewById(rootView, id);
            if (dialog == null) {
                break missingId;
            }
            // Binding here means a fault inside the dialog layout surfaces as that binding's error
            // before the dividers and items below are checked.
            FullscreenLoadingDialogBinding binding_dialog = FullscreenLoadingDialogBinding.bind(dialog);

            id = R.id.dividerConsulta;
            View dividerConsulta = ViewBindings.findChildViewById(rootView, id);
            if (dividerConsulta == null) {
                break missingId;
            }

            id = R.id.dividerDepartament;
            View dividerDepartament = ViewBindings.findChildViewById(rootView, id);
            if (dividerDepartament == null) {
                break missingId;
            }

            id = R.id.dividerNom;
            View dividerNom = ViewBindings.findChildViewById(rootView, id);
            if (dividerNom == null) {
                break missingId;
            }

            id = R.id.dividerPacient;
            View dividerPacient = ViewBindings.findChildViewById(rootView, id);
            if (dividerPacient == null) {
                break missingId;
            }

            id = R.id.dividerTipus;
            View dividerTipus = ViewBindings.findChildViewById(rootView, id);
            if (dividerTipus == null) {
                break missingId;
            }

            id = R.id.itemConsulta;
            View itemConsulta = ViewBindings.findChildViewById(rootView, id);
            if (itemConsulta == null) {
                break missingId;
            }
            // Each item view gets its own DetallVisitaItemBinding. The six are bound in this
            // order, ending with itemTipus, so an earlier faulty item is reported first.
            DetallVisitaItemBinding binding_itemConsulta = DetallVisitaItemBinding.bind(itemConsulta);

            id = R.id.itemDepartament;
            View itemDepartament = ViewBindings.findChildViewById(rootView, id);
            if (itemDepartament == null) {
                break missingId;
            }
            DetallVisitaItemBinding binding_itemDepartament = DetallVisitaItemBinding.bind(itemDepartament);

            id = R.id.itemInformacio;
            View itemInformacio = ViewBindings.findChildViewById(rootView, id);
            if (itemInformacio == null) {
                break missingId;
            }
            DetallVisitaItemBinding binding_itemInformacio = DetallVisitaItemBinding.bind(itemInformacio);

            id = R.id.itemNom;
            View itemNom = ViewBindings.findChildViewById(rootView, id);
            if (itemNom == null) {
                break missingId;
            }
            DetallVisitaItemBinding binding_itemNom = DetallVisitaItemBinding.bind(itemNom);

            id = R.id.itemPacient;
            View itemPacient = ViewBindings.findChildViewById(rootView, id);
            if (itemPacient == null) {
                break missingId;
            }
            DetallVisitaItemBinding binding_itemPacient = DetallVisitaItemBinding.bind(itemPacient);

            id = R.id.itemTipus;
            View itemTipus = ViewBindings.findChildViewById(rootView, id);
            if (itemTipus == null) {
                break missingId;
            }
            DetallVisitaItemBinding binding_itemTipus = DetallVisitaItemBinding.bind(itemTipus);

            id = R.id.layoutSuperior;
            RelativeLayout layoutSuperior = ViewBindings.findChildViewById(rootView, id);
            if (layoutSuperior == null) {
                break missingId;
            }

            id = R.id.scrollContent;
            ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
            if (scrollContent == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The toolbar is bound before tvNovaVisita, the last view checked.
            ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

            id = R.id.tvNovaVisita;
            TextView tvNovaVisita = ViewBindings.findChildViewById(rootView, id);
            if (tvNovaVisita == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. rootView fills both the private root and
            // activityVisitaDetall.
            return new ActivityVisitaPendentDetallBinding((RelativeLayout) rootView,
                    activityVisitaDetall, binding_dialog, dividerConsulta, dividerDepartament,
                    dividerNom, dividerPacient, dividerTipus, binding_itemConsulta,
                    binding_itemDepartament, binding_itemInformacio, binding_itemNom,
                    binding_itemPacient, binding_itemTipus, layoutSuperior, scrollContent,
                    binding_toolbar, tvNovaVisita);
        }
        // The numeric id is turned into its resource name for the message. An id with no name
        // makes getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
