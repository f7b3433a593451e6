/*
 * Binds the dialog_language layout, which holds two labelled rows, each with its own
 * RelativeLayout, TextView and check ImageView, plus an SHButton named ok and two further
 * TextViews. The rows are named castella and catala, and each has a layout, a label and a check
 * icon. Instances come from inflate, which inflates R.layout.dialog_language and passes the root
 * to bind, or from bind on a view inflated elsewhere. bind fills all nine fields or throws, so a
 * caller never sees a partly bound dialog.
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

public final class DialogLanguageBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts its argument to RelativeLayout, which fails with
   * ClassCastException for any other root type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView castella;

  @NonNull
  public final TextView catala;

  /**
   * Check icon for the castella row, found by id like every other child; nothing here sets its
   * visibility.
   */
  @NonNull
  public final ImageView ivCheckCastella;

  @NonNull
  public final ImageView ivCheckCatala;

  /**
   * Row container for castella; distinct from rootView even though both are RelativeLayout.
   */
  @NonNull
  public final RelativeLayout layoutCastella;

  @NonNull
  public final RelativeLayout layoutCatala;

  /**
   * The dialog's SHButton, looked up under the id ok.
   */
  @NonNull
  public final SHButton ok;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private DialogLanguageBinding(@NonNull RelativeLayout rootView, @NonNull TextView castella,
      @NonNull TextView catala, @NonNull ImageView ivCheckCastella,
      @NonNull ImageView ivCheckCatala, @NonNull RelativeLayout layoutCastella,
      @NonNull RelativeLayout layoutCatala, @NonNull SHButton ok, @NonNull TextView text,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.castella = castella;
    this.catala = catala;
    this.ivCheckCastella = ivCheckCastella;
    this.ivCheckCatala = ivCheckCatala;
    this.layoutCastella = layoutCastella;
    this.layoutCatala = layoutCatala;
    this.ok = ok;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching, when requested, is done by addView
    // on the next lines, so parent must not be null then.
    View root = inflater.inflate(R.layout.dialog_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLanguageBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Nine lookups run in order castella, catala, ivCheckCastella, ivCheckCatala, layoutCastella,
    // layoutCatala, ok, text, title; if ok is missing, the six before it have succeeded, id holds
    // R.id.ok at the break, and the exception names ok while text and title are never looked up.
    missingId: {
      id = R.id.castella;
      TextView castella = ViewBindings.findChildViewById(rootView, id);
      if (castella == null) {
        break missingId;
      }

      id = R.id.catala;
      TextView catala = ViewBindings.findChildViewById(rootView, id);
      if (catala == null) {
        break missingId;
      }

      id = R.id.ivCheckCastella;
      ImageView ivCheckCastella = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckCastella == null) {
        break missingId;
      }

      id = R.id.ivCheckCatala;
      ImageView ivCheckCatala = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckCatala == null) {
        break missingId;
      }

      id = R.id.layoutCastella;
      RelativeLayout layoutCastella = ViewBindings.findChildViewById(rootView, id);
      if (layoutCastella == null) {
        break missingId;
      }

      id = R.id.layoutCatala;
      RelativeLayout layoutCatala = ViewBindings.findChildViewById(rootView, id);
      if (layoutCatala == null) {
        break missingId;
      }

      id = R.id.ok;
      SHButton ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached once all nine views are non-null, so the constructor receives no null
      // arguments.
      return new DialogLanguageBinding((RelativeLayout) rootView, castella, catala, ivCheckCastella,
          ivCheckCatala, layoutCastella, layoutCatala, ok, text, title);
    }
    // getResourceName turns the numeric id into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
