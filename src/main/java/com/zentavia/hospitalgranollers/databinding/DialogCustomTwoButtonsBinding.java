/*
 * Binds the dialog_custom_two_buttons layout: two SHButton buttons, a divider and a TextView under
 * a RelativeLayout root. Its fields and checks match the logout dialog binding, but it inflates a
 * different layout resource. Callers get an instance from inflate, which always goes on to bind,
 * or from bind on an existing view. bind either returns an instance with every field filled or
 * throws.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.customstuff.views.SHButton;

public final class DialogCustomTwoButtonsBinding implements ViewBinding {
  /**
   * getRoot hands this back; bind's cast requires the given root to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SHButton btnAceptar;

  @NonNull
  public final SHButton btnCancelar;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView text;

  private DialogCustomTwoButtonsBinding(@NonNull RelativeLayout rootView,
      @NonNull SHButton btnAceptar, @NonNull SHButton btnCancelar, @NonNull View divider,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.btnAceptar = btnAceptar;
    this.btnCancelar = btnCancelar;
    this.divider = divider;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomTwoButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the layout's own root layout params are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomTwoButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root rather than the
    // parent; a true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_custom_two_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomTwoButtonsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // id is reassigned before each lookup and the labeled break leaves at the first null, so the
    // message names the first missing view in the order btnAceptar, btnCancelar, divider, text;
    // any later lookups are skipped.
    missingId: {
      id = R.id.btnAceptar;
      SHButton btnAceptar = ViewBindings.findChildViewById(rootView, id);
      if (btnAceptar == null) {
        break missingId;
      }

      id = R.id.btnCancelar;
      SHButton btnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelar == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded, so no field is null.
      return new DialogCustomTwoButtonsBinding((RelativeLayout) rootView, btnAceptar, btnCancelar,
          divider, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
