/*
 * Wraps one inflated transparent_toolbar layout with the same three public fields and lookup steps
 * as ToolbarBinding, differing only in the layout it inflates. The LinearLayout root doubles as
 * toolbarBackground, and the AppBarLayout and Toolbar are found below it. inflate always goes
 * through bind, which either returns a fully populated instance or throws a NullPointerException
 * naming the first missing id.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavia.hospitalgranollers.R;
import com.google.android.material.appbar.AppBarLayout;

public final class TransparentToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, taken from the cast root in bind rather than found by id.
   */
  @NonNull
  public final LinearLayout toolbarBackground;

  @NonNull
  public final AppBarLayout toolbarContainer;

  @NonNull
  public final Toolbar toolbarObject;

  private TransparentToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout toolbarBackground, @NonNull AppBarLayout toolbarContainer,
      @NonNull Toolbar toolbarObject) {
    this.rootView = rootView;
    this.toolbarBackground = toolbarBackground;
    this.toolbarContainer = toolbarContainer;
    this.toolbarObject = toolbarObject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransparentToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransparentToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the inflated root. The parent only contributes layout
    // params, and attaching is done by addView.
    View root = inflater.inflate(R.layout.transparent_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransparentToolbarBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a miss reports its resource name.
    int id;
    missingId: {
      // Casting first means a root of another type throws ClassCastException before the two child
      // ids are checked.
      LinearLayout toolbarBackground = (LinearLayout) rootView;

      // toolbarContainer is checked before toolbarObject, so when both are missing the reported id
      // is toolbarContainer.
      id = R.id.toolbarContainer;
      AppBarLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbarObject;
      Toolbar toolbarObject = ViewBindings.findChildViewById(rootView, id);
      if (toolbarObject == null) {
        break missingId;
      }

      return new TransparentToolbarBinding((LinearLayout) rootView, toolbarBackground,
          toolbarContainer, toolbarObject);
    }
    // Reached only by a break, and id holds the lookup that returned null at that point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
