/*
 * Gives typed access to the views of the visita_pendent_item layout, whose root is a LinearLayout.
 * Both inflate overloads build the hierarchy and pass its root to bind. bind looks up six required
 * children by id and returns a binding holding them. If any child is absent, bind throws an
 * exception naming that view's resource, so callers never receive a half-filled binding.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavia.hospitalgranollers.R;

public final class VisitaPendentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout cella;

  @NonNull
  public final View divider;

  @NonNull
  public final View leftBar;

  @NonNull
  public final TextView nom;

  @NonNull
  public final TextView nova;

  @NonNull
  public final TextView prova;

  private VisitaPendentItemBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout cella,
      @NonNull View divider, @NonNull View leftBar, @NonNull TextView nom, @NonNull TextView nova,
      @NonNull TextView prova) {
    this.rootView = rootView;
    this.cella = cella;
    this.divider = divider;
    this.leftBar = leftBar;
    this.nom = nom;
    this.nova = nova;
    this.prova = prova;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitaPendentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitaPendentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.visita_pendent_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitaPendentItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds that lookup's id.
    // The message built below therefore names the first missing view in lookup order, and later
    // views are not checked.
    missingId: {
      id = R.id.cella;
      RelativeLayout cella = ViewBindings.findChildViewById(rootView, id);
      if (cella == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.leftBar;
      View leftBar = ViewBindings.findChildViewById(rootView, id);
      if (leftBar == null) {
        break missingId;
      }

      id = R.id.nom;
      TextView nom = ViewBindings.findChildViewById(rootView, id);
      if (nom == null) {
        break missingId;
      }

      id = R.id.nova;
      TextView nova = ViewBindings.findChildViewById(rootView, id);
      if (nova == null) {
        break missingId;
      }

      id = R.id.prova;
      TextView prova = ViewBindings.findChildViewById(rootView, id);
      if (prova == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout. Any other root type fails here with
      // a ClassCastException instead of the missing-view exception.
      return new VisitaPendentItemBinding((LinearLayout) rootView, cella, divider, leftBar, nom,
          nova, prova);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
