/*
 * Binds the activity_menu layout. inflate builds the view tree and hands its root to bind, which
 * looks up 18 required children by id, in alphabetical order of their names, and stores them in
 * final fields. Two of these, bottomDialog and toolbar, are included layouts that are found as
 * plain views and then wrapped in BottomDialogBinding and TransparentToolbarBinding. If any id is
 * missing, binding stops at the first one and throws with its resource name. The root must be a
 * RelativeLayout, which getRoot returns.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.customstuff.views.SHButton;

public final class ActivityMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView badge;

  /**
   * A nested binding for the included bottom dialog, whose inner views are reached through it
   * rather than through fields of this class.
   */
  @NonNull
  public final BottomDialogBinding bottomDialog;

  @NonNull
  public final ImageView brand;

  @NonNull
  public final SHButton btnAgenda;

  @NonNull
  public final SHButton btnAvisos;

  @NonNull
  public final SHButton btnEstatPacients;

  @NonNull
  public final SHButton btnIniciarSessio;

  @NonNull
  public final SHButton btnLaMevaSalut;

  @NonNull
  public final SHButton btnNoticies;

  @NonNull
  public final SHButton btnTemps;

  /**
   * Typed as RelativeLayout, so the view carrying this id must be one or binding fails with
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout ivSuperior;

  @NonNull
  public final TransparentToolbarBinding toolbar;

  /**
   * vOne to vSix are held only as plain View, so no subclass is required of them, but all six must
   * exist.
   */
  @NonNull
  public final View vFive;

  @NonNull
  public final View vFour;

  @NonNull
  public final View vOne;

  @NonNull
  public final View vSix;

  @NonNull
  public final View vThree;

  @NonNull
  public final View vTwo;

  /**
   * The parameters follow the lookup order in bind, and rootView is the same object that was
   * passed to bind.
   */
  private ActivityMenuBinding(@NonNull RelativeLayout rootView, @NonNull TextView badge,
      @NonNull BottomDialogBinding bottomDialog, @NonNull ImageView brand,
      @NonNull SHButton btnAgenda, @NonNull SHButton btnAvisos,
      @NonNull SHButton btnEstatPacients, @NonNull SHButton btnIniciarSessio,
      @NonNull SHButton btnLaMevaSalut, @NonNull SHButton btnNoticies, @NonNull SHButton btnTemps,
      @NonNull RelativeLayout ivSuperior, @NonNull TransparentToolbarBinding toolbar,
      @NonNull View vFive, @NonNull View vFour, @NonNull View vOne, @NonNull View vSix,
      @NonNull View vThree, @NonNull View vTwo) {
    this.rootView = rootView;
    this.badge = badge;
    this.bottomDialog = bottomDialog;
    this.brand = brand;
    this.btnAgenda = btnAgenda;
    this.btnAvisos = btnAvisos;
    this.btnEstatPacients = btnEstatPacients;
    this.btnIniciarSessio = btnIniciarSessio;
    this.btnLaMevaSalut = btnLaMevaSalut;
    this.btnNoticies = btnNoticies;
    this.btnTemps = btnTemps;
    this.ivSuperior = ivSuperior;
    this.toolbar = toolbar;
    this.vFive = vFive;
    this.vFour = vFour;
    this.vOne = vOne;
    this.vSix = vSix;
    this.vThree = vThree;
    this.vTwo = vTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root comes back detached and without layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below because inflating with attach set to true would return
    // the parent instead of this layout's root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_menu, parent, false);
    // A true attachToParent with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, and a null result breaks out, so after the block id names the
    // first view not found. For example, if badge, bottomDialog and brand are found but btnAgenda
    // is not, the message names btnAgenda and the later ids are never searched.
    missingId: {
      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.bottomDialog;
      View bottomDialog = ViewBindings.findChildViewById(rootView, id);
      if (bottomDialog == null) {
        break missingId;
      }
      // The raw included view is wrapped right after its null check, before brand is searched, and
      // only the binding is kept.
      BottomDialogBinding binding_bottomDialog = BottomDialogBinding.bind(bottomDialog);

      id = R.id.brand;
      ImageView brand = ViewBindings.findChildViewById(rootView, id);
      if (brand == null) {
        break missingId;
      }

      id = R.id.btnAgenda;
      SHButton btnAgenda = ViewBindings.findChildViewById(rootView, id);
      if (btnAgenda == null) {
        break missingId;
      }

      id = R.id.btnAvisos;
      SHButton btnAvisos = ViewBindings.findChildViewById(rootView, id);
      if (btnAvisos == null) {
        break missingId;
      }

      id = R.id.btnEstatPacients;
      SHButton btnEstatPacients = ViewBindings.findChildViewById(rootView, id);
      if (btnEstatPacients == null) {
        break missingId;
      }

      id = R.id.btnIniciarSessio;
      SHButton btnIniciarSessio = ViewBindings.findChildViewById(rootView, id);
      if (btnIniciarSessio == null) {
        break missingId;
      }

      id = R.id.btnLaMevaSalut;
      SHButton btnLaMevaSalut = ViewBindings.findChildViewById(rootView, id);
      if (btnLaMevaSalut == null) {
        break missingId;
      }

      id = R.id.btnNoticies;
      SHButton btnNoticies = ViewBindings.findChildViewById(rootView, id);
      if (btnNoticies == null) {
        break missingId;
      }

      id = R.id.btnTemps;
      SHButton btnTemps = ViewBindings.findChildViewById(rootView, id);
      if (btnTemps == null) {
        break missingId;
      }

      id = R.id.ivSuperior;
      RelativeLayout ivSuperior = ViewBindings.findChildViewById(rootView, id);
      if (ivSuperior == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is wrapped in the same way, into TransparentToolbarBinding, before the vFive
      // to vTwo lookups run.
      TransparentToolbarBinding binding_toolbar = TransparentToolbarBinding.bind(toolbar);

      id = R.id.vFive;
      View vFive = ViewBindings.findChildViewById(rootView, id);
      if (vFive == null) {
        break missingId;
      }

      id = R.id.vFour;
      View vFour = ViewBindings.findChildViewById(rootView, id);
      if (vFour == null) {
        break missingId;
      }

      id = R.id.vOne;
      View vOne = ViewBindings.findChildViewById(rootView, id);
      if (vOne == null) {
        break missingId;
      }

      id = R.id.vSix;
      View vSix = ViewBindings.findChildViewById(rootView, id);
      if (vSix == null) {
        break missingId;
      }

      id = R.id.vThree;
      View vThree = ViewBindings.findChildViewById(rootView, id);
      if (vThree == null) {
        break missingId;
      }

      id = R.id.vTwo;
      View vTwo = ViewBindings.findChildViewById(rootView, id);
      if (vTwo == null) {
        break missingId;
      }

      // This is reached only when every lookup above has succeeded. The cast fails with
      // ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityMenuBinding((RelativeLayout) rootView, badge, binding_bottomDialog, brand,
          btnAgenda, btnAvisos, btnEstatPacients, btnIniciarSessio, btnLaMevaSalut, btnNoticies,
          btnTemps, ivSuperior, binding_toolbar, vFive, vFour, vOne, vSix, vThree, vTwo);
    }
    // getResourceName converts the id of the failing lookup into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
