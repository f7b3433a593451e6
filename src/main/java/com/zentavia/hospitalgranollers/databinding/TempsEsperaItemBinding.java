/*
 * Wraps one inflated temps_espera_item layout and exposes its six looked-up views as final fields,
 * keeping the RelativeLayout root for getRoot. inflate builds the tree and calls bind, and bind
 * alone calls the private constructor once all six views are found. A missing view raises a
 * NullPointerException naming the first absent id in lookup order.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavia.hospitalgranollers.R;

public final class TempsEsperaItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView centre;

  @NonNull
  public final TextView closed;

  @NonNull
  public final TextView descripcio;

  @NonNull
  public final ImageView location;

  @NonNull
  public final TextView servei;

  @NonNull
  public final TextView time;

  private TempsEsperaItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView centre,
      @NonNull TextView closed, @NonNull TextView descripcio, @NonNull ImageView location,
      @NonNull TextView servei, @NonNull TextView time) {
    this.rootView = rootView;
    this.centre = centre;
    this.closed = closed;
    this.descripcio = descripcio;
    this.location = location;
    this.servei = servei;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TempsEsperaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TempsEsperaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as this item's root. The parent, when given, only supplies
    // layout params, and attaching is done by addView.
    View root = inflater.inflate(R.layout.temps_espera_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TempsEsperaItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a miss reports its resource name.
    int id;
    // Each break jumps to the throw, so the order centre, closed, descripcio, location, servei,
    // time decides the reported id; if closed and time are both missing, closed is named.
    missingId: {
      id = R.id.centre;
      TextView centre = ViewBindings.findChildViewById(rootView, id);
      if (centre == null) {
        break missingId;
      }

      id = R.id.closed;
      TextView closed = ViewBindings.findChildViewById(rootView, id);
      if (closed == null) {
        break missingId;
      }

      id = R.id.descripcio;
      TextView descripcio = ViewBindings.findChildViewById(rootView, id);
      if (descripcio == null) {
        break missingId;
      }

      id = R.id.location;
      ImageView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.servei;
      TextView servei = ViewBindings.findChildViewById(rootView, id);
      if (servei == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // No field aliases the root, so the root type is checked only here. All six lookups must
      // succeed before a wrong root type shows up as ClassCastException.
      return new TempsEsperaItemBinding((RelativeLayout) rootView, centre, closed, descripcio,
          location, servei, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
