/*
 * Wraps one inflated smodpushnotifications_item_notification_list_base layout and exposes its
 * views as final typed fields, with the LinearLayout root kept private for getRoot. The inflate
 * overloads create the tree and delegate to bind, which is the only caller of the private
 * constructor. bind checks the ids in a fixed order and stops at the first one it cannot find,
 * reporting that id's resource name in a NullPointerException. A root that is not a LinearLayout
 * fails with ClassCastException at the first cast.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavia.hospitalgranollers.R;
import com.alletia.sbaseobjects.views.STextView;

public final class SmodpushnotificationsItemNotificationListBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgAttach;

  @NonNull
  public final ImageView imgPriority;

  /**
   * This is the root view itself, cast inside bind rather than found by id, so it is the same
   * object getRoot returns.
   */
  @NonNull
  public final LinearLayout layoutBaseNotificacio;

  @NonNull
  public final LinearLayout layoutImages;

  @NonNull
  public final RelativeLayout layoutInfoNotificacio;

  @NonNull
  public final STextView txtDescription;

  @NonNull
  public final STextView txtTipus;

  @NonNull
  public final STextView txtTitol;

  @NonNull
  public final View viewCellSeparator;

  @NonNull
  public final View viewNewMessageIndicator;

  /**
   * Reached only from bind after every lookup returned non-null, so callers can use each public
   * field without null checks.
   */
  private SmodpushnotificationsItemNotificationListBaseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgAttach, @NonNull ImageView imgPriority,
      @NonNull LinearLayout layoutBaseNotificacio, @NonNull LinearLayout layoutImages,
      @NonNull RelativeLayout layoutInfoNotificacio, @NonNull STextView txtDescription,
      @NonNull STextView txtTipus, @NonNull STextView txtTitol, @NonNull View viewCellSeparator,
      @NonNull View viewNewMessageIndicator) {
    this.rootView = rootView;
    this.imgAttach = imgAttach;
    this.imgPriority = imgPriority;
    this.layoutBaseNotificacio = layoutBaseNotificacio;
    this.layoutImages = layoutImages;
    this.layoutInfoNotificacio = layoutInfoNotificacio;
    this.txtDescription = txtDescription;
    this.txtTipus = txtTipus;
    this.txtTitol = txtTitol;
    this.viewCellSeparator = viewCellSeparator;
    this.viewNewMessageIndicator = viewNewMessageIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmodpushnotificationsItemNotificationListBaseBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent: no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmodpushnotificationsItemNotificationListBaseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the return value equal to the inflated item root. Attaching is left
    // to addView, so the parent only contributes layout params.
    View root = inflater.inflate(R.layout.smodpushnotifications_item_notification_list_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmodpushnotificationsItemNotificationListBaseBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a miss reports its resource name.
    int id;
    // Any break skips the return and lands on the throw, so only the first missing view in this
    // order is reported. For example, with imgPriority and txtTitol both absent, the message names
    // imgPriority.
    missingId: {
      id = R.id.imgAttach;
      ImageView imgAttach = ViewBindings.findChildViewById(rootView, id);
      if (imgAttach == null) {
        break missingId;
      }

      id = R.id.imgPriority;
      ImageView imgPriority = ViewBindings.findChildViewById(rootView, id);
      if (imgPriority == null) {
        break missingId;
      }

      // The cast runs after imgAttach and imgPriority are found, so a wrong root type surfaces
      // only if those two exist.
      LinearLayout layoutBaseNotificacio = (LinearLayout) rootView;

      // The resource is named layout_images while the field is layoutImages, so an error message
      // for this view shows layout_images.
      id = R.id.layout_images;
      LinearLayout layoutImages = ViewBindings.findChildViewById(rootView, id);
      if (layoutImages == null) {
        break missingId;
      }

      id = R.id.layoutInfoNotificacio;
      RelativeLayout layoutInfoNotificacio = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoNotificacio == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      STextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtTipus;
      STextView txtTipus = ViewBindings.findChildViewById(rootView, id);
      if (txtTipus == null) {
        break missingId;
      }

      id = R.id.txtTitol;
      STextView txtTitol = ViewBindings.findChildViewById(rootView, id);
      if (txtTitol == null) {
        break missingId;
      }

      id = R.id.viewCellSeparator;
      View viewCellSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewCellSeparator == null) {
        break missingId;
      }

      id = R.id.viewNewMessageIndicator;
      View viewNewMessageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewNewMessageIndicator == null) {
        break missingId;
      }

      return new SmodpushnotificationsItemNotificationListBaseBinding((LinearLayout) rootView,
          imgAttach, imgPriority, layoutBaseNotificacio, layoutImages, layoutInfoNotificacio,
          txtDescription, txtTipus, txtTitol, viewCellSeparator, viewNewMessageIndicator);
    }
    // Only a break reaches this line, and id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
