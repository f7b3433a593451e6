/*
 * Binds the dialog_resposta_ko layout, a LinearLayout root holding one TextView. inflate inflates
 * the layout without attaching and then calls bind, while bind can also wrap an existing view.
 * With a single child to find, bind checks it once and throws straight away, without a labeled
 * block.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavia.hospitalgranollers.R;

public final class DialogRespostaKoBinding implements ViewBinding {
  /**
   * The root must be a LinearLayout; bind's cast enforces this with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text;

  private DialogRespostaKoBinding(@NonNull LinearLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRespostaKoBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, not attached: the root's layout params from the layout are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRespostaKoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root; attaching a non-null parent is
    // done by addView below.
    View root = inflater.inflate(R.layout.dialog_resposta_ko, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRespostaKoBinding bind(@NonNull View rootView) {
    // Only one lookup, so the missing-id message is built inline and the throw happens right here.
    int id = R.id.text;
    TextView text = ViewBindings.findChildViewById(rootView, id);
    if (text == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new DialogRespostaKoBinding((LinearLayout) rootView, text);
  }
}
