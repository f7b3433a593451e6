/*
 * Shows a refreshable list of notices (Model_Avis), loaded from the public endpoint or from the
 * user's own endpoint depending on isPrivate. A load starts in getPushNotifications, which hides
 * the list and shows the loading views unless a swipe refresh is already showing progress. The
 * callback then goes to onCompletion, which fills the list or shows the no-results view. The list,
 * loading views, swipe layout, listener and the isLoadingData flag are inherited state shared by
 * both steps.
 */
package com.zentavia.hospitalgranollers.fragments;

import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.classes.HospitalApplication;
import com.zentavia.hospitalgranollers.customstuff.SModPushNotificationsListBaseFragment;
import com.zentavia.hospitalgranollers.datamanager.DatamanagerAPI;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Avis;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Avis_Llistat;
import com.zentavia.hospitalgranollers.datamanager.listeners.SDMAPIListener;
import com.zentavia.hospitalgranollers.datamanager.results.DataManagerResult;
import com.zentavia.hospitalgranollers.push.NotificationListItemAdapter;

import java.util.ArrayList;

public class AvisosFragment extends SModPushNotificationsListBaseFragment {

    /**
     * False by default, so an instance made with the no-argument constructor asks for public
     * notices and has no listener.
     */
    boolean isPrivate = false;

    public AvisosFragment() {

    }

    public AvisosFragment(PushListListener listener,boolean isPrivate) {
        this.listener = listener;
        this.isPrivate = isPrivate;
    }

    @Override
    protected int[] getSwipeRefreshColors() {
        return new int[]{R.color.colorPrimary};
    }

    @Override
    public void refreshLlistat() {
        getPushNotifications(HospitalApplication.getPushToken());
    }

    @Override
    protected BaseAdapter getAdapter(ArrayList<Model_Avis> notificacions) {
        return new NotificationListItemAdapter(getActivity(), notificacions);
    }

    @Override
    protected boolean clickNotificacio(Model_Avis notificacio) {
        return false;
    }

    @Override
    protected void getPushNotifications(String gcmRegistrationID) {
        // A swipe refresh shows its own spinner, so the full-screen loading views are only shown
        // for loads that were not started by a swipe.
        if (!swipeToRefreshLayout.isRefreshing()) {
            listNotificacions.setVisibility(View.GONE);
            pbLoading.setVisibility(View.VISIBLE);
            viewLoading.setVisibility(View.VISIBLE);
        }
        // Only one request runs at a time; the flag is set here and cleared in onCompletion, and
        // calls made while it is set send no new request.
        if (!isLoadingData) {
            isLoadingData = true;
            if (!isPrivate) {
                DatamanagerAPI.cridaPublicAvisos(getContext(), new SDMAPIListener() {
                    @Override
                    public void onCompletion(DataManagerResult dataManagerResult) {
                        // Both the public and the user request end in the same onCompletion, so
                        // the two paths handle results in the same way.
                        AvisosFragment.this.onCompletion(dataManagerResult);
                    }
                });
            }else {
                DatamanagerAPI.cridaUsuariAvisos(getContext(), new SDMAPIListener() {
                    @Override
                    public void onCompletion(DataManagerResult dataManagerResult) {
                        AvisosFragment.this.onCompletion(dataManagerResult);
                    }
                });
            }
        }
    }

    private void onCompletion(DataManagerResult dataManagerResult){
        try {
            // Stops the swipe spinner before either branch runs, whatever the outcome.
            swipeToRefreshLayout.setRefreshing(false);
            if (dataManagerResult.getDbresultGet() != null) { // the stored notices, also without connection
                // The cast expects a Model_Avis_Llistat; any other result type throws, and the
                // outer catch swallows it.
                Model_Avis_Llistat wsresultAvis = (Model_Avis_Llistat) dataManagerResult.getDbresultGet().getResultObject();

                // Both flags start true, so the views are hidden below only when the branch that
                // ran got false back. Example: a non-empty list and loadingDone() returning false
                // give doneWithData false, which hides the progress bar and the loading view.
                boolean doneWithData = true;
                boolean doneNoData = true;

                // A null list object and an empty notice list are treated alike: both take the
                // no-data path.
                if (wsresultAvis != null && !wsresultAvis.getavisos().isEmpty()) {
                    doneWithData = loadingDone();
                    updateDadesLlistat(wsresultAvis.getavisos());
                    if (listener != null) {
                        // Reports how many notices were loaded to the optional listener.
                        listener.onListRefreshed(wsresultAvis.getavisos().size());
                    }
                } else {
                    doneNoData = loadingDoneNoData();
                    if (!doneNoData) {
                        viewNoResults.setVisibility(View.VISIBLE);
                    }
                }

                if (!doneWithData || !doneNoData) {
                    pbLoading.setVisibility(View.GONE);
                    viewLoading.setVisibility(View.GONE);
                }

                isLoadingData = false;
            } else {
                try {
                    // Shown when there is no stored result; errors from the toast, such as no
                    // attached activity, are logged so the views are still updated afterwards.
                    Toast.makeText(getActivity().getApplicationContext(), getResources().getString(com.alletia.spushnotifications.R.string.smodpushnotifications_notificacions_download_error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.e("NotifFrag", "Error: " + e.getLocalizedMessage(), e);
                }

                // Whether the views are switched to the no-results state depends on what
                // loadingDoneNoData returns, as in the stored-data branch.
                boolean doneNoData = loadingDoneNoData();
                if (!doneNoData) {
                    pbLoading.setVisibility(View.GONE);
                    viewLoading.setVisibility(View.GONE);
                    viewNoResults.setVisibility(View.VISIBLE);
                }

                isLoadingData = false;
            }
        }catch (Exception e){
            // Any exception thrown in the handler is printed here instead of reaching the caller.
            e.printStackTrace();
        }
    }

}
