/*
 * Binds the activity_avisos layout to typed fields. The fields are a frame for the notification
 * list, an appcompat Toolbar, its background LinearLayout and the Material AppBarLayout that
 * contains it. inflate builds the view tree and passes it to bind. bind looks up the four views in
 * field order. It throws NullPointerException naming the first one that is missing and builds
 * nothing in that case.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavia.hospitalgranollers.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityAvisosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved from the id content_frame_list_notifications, whose underscores become camel case in
   * the field name.
   */
  @NonNull
  public final FrameLayout contentFrameListNotifications;

  /**
   * A plain appcompat Toolbar found by id, not a nested ToolbarBinding, so its children must be
   * found from the view itself.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBackground;

  /**
   * An AppBarLayout from the Material components library, so the layout must declare that class
   * for the lookup's type to match.
   */
  @NonNull
  public final AppBarLayout toolbarContainer;

  private ActivityAvisosBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentFrameListNotifications, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarBackground, @NonNull AppBarLayout toolbarContainer) {
    this.rootView = rootView;
    this.contentFrameListNotifications = contentFrameListNotifications;
    this.toolbar = toolbar;
    this.toolbarBackground = toolbarBackground;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAvisosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation passes attachToParent false and attaches afterwards with addView when asked. A true
   * flag needs a non-null parent, and the tree must still hold every required id.
   */
  @NonNull
  public static ActivityAvisosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_avisos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAvisosBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The id is updated before each lookup. If toolbarBackground is absent, the exception names
    // R.id.toolbarBackground even when toolbarContainer is also absent.
    missingId: {
      id = R.id.content_frame_list_notifications;
      FrameLayout contentFrameListNotifications = ViewBindings.findChildViewById(rootView, id);
      if (contentFrameListNotifications == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarBackground;
      LinearLayout toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      AppBarLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with a different root type fails here with
      // ClassCastException.
      return new ActivityAvisosBinding((LinearLayout) rootView, contentFrameListNotifications,
          toolbar, toolbarBackground, toolbarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
