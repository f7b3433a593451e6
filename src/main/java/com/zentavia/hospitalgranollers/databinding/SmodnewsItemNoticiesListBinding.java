/*
 * Wraps one inflated smodnews_item_noticies_list layout and exposes its views as final typed
 * fields, keeping the RelativeLayout root private for getRoot. Both inflate overloads build the
 * view tree and pass it to bind, and bind is the only caller of the private constructor. An
 * instance therefore exists only once every looked-up view was found and the root cast succeeded.
 * The first absent view becomes a NullPointerException naming its id, while a root of another type
 * fails with ClassCastException instead.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavia.hospitalgranollers.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.alletia.smodnews.objects.TextViewCustomFont;

public final class SmodnewsItemNoticiesListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView imgNoticiaThumb;

  /**
   * This is the same object as the root: bind takes it from the cast rootView and does not look it
   * up by id.
   */
  @NonNull
  public final RelativeLayout layoutCela;

  @NonNull
  public final LinearLayout layoutNoticiaContent;

  @NonNull
  public final RelativeLayout layoutThumb;

  @NonNull
  public final TextViewCustomFont txtNoticiaData;

  @NonNull
  public final TextViewCustomFont txtNoticiaDescripcio;

  @NonNull
  public final TextViewCustomFont txtNoticiaTitol;

  @NonNull
  public final View viewCellSelectedIndicator;

  @NonNull
  public final View viewCellSeparator;

  private SmodnewsItemNoticiesListBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView imgNoticiaThumb, @NonNull RelativeLayout layoutCela,
      @NonNull LinearLayout layoutNoticiaContent, @NonNull RelativeLayout layoutThumb,
      @NonNull TextViewCustomFont txtNoticiaData, @NonNull TextViewCustomFont txtNoticiaDescripcio,
      @NonNull TextViewCustomFont txtNoticiaTitol, @NonNull View viewCellSelectedIndicator,
      @NonNull View viewCellSeparator) {
    this.rootView = rootView;
    this.imgNoticiaThumb = imgNoticiaThumb;
    this.layoutCela = layoutCela;
    this.layoutNoticiaContent = layoutNoticiaContent;
    this.layoutThumb = layoutThumb;
    this.txtNoticiaData = txtNoticiaData;
    this.txtNoticiaDescripcio = txtNoticiaDescripcio;
    this.txtNoticiaTitol = txtNoticiaTitol;
    this.viewCellSelectedIndicator = viewCellSelectedIndicator;
    this.viewCellSeparator = viewCellSeparator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmodnewsItemNoticiesListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the new root gets no layout params from a container and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmodnewsItemNoticiesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. The parent only supplies layout
    // params here, and attaching happens through addView, so bind always receives the item's own
    // root rather than the parent that inflate would otherwise return.
    View root = inflater.inflate(R.layout.smodnews_item_noticies_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmodnewsItemNoticiesListBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a miss reports its resource name.
    int id;
    // Every failed lookup breaks out of this block to the throw below, and only the final return
    // leaves it normally. The lookup order decides which id is reported: if both txtNoticiaData
    // and viewCellSeparator are absent, the message names txtNoticiaData.
    missingId: {
      id = R.id.imgNoticiaThumb;
      RoundedImageView imgNoticiaThumb = ViewBindings.findChildViewById(rootView, id);
      if (imgNoticiaThumb == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, which is not the
      // missing-view exception.
      RelativeLayout layoutCela = (RelativeLayout) rootView;

      id = R.id.layoutNoticiaContent;
      LinearLayout layoutNoticiaContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoticiaContent == null) {
        break missingId;
      }

      id = R.id.layoutThumb;
      RelativeLayout layoutThumb = ViewBindings.findChildViewById(rootView, id);
      if (layoutThumb == null) {
        break missingId;
      }

      id = R.id.txtNoticiaData;
      TextViewCustomFont txtNoticiaData = ViewBindings.findChildViewById(rootView, id);
      if (txtNoticiaData == null) {
        break missingId;
      }

      id = R.id.txtNoticiaDescripcio;
      TextViewCustomFont txtNoticiaDescripcio = ViewBindings.findChildViewById(rootView, id);
      if (txtNoticiaDescripcio == null) {
        break missingId;
      }

      id = R.id.txtNoticiaTitol;
      TextViewCustomFont txtNoticiaTitol = ViewBindings.findChildViewById(rootView, id);
      if (txtNoticiaTitol == null) {
        break missingId;
      }

      id = R.id.viewCellSelectedIndicator;
      View viewCellSelectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewCellSelectedIndicator == null) {
        break missingId;
      }

      id = R.id.viewCellSeparator;
      View viewCellSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewCellSeparator == null) {
        break missingId;
      }

      return new SmodnewsItemNoticiesListBinding((RelativeLayout) rootView, imgNoticiaThumb,
          layoutCela, layoutNoticiaContent, layoutThumb, txtNoticiaData, txtNoticiaDescripcio,
          txtNoticiaTitol, viewCellSelectedIndicator, viewCellSeparator);
    }
    // This point is reached only through a break; getResourceName turns the numeric id into a
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
