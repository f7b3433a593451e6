/*
 * Gives typed access to the views of the activity_news_detail layout: five ImageButtons, a bottom
 * LinearLayout, a content RelativeLayout, a ProgressBar, a TextViewCustomFont, a WebView and a
 * nested ToolbarBinding for the included toolbar. inflate builds the view tree and hands it to
 * bind, which looks the eleven views up by id in alphabetical order and either returns a binding
 * with every field set or throws naming the first missing id. Its getRoot returns the LinearLayout
 * at the top of the layout.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavia.hospitalgranollers.R;
import com.alletia.smodnews.objects.TextViewCustomFont;

public final class ActivityNewsDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnComments;

  @NonNull
  public final ImageButton btnMidaLletra;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final ImageButton btnPreferit;

  @NonNull
  public final ImageButton btnPrevious;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Binding of the included toolbar, so its own views are reached through this field.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * A TextViewCustomFont from the news library rather than a plain TextView, so code that finds it
   * by id must use that type.
   */
  @NonNull
  public final TextViewCustomFont txtNoResults;

  /**
   * Exposed directly, so the caller configures and loads the WebView itself.
   */
  @NonNull
  public final WebView webViewContent;

  /**
   * Private, so instances come only from bind after all eleven views have been found.
   */
  private ActivityNewsDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnComments, @NonNull ImageButton btnMidaLletra,
      @NonNull ImageButton btnNext, @NonNull ImageButton btnPreferit,
      @NonNull ImageButton btnPrevious, @NonNull LinearLayout layoutBottom,
      @NonNull RelativeLayout layoutContent, @NonNull ProgressBar pbLoading,
      @NonNull ToolbarBinding toolbar, @NonNull TextViewCustomFont txtNoResults,
      @NonNull WebView webViewContent) {
    this.rootView = rootView;
    this.btnComments = btnComments;
    this.btnMidaLletra = btnMidaLletra;
    this.btnNext = btnNext;
    this.btnPreferit = btnPreferit;
    this.btnPrevious = btnPrevious;
    this.layoutBottom = layoutBottom;
    this.layoutContent = layoutContent;
    this.pbLoading = pbLoading;
    this.toolbar = toolbar;
    this.txtNoResults = txtNoResults;
    this.webViewContent = webViewContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so bind always receives the layout's own root;
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_news_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids are checked in alphabetical order, so when several views are absent the message names
      // the first one in that order, for example btnComments before webViewContent.
      id = R.id.btnComments;
      ImageButton btnComments = ViewBindings.findChildViewById(rootView, id);
      if (btnComments == null) {
        break missingId;
      }

      id = R.id.btnMidaLletra;
      ImageButton btnMidaLletra = ViewBindings.findChildViewById(rootView, id);
      if (btnMidaLletra == null) {
        break missingId;
      }

      id = R.id.btnNext;
      ImageButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPreferit;
      ImageButton btnPreferit = ViewBindings.findChildViewById(rootView, id);
      if (btnPreferit == null) {
        break missingId;
      }

      id = R.id.btnPrevious;
      ImageButton btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is bound as soon as it is found, before txtNoResults and webViewContent are
      // checked.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.txtNoResults;
      TextViewCustomFont txtNoResults = ViewBindings.findChildViewById(rootView, id);
      if (txtNoResults == null) {
        break missingId;
      }

      id = R.id.webViewContent;
      WebView webViewContent = ViewBindings.findChildViewById(rootView, id);
      if (webViewContent == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityNewsDetailBinding((LinearLayout) rootView, btnComments, btnMidaLletra,
          btnNext, btnPreferit, btnPrevious, layoutBottom, layoutContent, pbLoading,
          binding_toolbar, txtNoResults, webViewContent);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
