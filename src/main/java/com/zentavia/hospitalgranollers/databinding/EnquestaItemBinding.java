/*
 * Binds the enquesta_item layout: a divider view and three TextViews, pacient, text and titol,
 * under a RelativeLayout root. The three-argument inflate takes a parent and an attach flag, and
 * it inflates without attaching so the parent's layout params still apply. Both inflate methods
 * finish in bind, which resolves the four children in a fixed order and returns a binding with all
 * of them set, or throws naming the first one not found.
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

public final class EnquestaItemBinding implements ViewBinding {
  /**
   * Root view for getRoot; bind requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Plain View; only its presence is checked, not its type.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView pacient;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView titol;

  private EnquestaItemBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull TextView pacient, @NonNull TextView text, @NonNull TextView titol) {
    this.rootView = rootView;
    this.divider = divider;
    this.pacient = pacient;
    this.text = text;
    this.titol = titol;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnquestaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout params from the layout are dropped and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnquestaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root itself; with attachToParent
    // false, the parent still supplies layout params without the view being added.
    View root = inflater.inflate(R.layout.enquesta_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnquestaItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Order is divider, pacient, text, titol; if pacient and titol are both missing, the break
    // happens at pacient and only pacient is named in the exception.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.pacient;
      TextView pacient = ViewBindings.findChildViewById(rootView, id);
      if (pacient == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.titol;
      TextView titol = ViewBindings.findChildViewById(rootView, id);
      if (titol == null) {
        break missingId;
      }

      // All four lookups succeeded to get here.
      return new EnquestaItemBinding((RelativeLayout) rootView, divider, pacient, text, titol);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
