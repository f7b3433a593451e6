/*
 * Binds the activity_menu_logged layout, whose RelativeLayout root also serves as the
 * activityMenuLogged field, so getRoot and that field give the same object. bind casts the root,
 * then looks up eleven required children by id and wraps the included toolbar in a ToolbarBinding.
 * It builds the instance only if none of them is missing, and otherwise throws naming the first
 * missing id. The inflate methods inflate R.layout.activity_menu_logged and pass its root to bind.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.customstuff.views.SHButton;
import com.zentavia.hospitalgranollers.customstuff.views.SHTextView;

public final class ActivityMenuLoggedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, because bind takes it from the root cast rather than from
   * a lookup.
   */
  @NonNull
  public final RelativeLayout activityMenuLogged;

  /**
   * Typed as ConstraintLayout rather than a button class, so the view with this id must be a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout btnDocs;

  @NonNull
  public final View dividerSeguiments;

  @NonNull
  public final SHButton enquestes;

  @NonNull
  public final LinearLayout linearRoot;

  @NonNull
  public final SHTextView logout;

  @NonNull
  public final SHButton myavisos;

  @NonNull
  public final SHButton seguiments;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final SHButton txtDoc;

  @NonNull
  public final SHTextView user;

  @NonNull
  public final SHButton visitesProgramades;

  /**
   * Only bind calls this, once all eleven lookups are non-null, with parameters in the same order
   * as those lookups.
   */
  private ActivityMenuLoggedBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityMenuLogged, @NonNull ConstraintLayout btnDocs,
      @NonNull View dividerSeguiments, @NonNull SHButton enquestes,
      @NonNull LinearLayout linearRoot, @NonNull SHTextView logout, @NonNull SHButton myavisos,
      @NonNull SHButton seguiments, @NonNull ToolbarBinding toolbar, @NonNull SHButton txtDoc,
      @NonNull SHTextView user, @NonNull SHButton visitesProgramades) {
    this.rootView = rootView;
    this.activityMenuLogged = activityMenuLogged;
    this.btnDocs = btnDocs;
    this.dividerSeguiments = dividerSeguiments;
    this.enquestes = enquestes;
    this.linearRoot = linearRoot;
    this.logout = logout;
    this.myavisos = myavisos;
    this.seguiments = seguiments;
    this.toolbar = toolbar;
    this.txtDoc = txtDoc;
    this.user = user;
    this.visitesProgramades = visitesProgramades;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuLoggedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuLoggedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, because it would then return the parent rather than the
    // layout root. Attaching happens below, which requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_menu_logged, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuLoggedBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and breaks out on null, so after the block id identifies the first
    // missing view. For example, if btnDocs and dividerSeguiments are found but enquestes is not,
    // the message names enquestes.
    missingId: {
      // The root is used directly because findChildViewById searches only below the root. A root
      // of another type throws ClassCastException here, before any child is checked.
      RelativeLayout activityMenuLogged = (RelativeLayout) rootView;

      id = R.id.btnDocs;
      ConstraintLayout btnDocs = ViewBindings.findChildViewById(rootView, id);
      if (btnDocs == null) {
        break missingId;
      }

      id = R.id.dividerSeguiments;
      View dividerSeguiments = ViewBindings.findChildViewById(rootView, id);
      if (dividerSeguiments == null) {
        break missingId;
      }

      id = R.id.enquestes;
      SHButton enquestes = ViewBindings.findChildViewById(rootView, id);
      if (enquestes == null) {
        break missingId;
      }

      id = R.id.linearRoot;
      LinearLayout linearRoot = ViewBindings.findChildViewById(rootView, id);
      if (linearRoot == null) {
        break missingId;
      }

      id = R.id.logout;
      SHTextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.myavisos;
      SHButton myavisos = ViewBindings.findChildViewById(rootView, id);
      if (myavisos == null) {
        break missingId;
      }

      id = R.id.seguiments;
      SHButton seguiments = ViewBindings.findChildViewById(rootView, id);
      if (seguiments == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The included toolbar, once null-checked, is wrapped before txtDoc is searched, and only
      // the wrapper is stored.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.txtDoc;
      SHButton txtDoc = ViewBindings.findChildViewById(rootView, id);
      if (txtDoc == null) {
        break missingId;
      }

      id = R.id.user;
      SHTextView user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      id = R.id.visitesProgramades;
      SHButton visitesProgramades = ViewBindings.findChildViewById(rootView, id);
      if (visitesProgramades == null) {
        break missingId;
      }

      // rootView is cast again and passed alongside activityMenuLogged, so both fields refer to
      // one instance.
      return new ActivityMenuLoggedBinding((RelativeLayout) rootView, activityMenuLogged, btnDocs,
          dividerSeguiments, enquestes, linearRoot, logout, myavisos, seguiments, binding_toolbar,
          txtDoc, user, visitesProgramades);
    }
    // getResourceName turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
