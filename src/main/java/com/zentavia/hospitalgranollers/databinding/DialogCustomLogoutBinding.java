/*
 * Wraps the dialog_custom_logout layout and keeps typed references to its two SHButton buttons, a
 * divider view and a TextView, all under a RelativeLayout root. Both inflate methods end in bind,
 * and bind can also be called directly on a view that is already inflated. bind looks up each
 * child by id in a fixed order and builds an instance only when all four are found, so every
 * public field is non-null once an instance exists.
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

public final class DialogCustomLogoutBinding implements ViewBinding {
  /**
   * The top view of the layout, returned by getRoot; bind casts whatever view it receives to
   * RelativeLayout, so a root of another type fails there with ClassCastException.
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

  private DialogCustomLogoutBinding(@NonNull RelativeLayout rootView,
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
  public static DialogCustomLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: parent only supplies layout params, and attaching happens
    // through addView below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_custom_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomLogoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run btnAceptar, btnCancelar, divider, text; if btnCancelar is absent, id still holds
    // R.id.btnCancelar when the block is left, so that id's resource name goes into the exception.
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

      return new DialogCustomLogoutBinding((RelativeLayout) rootView, btnAceptar, btnCancelar,
          divider, text);
    }
    // This line is reached only through a break, so id always names the one view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
