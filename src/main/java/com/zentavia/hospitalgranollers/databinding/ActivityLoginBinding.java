/*
 * Holds typed references to the activity_login layout's RelativeLayout root, 22 of its child views
 * and one nested toolbar binding, so callers use fields instead of searching by id. Either inflate
 * method builds the view tree from R.layout.activity_login and passes its root to bind. bind finds
 * each child by id in a fixed order, wraps the included toolbar in its own ToolbarBinding, and
 * calls the private constructor only when every lookup succeeds. The first id that is not found
 * stops binding with an exception naming that id.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.customstuff.views.SHButton;
import com.alletia.sbaseobjects.views.SEditText;
import com.alletia.sbaseobjects.views.SProgressBar;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The inflated layout root. It is exposed only through getRoot, and it is the view under which
   * bind searched for every child.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout activityLogin;

  @NonNull
  public final SHButton buttonAcceptar;

  @NonNull
  public final SHButton cinc;

  @NonNull
  public final TextView comDonarseDalta;

  @NonNull
  public final SHButton dos;

  @NonNull
  public final SEditText etEmail;

  @NonNull
  public final SEditText etPin;

  @NonNull
  public final SEditText etPinFalse;

  @NonNull
  public final TextView forgotPin;

  @NonNull
  public final ImageView ivClausules;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final SHButton nou;

  @NonNull
  public final ProgressBar progressLogin;

  @NonNull
  public final SProgressBar progressPin;

  @NonNull
  public final SHButton quatre;

  @NonNull
  public final SHButton set;

  @NonNull
  public final SHButton sis;

  /**
   * This is not a raw view but the included toolbar wrapped in its own binding, so the toolbar's
   * inner views are reached through this object.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final SHButton tres;

  @NonNull
  public final TextView tvClausules;

  @NonNull
  public final SHButton u;

  @NonNull
  public final SHButton vuit;

  @NonNull
  public final SHButton zero;

  /**
   * Within this class only bind calls this, after every lookup has returned non-null, so each
   * field is set once and none is null. The parameter order matches the lookup order in bind.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout activityLogin, @NonNull SHButton buttonAcceptar, @NonNull SHButton cinc,
      @NonNull TextView comDonarseDalta, @NonNull SHButton dos, @NonNull SEditText etEmail,
      @NonNull SEditText etPin, @NonNull SEditText etPinFalse, @NonNull TextView forgotPin,
      @NonNull ImageView ivClausules, @NonNull ImageView ivClear, @NonNull SHButton nou,
      @NonNull ProgressBar progressLogin, @NonNull SProgressBar progressPin,
      @NonNull SHButton quatre, @NonNull SHButton set, @NonNull SHButton sis,
      @NonNull ToolbarBinding toolbar, @NonNull SHButton tres, @NonNull TextView tvClausules,
      @NonNull SHButton u, @NonNull SHButton vuit, @NonNull SHButton zero) {
    this.rootView = rootView;
    this.activityLogin = activityLogin;
    this.buttonAcceptar = buttonAcceptar;
    this.cinc = cinc;
    this.comDonarseDalta = comDonarseDalta;
    this.dos = dos;
    this.etEmail = etEmail;
    this.etPin = etPin;
    this.etPinFalse = etPinFalse;
    this.forgotPin = forgotPin;
    this.ivClausules = ivClausules;
    this.ivClear = ivClear;
    this.nou = nou;
    this.progressLogin = progressLogin;
    this.progressPin = progressPin;
    this.quatre = quatre;
    this.set = set;
    this.sis = sis;
    this.toolbar = toolbar;
    this.tres = tres;
    this.tvClausules = tvClausules;
    this.u = u;
    this.vuit = vuit;
    this.zero = zero;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the returned root is detached and gets no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater because with true the inflater returns the
    // parent rather than the layout root, and bind would then search the wrong view. Passing
    // parent still lets the root's layout params be built for that container.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, and a null result breaks out of this
    // labelled block, so leaving the block this way means id names the first missing view. For
    // example, if activity_login through dos are found but etEmail is not, id is R.id.etEmail at
    // the break and no later view is searched.
    missingId: {
      id = R.id.activity_login;
      // findChildViewById searches below rootView, not the root itself. The assignment fixes the
      // expected type, so a view of another class with this id fails the cast instead of returning
      // null.
      LinearLayout activityLogin = ViewBindings.findChildViewById(rootView, id);
      if (activityLogin == null) {
        break missingId;
      }

      id = R.id.buttonAcceptar;
      SHButton buttonAcceptar = ViewBindings.findChildViewById(rootView, id);
      if (buttonAcceptar == null) {
        break missingId;
      }

      id = R.id.cinc;
      SHButton cinc = ViewBindings.findChildViewById(rootView, id);
      if (cinc == null) {
        break missingId;
      }

      id = R.id.comDonarseDalta;
      TextView comDonarseDalta = ViewBindings.findChildViewById(rootView, id);
      if (comDonarseDalta == null) {
        break missingId;
      }

      id = R.id.dos;
      SHButton dos = ViewBindings.findChildViewById(rootView, id);
      if (dos == null) {
        break missingId;
      }

      id = R.id.etEmail;
      SEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPin;
      SEditText etPin = ViewBindings.findChildViewById(rootView, id);
      if (etPin == null) {
        break missingId;
      }

      id = R.id.etPinFalse;
      SEditText etPinFalse = ViewBindings.findChildViewById(rootView, id);
      if (etPinFalse == null) {
        break missingId;
      }

      id = R.id.forgotPin;
      TextView forgotPin = ViewBindings.findChildViewById(rootView, id);
      if (forgotPin == null) {
        break missingId;
      }

      id = R.id.ivClausules;
      ImageView ivClausules = ViewBindings.findChildViewById(rootView, id);
      if (ivClausules == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.nou;
      SHButton nou = ViewBindings.findChildViewById(rootView, id);
      if (nou == null) {
        break missingId;
      }

      id = R.id.progressLogin;
      ProgressBar progressLogin = ViewBindings.findChildViewById(rootView, id);
      if (progressLogin == null) {
        break missingId;
      }

      id = R.id.progressPin;
      SProgressBar progressPin = ViewBindings.findChildViewById(rootView, id);
      if (progressPin == null) {
        break missingId;
      }

      id = R.id.quatre;
      SHButton quatre = ViewBindings.findChildViewById(rootView, id);
      if (quatre == null) {
        break missingId;
      }

      id = R.id.set;
      SHButton set = ViewBindings.findChildViewById(rootView, id);
      if (set == null) {
        break missingId;
      }

      id = R.id.sis;
      SHButton sis = ViewBindings.findChildViewById(rootView, id);
      if (sis == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The included toolbar is found as a plain View and null-checked like the others.
      // ToolbarBinding.bind then runs here, in sequence, before tres and the later ids are looked
      // up.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tres;
      SHButton tres = ViewBindings.findChildViewById(rootView, id);
      if (tres == null) {
        break missingId;
      }

      id = R.id.tvClausules;
      TextView tvClausules = ViewBindings.findChildViewById(rootView, id);
      if (tvClausules == null) {
        break missingId;
      }

      id = R.id.u;
      SHButton u = ViewBindings.findChildViewById(rootView, id);
      if (u == null) {
        break missingId;
      }

      id = R.id.vuit;
      SHButton vuit = ViewBindings.findChildViewById(rootView, id);
      if (vuit == null) {
        break missingId;
      }

      id = R.id.zero;
      SHButton zero = ViewBindings.findChildViewById(rootView, id);
      if (zero == null) {
        break missingId;
      }

      // This is reached only when all 23 lookups have succeeded. The cast throws
      // ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityLoginBinding((RelativeLayout) rootView, activityLogin, buttonAcceptar,
          cinc, comDonarseDalta, dos, etEmail, etPin, etPinFalse, forgotPin, ivClausules, ivClear,
          nou, progressLogin, progressPin, quatre, set, sis, binding_toolbar, tres, tvClausules, u,
          vuit, zero);
    }
    // id still holds the value set just before the failing lookup. getResourceName turns that int
    // into its full resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view always ends in this exception, and nothing is returned, so callers
    // never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
