/*
 * Binds the fragment_news_list layout, whose root is a SwipeRefreshLayout around a content
 * RelativeLayout, a ListView, a ProgressBar and a TextViewCustomFont. inflate inflates the layout
 * without attaching and passes the root to bind. bind finds four children by id, takes
 * swipeContainer from the root itself rather than by lookup, and returns an instance only when all
 * four lookups succeed. As a result, getRoot and swipeContainer return the same object.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavia.hospitalgranollers.R;
import com.alletia.smodnews.objects.TextViewCustomFont;

public final class FragmentNewsListBinding implements ViewBinding {
  /**
   * Also exposed as swipeContainer; bind casts the given view to SwipeRefreshLayout, so another
   * root type fails with ClassCastException.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final ListView listNews;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * The same instance as rootView, not a separate child.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * Text view of type TextViewCustomFont, found under id txtNoResults.
   */
  @NonNull
  public final TextViewCustomFont txtNoResults;

  private FragmentNewsListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RelativeLayout layoutContent, @NonNull ListView listNews,
      @NonNull ProgressBar pbLoading, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull TextViewCustomFont txtNoResults) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.listNews = listNews;
    this.pbLoading = pbLoading;
    this.swipeContainer = swipeContainer;
    this.txtNoResults = txtNoResults;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; a true attachToParent needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.fragment_news_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookup order is layout_content, listNews, pbLoading, txtNoResults; the field layoutContent
    // is filled from the id layout_content.
    missingId: {
      id = R.id.layout_content;
      RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.listNews;
      ListView listNews = ViewBindings.findChildViewById(rootView, id);
      if (listNews == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so there is no null check and id is not changed;
      // if txtNoResults is then missing, id holds R.id.txtNoResults at the break.
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView;

      id = R.id.txtNoResults;
      TextViewCustomFont txtNoResults = ViewBindings.findChildViewById(rootView, id);
      if (txtNoResults == null) {
        break missingId;
      }

      // rootView is cast again here, so the same object fills both the root and swipeContainer.
      return new FragmentNewsListBinding((SwipeRefreshLayout) rootView, layoutContent, listNews,
          pbLoading, swipeContainer, txtNoResults);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
