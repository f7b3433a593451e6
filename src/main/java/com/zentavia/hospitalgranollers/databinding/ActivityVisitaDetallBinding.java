/*
 * Holds typed references to the views of the activity_visita_detall layout, so callers can reach
 * each view without looking it up by id. Both inflate methods build the view tree and pass it to
 * bind. bind finds every required view under the root in a fixed order. It wraps the included
 * dialog, the toolbar and the six item views in their own binding objects, then passes everything
 * to the private constructor. If a view is missing, bind throws a NullPointerException naming the
 * first absent id, so a returned binding has every field set. bind casts the root, so the layout's
 * outermost view must be a RelativeLayout.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
public final class ActivityVisitaDetallBinding implements ViewBinding {
    /**
     * The same object as activityVisitaDetall. It is kept private and exposed through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout activityVisitaDetall;

    @NonNull
    public final Button btnAjornar;

    @NonNull
    public final Button btnAlarma;

    /**
     * Binding for the included layout found under id dialog, built by
     * FullscreenLoadingDialogBinding.bind. The views inside that layout are reached through this
     * object, not through fields here.
     */
    @NonNull
    public final FullscreenLoadingDialogBinding dialog;

    /**
     * All five divider fields are typed as plain View, so only View methods are available on them
     * without a cast.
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
    public final View dividerUbicacio;

    @NonNull
    public final ImageView hintBottom;

    @NonNull
    public final ImageView hintTop;

    /**
     * The six item fields share one binding type. Each wraps a different included view, so the
     * same inner ids resolve to separate views for each item.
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
    public final DetallVisitaItemBinding itemUbicacio;

    @NonNull
    public final LinearLayout layoutInferior;

    @NonNull
    public final RelativeLayout layoutSuperior;

    @NonNull
    public final ScrollView scrollContent;

    @NonNull
    public final LinearLayout scrollLinear;

    /**
     * Binding for the included view under id toolbar. Its inner views are reached through this
     * object.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final TextView tvDia;

    @NonNull
    public final TextView tvNovaVisita;

    @NonNull
    public final TextView tvRecitaSolicitada;

    /**
     * Private, so instances come only from bind, which has already found each argument. The
     * constructor only stores the references.
     */
    private ActivityVisitaDetallBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout activityVisitaDetall, @NonNull Button btnAjornar,
            @NonNull Button btnAlarma, @NonNull FullscreenLoadingDialogBinding dialog,
            @NonNull View dividerConsulta, @NonNull View dividerDepartament,
            @NonNull View dividerNom, @NonNull View dividerPacient, @NonNull View dividerUbicacio,
            @NonNull ImageView hintBottom, @NonNull ImageView hintTop,
            @NonNull DetallVisitaItemBinding itemConsulta,
            @NonNull DetallVisitaItemBinding itemDepartament,
            @NonNull DetallVisitaItemBinding itemInformacio,
            @NonNull DetallVisitaItemBinding itemNom,
            @NonNull DetallVisitaItemBinding itemPacient,
            @NonNull DetallVisitaItemBinding itemUbicacio, @NonNull LinearLayout layoutInferior,
            @NonNull RelativeLayout layoutSuperior, @NonNull ScrollView scrollContent,
            @NonNull LinearLayout scrollLinear, @NonNull ToolbarBinding toolbar,
            @NonNull TextView tvDia, @NonNull TextView tvNovaVisita,
            @NonNull TextView tvRecitaSolicitada) {
        this.rootView = rootView;
        this.activityVisitaDetall = activityVisitaDetall;
        this.btnAjornar = btnAjornar;
        this.btnAlarma = btnAlarma;
        this.dialog = dialog;
        this.dividerConsulta = dividerConsulta;
        this.dividerDepartament = dividerDepartament;
        this.dividerNom = dividerNom;
        this.dividerPacient = dividerPacient;
        this.dividerUbicacio = dividerUbicacio;
        this.hintBottom = hintBottom;
        this.hintTop = hintTop;
        this.itemConsulta = itemConsulta;
        this.itemDepartament = itemDepartament;
        this.itemInformacio = itemInformacio;
        this.itemNom = itemNom;
        this.itemPacient = itemPacient;
        this.itemUbicacio = itemUbicacio;
        this.layoutInferior = layoutInferior;
        this.layoutSuperior = layoutSuperior;
        this.scrollContent = scrollContent;
        this.scrollLinear = scrollLinear;
        this.toolbar = toolbar;
        this.tvDia = tvDia;
        this.tvNovaVisita = tvNovaVisita;
        this.tvRecitaSolicitada = tvRecitaSolicitada;
    }

    /**
     * Returns the outermost view of the layout: the RelativeLayout that bind received, the same
     * object as activityVisitaDetall.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching. The root therefore gets no layout parameters
     * from a parent, and the caller must add the returned root where it is needed.
     */
    @NonNull
    public static ActivityVisitaDetallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVisitaDetallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the layout's own root, while a non-null
        // parent still supplies its layout parameters. Attaching is done separately below so that
        // root remains the binding's root.
        View root = inflater.inflate(R.layout.activity_visita_detall, parent, false);
        // If attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind throws if the inflated layout lacks any required view.
        return bind(root);
    }

    @NonNull
    public static ActivityVisitaDetallBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Each lookup first stores its id in id, so a break leaves behind the id of the lookup
        // that failed. For example, if btnAjornar is found but btnAlarma is not, id holds
        // R.id.btnAlarma when control reaches the throw after this block.
        missingId: {
            // The cast throws ClassCastException if the root is not a RelativeLayout. The root
            // itself fills activityVisitaDetall instead of being searched for.
            RelativeLayout activityVisitaDetall = (RelativeLayout) rootView;

            id = R.id.btnAjornar;
            // findChildViewById searches the views under rootView and returns null when none has
            // this id. The result type is inferred from the variable, so a view of another class
            // with this id fails with ClassCastException rather than null.
            Button btnAjornar = ViewBindings.findChildViewById(rootView, id);
            if (btnAjornar == null) {
                break missingId;
            }

            id = R.id.btnAlarma;
            Button btnAlarma = ViewBindings.findChildViewById(rootView, id);
            if (btnAlarma == null) {
                break missingId;
            }

            id = R.id.dialog;
            View dialog = ViewBindings.findChildViewById(rootView, id);
            if (dialog == null) {
                break missingId;
            }
            // The included view is bound straight away. A missing view inside the dialog layout
            // therefore raises that binding's own error before the remaining ids here are checked.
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

            id = R.id.dividerUbicacio;
            View dividerUbicacio = ViewBindings.findChildViewById(rootView, id);
            if (dividerUbicacio == null) {
                break missingId;
            }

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

            id = R.id.itemConsulta;
            View itemConsulta = ViewBindings.findChildViewById(rootView, id);
            if (itemConsulta == null) {
                break missingId;
            }
            // Each item is bound from its own included view. The six DetallVisitaItemBinding.bind
            // calls run in this order, so a faulty item earlier in the list is reported first.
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

            id = R.id.itemUbicacio;
            View itemUbicacio = ViewBindings.findChildViewById(rootView, id);
            if (itemUbicacio == null) {
                break missingId;
            }
            DetallVisitaItemBinding binding_itemUbicacio = DetallVisitaItemBinding.bind(itemUbicacio);

            id = R.id.layoutInferior;
            LinearLayout layoutInferior = ViewBindings.findChildViewById(rootView, id);
            if (layoutInferior == null) {
                break missingId;
            }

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

            id = R.id.scrollLinear;
            LinearLayout scrollLinear = ViewBindings.findChildViewById(rootView, id);
            if (scrollLinear == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The toolbar is bound like the other included layouts: after scrollLinear is found
            // and before the three text views are checked.
            ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

            id = R.id.tvDia;
            TextView tvDia = ViewBindings.findChildViewById(rootView, id);
            if (tvDia == null) {
                break missingId;
            }

            id = R.id.tvNovaVisita;
            TextView tvNovaVisita = ViewBindings.findChildViewById(rootView, id);
            if (tvNovaVisita == null) {
                break missingId;
            }

            id = R.id.tvRecitaSolicitada;
            TextView tvRecitaSolicitada = ViewBindings.findChildViewById(rootView, id);
            if (tvRecitaSolicitada == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. rootView is passed twice: once as the
            // private root and once as activityVisitaDetall.
            return new ActivityVisitaDetallBinding((RelativeLayout) rootView, activityVisitaDetall,
                    btnAjornar, btnAlarma, binding_dialog, dividerConsulta, dividerDepartament,
                    dividerNom, dividerPacient, dividerUbicacio, hintBottom, hintTop,
                    binding_itemConsulta, binding_itemDepartament, binding_itemInformacio,
                    binding_itemNom, binding_itemPacient, binding_itemUbicacio, layoutInferior,
                    layoutSuperior, scrollContent, scrollLinear, binding_toolbar, tvDia,
                    tvNovaVisita, tvRecitaSolicitada);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        // It throws Resources.NotFoundException itself if the id has no resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
