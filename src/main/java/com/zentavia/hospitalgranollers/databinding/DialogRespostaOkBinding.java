/*
 * Binds the dialog_resposta_ok layout, which has one TextView under a RelativeLayout root. It is
 * the same shape as the KO dialog binding except for the root type and the layout resource.
 * inflate always ends in bind, and bind either returns a complete instance or throws
 * NullPointerException naming the text id.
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

public final class DialogRespostaOkBinding implements ViewBinding {
  /**
   * getRoot returns this view; a root that is not a RelativeLayout fails the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView text;

  private DialogRespostaOkBinding(@NonNull RelativeLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRespostaOkBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRespostaOkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; when attachToParent is true the view is added
    // by addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_resposta_ok, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRespostaOkBinding bind(@NonNull View rootView) {
    // A single required child, so there is no labeled block: a null result throws at once with the
    // resource name of R.id.text.
    int id = R.id.text;
    TextView text = ViewBindings.findChildViewById(rootView, id);
    if (text == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // text is known non-null at this point; only the root cast can still fail.
    return new DialogRespostaOkBinding((RelativeLayout) rootView, text);
  }
}
