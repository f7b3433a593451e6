/*
 * Concrete notifications list fragment that gives the base fragment its layout and finds each view
 * it needs by id inside the root view passed in. The remaining hooks are stubs: clicks return
 * false, the webview intent is left unchanged, and all three loading-state queries report false.
 */
package com.alletia.spushnotifications.test;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alletia.sbaseobjects.views.STextView;
import com.alletia.spushnotifications.R;
import com.alletia.spushnotifications.base.SModPushNotificationsListBaseFragment;
import com.alletia.spushnotifications.model.SModPushNotification;

public class PushFragmentTest extends SModPushNotificationsListBaseFragment {
    @Override
    protected int getLayout() {
        return R.layout.fragment_push_notifications_list;
    }

    @Override
    protected ProgressBar getPbLoading(View v) {
        return v.findViewById(R.id.pbLoading);
    }

    @Override
    protected TextView getLoading(View v) {
        // The cast requires the txtLoading view to be an STextView; a view of another type would
        // throw ClassCastException.
        return (STextView) v.findViewById(R.id.txtLoading);
    }

    @Override
    protected TextView getNoResults(View v) {
        // The txtNoResults view must also be an STextView for this cast to succeed.
        return (STextView) v.findViewById(R.id.txtNoResults);
    }

    @Override
    protected ListView getListNotificacions(View v) {
        return v.findViewById(R.id.listNotificacions);
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout(View v) {
        return v.findViewById(R.id.swipe_container);
    }

    @Override
    protected int[] getSwipeRefreshColors() {
        // Uses the colour set inherited from the base fragment.
        return defaultSwipeColors;
    }

    @Override
    protected boolean clickNotificacio(SModPushNotification currentNotif) {
        return false;
    }

    @Override
    protected void configWebviewIntent(Intent intent) {

    }

    @Override
    protected boolean isLoading() {
        return false;
    }

    @Override
    protected boolean loadingDone() {
        return false;
    }

    @Override
    protected boolean loadingDoneNoData() {
        return false;
    }
}
