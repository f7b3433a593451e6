/*
 * Binds the fullscreen_loading_dialog layout: a LinearLayout root with a message TextView and an
 * AppCompatImageView named symbol. Both inflate methods inflate this layout without attaching it
 * and then call bind, which can also wrap a view inflated elsewhere. bind looks up message first
 * and symbol second, and returns an instance only when both are found.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavia.hospitalgranollers.R;

public final class FullscreenLoadingDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind's cast rejects a root that is not a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView message;

  /**
   * Typed as AppCompatImageView, so a plain ImageView under this id would fail when assigned.
   */
  @NonNull
  public final AppCompatImageView symbol;

  private FullscreenLoadingDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView message,
      @NonNull AppCompatImageView symbol) {
    this.rootView = rootView;
    this.message = message;
    this.symbol = symbol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullscreenLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullscreenLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching is left to addView, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.fullscreen_loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullscreenLoadingDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // If message is missing, symbol is never looked up and the exception names message; if only
    // symbol is missing, it names symbol.
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.symbol;
      AppCompatImageView symbol = ViewBindings.findChildViewById(rootView, id);
      if (symbol == null) {
        break missingId;
      }

      // Both children are non-null here; only the LinearLayout cast can still fail.
      return new FullscreenLoadingDialogBinding((LinearLayout) rootView, message, symbol);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
