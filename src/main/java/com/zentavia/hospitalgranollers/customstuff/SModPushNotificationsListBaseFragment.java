/*
 * Builds the notices list screen on FragmentPushNotificationsListBinding and leaves the data side
 * to subclasses. onCreateView binds the views, routes swipe-to-refresh and row taps to the
 * abstract refreshLlistat and clickNotificacio, then calls refreshLlistat once so the first load
 * starts before the view is returned. updateDadesLlistat takes a loaded list, asks getAdapter for
 * its rows and switches between the list and the no-results text.
 */
package com.zentavia.hospitalgranollers.customstuff;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zentavia.hospitalgranollers.databinding.FragmentPushNotificationsListBinding;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Avis;

import java.util.ArrayList;

/**
 * The app's notices list base, typed on Model_Avis: the subclass loads the notices
 * (getPushNotifications), gives the row adapter and reports the count through the listener.
 * loadingDone/loadingDoneNoData return true when the subclass handled the loading views itself.
 */
public abstract class SModPushNotificationsListBaseFragment extends Fragment {

    public interface PushListListener {
        void onListRefreshed(int nItems);
    }

    protected PushListListener listener;
    protected SwipeRefreshLayout swipeToRefreshLayout;
    protected ListView listNotificacions;
    protected ProgressBar pbLoading;
    protected TextView viewLoading, viewNoResults;
    protected boolean isLoadingData;

    public SModPushNotificationsListBaseFragment() {
    }

    /**
     * Passed straight to setColorSchemeResources, so each entry must be a color resource id, not a
     * color value.
     */
    protected abstract int[] getSwipeRefreshColors();

    public abstract void refreshLlistat();

    protected abstract BaseAdapter getAdapter(ArrayList<Model_Avis> notificacions);

    protected abstract boolean clickNotificacio(Model_Avis notificacio);

    protected abstract void getPushNotifications(String gcmRegistrationID);

    protected boolean loadingDone() {
        return false;
    }

    /** With no notices the old rows go out of sight. */
    protected boolean loadingDoneNoData() {
        // Only the list is hidden here; the no-results text is left as it was.
        listNotificacions.setVisibility(View.GONE);
        return false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToParent false because the fragment manager adds the returned root
        // to the container itself.
        FragmentPushNotificationsListBinding b = FragmentPushNotificationsListBinding.inflate(inflater, container, false);
        swipeToRefreshLayout = b.swipeContainer;
        listNotificacions = b.listNotificacions;
        pbLoading = b.pbLoading;
        viewLoading = b.txtLoading;
        viewNoResults = b.txtNoResults;
        swipeToRefreshLayout.setColorSchemeResources(getSwipeRefreshColors());
        // A swipe runs the same refresh as the first load below, so refreshLlistat can be called
        // many times on one view.
        swipeToRefreshLayout.setOnRefreshListener(this::refreshLlistat);
        // getItemAtPosition returns whatever the adapter from getAdapter gives for that row, so
        // the cast holds only if that adapter's getItem returns a Model_Avis; the boolean from
        // clickNotificacio is ignored.
        listNotificacions.setOnItemClickListener((parent, view, position, id) ->
                clickNotificacio((Model_Avis) parent.getItemAtPosition(position)));
        // Runs after every view field is set, because a refresh that finishes at once may reach
        // updateDadesLlistat, which uses listNotificacions and viewNoResults.
        refreshLlistat();
        return b.getRoot();
    }

    /** Shows the list (an empty one shows the no-results text). */
    protected void updateDadesLlistat(ArrayList<Model_Avis> notificacions) {
        // A new adapter is built on each call instead of updating the previous one.
        listNotificacions.setAdapter(getAdapter(notificacions));
        // Example: an empty list gives the list GONE and the no-results text VISIBLE; three
        // notices give the reverse.
        listNotificacions.setVisibility(notificacions.isEmpty() ? View.GONE : View.VISIBLE);
        viewNoResults.setVisibility(notificacions.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
