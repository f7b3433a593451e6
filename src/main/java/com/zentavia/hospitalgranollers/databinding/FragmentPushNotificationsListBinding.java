/*
 * Binds the fragment_push_notifications_list layout: a SwipeRefreshLayout root holding a ListView,
 * a ProgressBar, a TextView and an STextView. inflate inflates without attaching and hands the
 * root to bind. bind resolves four children by id and reuses the root as swipeContainer, so
 * getRoot and swipeContainer return the same object. It returns an instance only when every lookup
 * succeeds, and otherwise throws naming the first id it could not find.
 */
package com.zentavia.hospitalgranollers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavia.hospitalgranollers.R;
import com.alletia.sbaseobjects.views.STextView;

public final class FragmentPushNotificationsListBinding implements ViewBinding {
  /**
   * Root returned by getRoot and reused as swipeContainer; bind's cast requires a
   * SwipeRefreshLayout.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ListView listNotificacions;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * The root itself, not a child looked up by id.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView txtLoading;

  /**
   * STextView from the sbaseobjects library, bound from id txtNoResults.
   */
  @NonNull
  public final STextView txtNoResults;

  private FragmentPushNotificationsListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ListView listNotificacions, @NonNull ProgressBar pbLoading,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull TextView txtLoading,
      @NonNull STextView txtNoResults) {
    this.rootView = rootView;
    this.listNotificacions = listNotificacions;
    this.pbLoading = pbLoading;
    this.swipeContainer = swipeContainer;
    this.txtLoading = txtLoading;
    this.txtNoResults = txtNoResults;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPushNotificationsListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the layout's own root layout params are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPushNotificationsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the root as the return value; a true attachToParent then calls
    // addView on parent, which must be non-null.
    View root = inflater.inflate(R.layout.fragment_push_notifications_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPushNotificationsListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookup order is listNotificacions, pbLoading, txtLoading, txtNoResults; each found view is
    // known non-null before the next lookup starts.
    missingId: {
      id = R.id.listNotificacions;
      ListView listNotificacions = ViewBindings.findChildViewById(rootView, id);
      if (listNotificacions == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // Taken from the root by cast, so it can never be the reason for a break and id keeps
      // R.id.pbLoading until the next assignment.
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView;

      id = R.id.txtLoading;
      TextView txtLoading = ViewBindings.findChildViewById(rootView, id);
      if (txtLoading == null) {
        break missingId;
      }

      id = R.id.txtNoResults;
      STextView txtNoResults = ViewBindings.findChildViewById(rootView, id);
      if (txtNoResults == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as swipeContainer.
      return new FragmentPushNotificationsListBinding((SwipeRefreshLayout) rootView,
          listNotificacions, pbLoading, swipeContainer, txtLoading, txtNoResults);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
