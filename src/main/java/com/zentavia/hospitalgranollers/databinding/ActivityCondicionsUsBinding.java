/*
 * Binds the activity_condicions_us layout, whose only bound view is its RelativeLayout root. That
 * root is held as both rootView and activityCondicionsUs. inflate builds the tree and passes it to
 * bind. bind only checks for null and casts, since there are no child ids to look up.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zentavia.hospitalgranollers.R;

public final class ActivityCondicionsUsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityCondicionsUs;

  private ActivityCondicionsUsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityCondicionsUs) {
    this.rootView = rootView;
    this.activityCondicionsUs = activityCondicionsUs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCondicionsUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the root is added through addView, so parent must then not be null.
   */
  @NonNull
  public static ActivityCondicionsUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_condicions_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCondicionsUsBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and produce a binding holding nulls, so
    // it is rejected up front.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields refer to this one object, and the cast throws ClassCastException if the root is
    // not a RelativeLayout.
    RelativeLayout activityCondicionsUs = (RelativeLayout) rootView;

    return new ActivityCondicionsUsBinding((RelativeLayout) rootView, activityCondicionsUs);
  }
}
