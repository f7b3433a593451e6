/*
 * Wraps one inflated visita_item layout and exposes seventeen views looked up by id as final typed
 * fields, keeping the ConstraintLayout root private for getRoot. Both inflate overloads inflate
 * the layout and call bind, and bind is the only caller of the private constructor, so every
 * public field is non-null on any instance. bind checks the ids one after another in a fixed
 * order. The first that cannot be found ends the lookup with a NullPointerException naming it, and
 * a root of the wrong type surfaces as ClassCastException only after all lookups succeed.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavia.hospitalgranollers.R;

public final class VisitaItemBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout, so callers reach the root only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout cella;

  @NonNull
  public final LinearLayout dades;

  @NonNull
  public final TextView data;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView edifici;

  @NonNull
  public final TextView edificiTitle;

  @NonNull
  public final LinearLayout layoutEdifici;

  @NonNull
  public final View leftBar;

  @NonNull
  public final TextView listTitle;

  @NonNull
  public final TextView miniTitle;

  @NonNull
  public final TextView nom;

  @NonNull
  public final TextView nova;

  @NonNull
  public final TextView prova;

  @NonNull
  public final TextView recita;

  @NonNull
  public final View redLine;

  @NonNull
  public final LinearLayout superior;

  @NonNull
  public final LinearLayout ubicacio;

  /**
   * Receives the root plus seventeen views in the same order bind finds them. Adding a view to the
   * layout means a new parameter, field, assignment and lookup must be added in matching
   * positions.
   */
  private VisitaItemBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout cella,
      @NonNull LinearLayout dades, @NonNull TextView data, @NonNull View divider,
      @NonNull TextView edifici, @NonNull TextView edificiTitle,
      @NonNull LinearLayout layoutEdifici, @NonNull View leftBar, @NonNull TextView listTitle,
      @NonNull TextView miniTitle, @NonNull TextView nom, @NonNull TextView nova,
      @NonNull TextView prova, @NonNull TextView recita, @NonNull View redLine,
      @NonNull LinearLayout superior, @NonNull LinearLayout ubicacio) {
    this.rootView = rootView;
    this.cella = cella;
    this.dades = dades;
    this.data = data;
    this.divider = divider;
    this.edifici = edifici;
    this.edificiTitle = edificiTitle;
    this.layoutEdifici = layoutEdifici;
    this.leftBar = leftBar;
    this.listTitle = listTitle;
    this.miniTitle = miniTitle;
    this.nom = nom;
    this.nova = nova;
    this.prova = prova;
    this.recita = recita;
    this.redLine = redLine;
    this.superior = superior;
    this.ubicacio = ubicacio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container layout params are applied and the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the item root, which bind needs. When
    // attachToParent is true, the root is attached separately by addView, and the parent only
    // provides layout params during inflation.
    View root = inflater.inflate(R.layout.visita_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitaItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a miss reports its resource name.
    int id;
    // Each break skips the return and lands on the throw, so only the first missing id in this
    // order is reported. For example, with divider and ubicacio both absent, the message names
    // divider.
    missingId: {
      id = R.id.cella;
      RelativeLayout cella = ViewBindings.findChildViewById(rootView, id);
      if (cella == null) {
        break missingId;
      }

      id = R.id.dades;
      LinearLayout dades = ViewBindings.findChildViewById(rootView, id);
      if (dades == null) {
        break missingId;
      }

      id = R.id.data;
      TextView data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.edifici;
      TextView edifici = ViewBindings.findChildViewById(rootView, id);
      if (edifici == null) {
        break missingId;
      }

      // The resource name edifici_title differs from the field name edificiTitle, so an error for
      // this view reports edifici_title.
      id = R.id.edifici_title;
      TextView edificiTitle = ViewBindings.findChildViewById(rootView, id);
      if (edificiTitle == null) {
        break missingId;
      }

      // This is likewise reported as layout_edifici, not by the field name layoutEdifici.
      id = R.id.layout_edifici;
      LinearLayout layoutEdifici = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdifici == null) {
        break missingId;
      }

      id = R.id.leftBar;
      View leftBar = ViewBindings.findChildViewById(rootView, id);
      if (leftBar == null) {
        break missingId;
      }

      id = R.id.listTitle;
      TextView listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      id = R.id.miniTitle;
      TextView miniTitle = ViewBindings.findChildViewById(rootView, id);
      if (miniTitle == null) {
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

      id = R.id.recita;
      TextView recita = ViewBindings.findChildViewById(rootView, id);
      if (recita == null) {
        break missingId;
      }

      id = R.id.redLine;
      View redLine = ViewBindings.findChildViewById(rootView, id);
      if (redLine == null) {
        break missingId;
      }

      id = R.id.superior;
      LinearLayout superior = ViewBindings.findChildViewById(rootView, id);
      if (superior == null) {
        break missingId;
      }

      id = R.id.ubicacio;
      LinearLayout ubicacio = ViewBindings.findChildViewById(rootView, id);
      if (ubicacio == null) {
        break missingId;
      }

      // The root is cast only here, after all seventeen lookups have passed, so a
      // non-ConstraintLayout root is detected last.
      return new VisitaItemBinding((ConstraintLayout) rootView, cella, dades, data, divider, edifici,
          edificiTitle, layoutEdifici, leftBar, listTitle, miniTitle, nom, nova, prova, recita,
          redLine, superior, ubicacio);
    }
    // Only a break reaches this line; getResourceName turns the failing id into a
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
