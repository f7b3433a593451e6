/*
 * Binds the activity_atencio_urgencies layout. The root RelativeLayout is held twice, as rootView
 * and as activityTempsEspera. The included views are wrapped in nested bindings: a
 * FullscreenLoadingDialogBinding for dialog, a ContentTempsEsperaBinding for the content and a
 * ToolbarBinding for the toolbar. bind resolves dialog, then tempsEsperaContent, then toolbar. It
 * throws NullPointerException naming the first id it cannot find.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavia.hospitalgranollers.R;

public final class ActivityAtencioUrgenciesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityTempsEspera;

  /**
   * Typed as FullscreenLoadingDialogBinding, the same type that FullscreenLoadingDialog's
   * constructors take, so it can be passed there directly.
   */
  @NonNull
  public final FullscreenLoadingDialogBinding dialog;

  /**
   * Nested binding for the included content layout; its own views are reached through this object.
   */
  @NonNull
  public final ContentTempsEsperaBinding tempsEsperaContent;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityAtencioUrgenciesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityTempsEspera, @NonNull FullscreenLoadingDialogBinding dialog,
      @NonNull ContentTempsEsperaBinding tempsEsperaContent, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.activityTempsEspera = activityTempsEspera;
    this.dialog = dialog;
    this.tempsEsperaContent = tempsEsperaContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAtencioUrgenciesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToParent false and then added only on request. A true flag
   * with a null parent throws in addView.
   */
  @NonNull
  public static ActivityAtencioUrgenciesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_atencio_urgencies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAtencioUrgenciesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // activityTempsEspera is the root itself, so it needs no lookup and cannot be missing. The
      // cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout activityTempsEspera = (RelativeLayout) rootView;

      id = R.id.dialog;
      View dialog = ViewBindings.findChildViewById(rootView, id);
      if (dialog == null) {
        break missingId;
      }
      // Each nested bind checks its own children and may throw first, naming a view inside the
      // included layout rather than in this one.
      FullscreenLoadingDialogBinding binding_dialog = FullscreenLoadingDialogBinding.bind(dialog);

      id = R.id.tempsEsperaContent;
      View tempsEsperaContent = ViewBindings.findChildViewById(rootView, id);
      if (tempsEsperaContent == null) {
        break missingId;
      }
      ContentTempsEsperaBinding binding_tempsEsperaContent = ContentTempsEsperaBinding.bind(tempsEsperaContent);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // rootView and activityTempsEspera are passed as the same object, so both fields refer to
      // one view.
      return new ActivityAtencioUrgenciesBinding((RelativeLayout) rootView, activityTempsEspera,
          binding_dialog, binding_tempsEsperaContent, binding_toolbar);
    }
    // Reached only by a break, with id holding the resource whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
