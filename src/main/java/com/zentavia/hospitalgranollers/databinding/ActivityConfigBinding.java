/*
 * Gives typed access to the views of the activity_config layout: two LinearLayout rows, the push
 * SwitchCompat, the language TextView and a nested ToolbarBinding for the included toolbar.
 * inflate builds the view tree and hands it to bind, which looks each child up by id and throws
 * with the resource name of the first id not found, so a returned binding has every field set.
 * getRoot returns the LinearLayout at the top of the layout.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavia.hospitalgranollers.R;

/**
 * Binds activity_config (the settings screen): the toolbar, the language row and the push row.
 */
public final class ActivityConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearIdioma;

  @NonNull
  public final LinearLayout linearPush;

  @NonNull
  public final SwitchCompat switchPush;

  /**
   * Wraps the included toolbar view in its own binding rather than exposing the raw View.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView txtIdioma;

  private ActivityConfigBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearIdioma,
      @NonNull LinearLayout linearPush, @NonNull SwitchCompat switchPush,
      @NonNull ToolbarBinding toolbar, @NonNull TextView txtIdioma) {
    this.rootView = rootView;
    this.linearIdioma = linearIdioma;
    this.linearPush = linearPush;
    this.switchPush = switchPush;
    this.toolbar = toolbar;
    this.txtIdioma = txtIdioma;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the root is added to the parent afterwards, so bind always
    // receives the layout's own root rather than the parent. attachToParent true with a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was not found.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the throw below.
    missingId: {
      id = R.id.linearIdioma;
      LinearLayout linearIdioma = ViewBindings.findChildViewById(rootView, id);
      if (linearIdioma == null) {
        break missingId;
      }

      id = R.id.linearPush;
      LinearLayout linearPush = ViewBindings.findChildViewById(rootView, id);
      if (linearPush == null) {
        break missingId;
      }

      id = R.id.switchPush;
      SwitchCompat switchPush = ViewBindings.findChildViewById(rootView, id);
      if (switchPush == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.txtIdioma;
      TextView txtIdioma = ViewBindings.findChildViewById(rootView, id);
      if (txtIdioma == null) {
        break missingId;
      }

      // The cast requires the view passed in to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityConfigBinding((LinearLayout) rootView, linearIdioma, linearPush,
          switchPush, binding_toolbar, txtIdioma);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
