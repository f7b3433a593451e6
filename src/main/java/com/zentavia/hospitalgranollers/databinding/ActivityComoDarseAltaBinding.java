/*
 * Binds the activity_como_darse_alta layout, whose only bound view is its RelativeLayout root. The
 * root is stored twice, as rootView and as activityComoDarseAlta. inflate builds the tree and bind
 * wraps it, with no child lookups.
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

public final class ActivityComoDarseAltaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityComoDarseAlta;

  private ActivityComoDarseAltaBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityComoDarseAlta) {
    this.rootView = rootView;
    this.activityComoDarseAlta = activityComoDarseAlta;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComoDarseAltaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching happens only when attachToParent is true, and then parent must not be null.
   */
  @NonNull
  public static ActivityComoDarseAltaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_como_darse_alta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComoDarseAltaBinding bind(@NonNull View rootView) {
    // The explicit check is the only way this bind fails on a null root. Without it, the cast
    // would accept null and yield a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root carries the id the field is named after, so the root view is taken directly instead
    // of being searched for.
    RelativeLayout activityComoDarseAlta = (RelativeLayout) rootView;

    return new ActivityComoDarseAltaBinding((RelativeLayout) rootView, activityComoDarseAlta);
  }
}
