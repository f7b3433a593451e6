/*
 * Wraps one inflated toolbar layout whose LinearLayout root is exposed both through getRoot and as
 * toolbarBackground, along with the AppBarLayout and Toolbar found inside it. inflate creates the
 * tree and passes it to bind, which is the only way to build an instance. A missing child id
 * becomes a NullPointerException naming that id.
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

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as the private rootView; bind assigns it from the cast root.
   */
  @NonNull
  public final LinearLayout toolbarBackground;

  @NonNull
  public final AppBarLayout toolbarContainer;

  @NonNull
  public final Toolbar toolbarObject;

  private ToolbarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout toolbarBackground,
      @NonNull AppBarLayout toolbarContainer, @NonNull Toolbar toolbarObject) {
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
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the toolbar root. When a parent is given it
    // only supplies layout params, and addView attaches the root afterwards.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a miss reports its resource name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a non-LinearLayout root fails with ClassCastException
      // before either id is checked.
      LinearLayout toolbarBackground = (LinearLayout) rootView;

      // If toolbarContainer and toolbarObject are both absent, the message names toolbarContainer,
      // since it is looked up first.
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

      return new ToolbarBinding((LinearLayout) rootView, toolbarBackground, toolbarContainer,
          toolbarObject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
