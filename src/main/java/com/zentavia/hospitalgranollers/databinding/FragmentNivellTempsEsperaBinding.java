/*
 * Binds the fragment_nivell_temps_espera layout, which exposes only its FrameLayout root and no
 * child views. inflate inflates the layout without attaching and calls bind. bind only checks the
 * view for null and casts it.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zentavia.hospitalgranollers.R;

public final class FragmentNivellTempsEsperaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The root is the only reference kept.
   */
  private FragmentNivellTempsEsperaBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNivellTempsEsperaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNivellTempsEsperaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the FrameLayout itself comes back; attaching to a non-null parent
    // happens through addView.
    View root = inflater.inflate(R.layout.fragment_nivell_temps_espera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNivellTempsEsperaBinding bind(@NonNull View rootView) {
    // No child lookup touches rootView here, and casting null would succeed, so without this check
    // a null view would become a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-FrameLayout root fails this cast with ClassCastException.
    return new FragmentNivellTempsEsperaBinding((FrameLayout) rootView);
  }
}
