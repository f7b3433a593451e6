/*
 * onCreateView gets the views from the subclass, wires the adapter and swipe refresh, and starts
 * the first load. loadNotificacions runs CridaLlistatNotificacions. Its listener passes the Room
 * LiveData, which is observed into updateDadesLlistat, and ends the load in onSuccess or onError.
 * The isLoadingData flag is shared across those callbacks, so a refresh requested while a load
 * runs is ignored. The adapter is the single source for whether the list is empty.
 */
package com.alletia.spushnotifications.base;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alletia.sbaseobjects.SWebViewActivity;
import com.alletia.sbaseobjects.SWebViewFragment;
import com.alletia.spushnotifications.R;
import com.alletia.spushnotifications.classes.PreferencesSPush;
import com.alletia.spushnotifications.datamanager.SPushDM;
import com.alletia.spushnotifications.datamanager.crides.CridaLlistatNotificacions;
import com.alletia.spushnotifications.model.SModPushNotification;
import com.alletia.spushnotifications.room.SPushDBManager;
import com.alletia.spushnotifications.styles.SPushNotificationsStyleManager;
import com.alletia.spushnotifications.styles.StyleSPushNotificationsCell;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * List of the received notifications: shown from Room at once, then refreshed from the web service
 * (WS 4.1) into Room. Tapping one marks it read and opens its web page (code "webview"). The
 * subclass gives the views and may take over a tap (clickNotificacio) or the loading states
 * (isLoading, loadingDone, loadingDoneNoData return true when they did it).
 */
public abstract class SModPushNotificationsListBaseFragment extends Fragment {

    /**
     * Colour resources that a subclass can return from getSwipeRefreshColors.
     */
    protected int[] defaultSwipeColors = {R.color.smodpushnotifications_refresh_loading_color_1,
            R.color.smodpushnotifications_refresh_loading_color_2,
            R.color.smodpushnotifications_refresh_loading_color_3,
            R.color.smodpushnotifications_refresh_loading_color_4};

    protected ProgressBar pbLoading;
    protected TextView viewLoading, viewNoResults;
    protected ListView listNotificacions;
    protected SwipeRefreshLayout swipeToRefreshLayout;
    protected ArrayAdapter<SModPushNotification> adapter;
    /**
     * Set when a load starts and cleared only in onSuccess or onError.
     */
    protected boolean isLoadingData;

    protected abstract int getLayout();

    protected abstract ProgressBar getPbLoading(View v);

    protected abstract TextView getLoading(View v);

    protected abstract TextView getNoResults(View v);

    protected abstract ListView getListNotificacions(View v);

    protected abstract SwipeRefreshLayout getSwipeRefreshLayout(View v);

    protected abstract int[] getSwipeRefreshColors();

    protected abstract boolean clickNotificacio(SModPushNotification currentNotif);

    protected abstract void configWebviewIntent(Intent intent);

    protected abstract boolean isLoading();

    protected abstract boolean loadingDone();

    protected abstract boolean loadingDoneNoData();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayout(), container, false);
        pbLoading = getPbLoading(v);
        viewLoading = getLoading(v);
        viewNoResults = getNoResults(v);
        listNotificacions = getListNotificacions(v);
        swipeToRefreshLayout = getSwipeRefreshLayout(v);
        // getSwipeRefreshColors must return colour resource ids, not colour values.
        swipeToRefreshLayout.setColorSchemeResources(getSwipeRefreshColors());
        // A swipe goes through refresh, so it skips the full-screen loading views.
        swipeToRefreshLayout.setOnRefreshListener(this::refresh);
        adapter = new NotificationsAdapter(inflater);
        listNotificacions.setAdapter(adapter);
        // Taps go through openNotificacio, which marks the notification read before any subclass
        // handling.
        listNotificacions.setOnItemClickListener((parent, view, position, id) -> openNotificacio(adapter.getItem(position)));
        // The first load shows the full-screen loading views unless the subclass handles them in
        // isLoading.
        loadNotificacions(false);
        return v;
    }

    public void refresh() {
        loadNotificacions(true);
    }

    protected void loadNotificacions(boolean justRefresh) {
        // A second load while one is running returns at once, so only one request is ever in
        // flight.
        if (isLoadingData) return;
        isLoadingData = true;
        // A refresh keeps the current list on screen and relies on the swipe indicator alone.
        if (!justRefresh && !isLoading()) {
            listNotificacions.setVisibility(View.GONE);
            viewNoResults.setVisibility(View.GONE);
            pbLoading.setVisibility(View.VISIBLE);
            viewLoading.setVisibility(View.VISIBLE);
        }
        // The installation date is passed on, so the request can use it for the notifications it
        // lists.
        new CridaLlistatNotificacions(requireContext(), PreferencesSPush.getAppInstallationDate(requireContext()), justRefresh,
                new SPushDM.NotificationsListener() {
                    @Override
                    public void onSuccess() {
                        isLoadingData = false;
                        swipeToRefreshLayout.setRefreshing(false);
                        // The list itself follows the Room data (onLiveDataReady).
                        if (adapter.isEmpty()) showNoData();
                    }

                    @Override
                    public void onLiveDataReady(LiveData<List<SModPushNotification>> notifications) {
                        // Observing with the view's lifecycle owner removes the observer when the
                        // view is destroyed, so updates never reach dead views.
                        notifications.observe(getViewLifecycleOwner(), SModPushNotificationsListBaseFragment.this::updateDadesLlistat);
                    }

                    @Override
                    public void onError(String error) {
                        isLoadingData = false;
                        swipeToRefreshLayout.setRefreshing(false);
                        // isAdded keeps the toast from being shown after the fragment has left its
                        // activity.
                        if (isAdded()) Toast.makeText(getContext(), R.string.smodpushnotifications_notificacions_download_error, Toast.LENGTH_SHORT).show();
                        // Data already on screen stays visible when a refresh fails.
                        if (adapter.isEmpty()) showNoData();
                    }
                });
    }

    /**
     * Called on every Room change, and the adapter is refilled in full each time.
     */
    protected void updateDadesLlistat(List<SModPushNotification> notificacions) {
        adapter.clear();
        adapter.addAll(notificacions);
        // An empty list returns early and leaves the loading views shown. onSuccess or onError
        // then calls showNoData when the adapter is still empty.
        if (notificacions.isEmpty()) return;
        // When loadingDone returns true, the subclass has already hidden its own loading views.
        if (!loadingDone()) {
            pbLoading.setVisibility(View.GONE);
            viewLoading.setVisibility(View.GONE);
        }
        viewNoResults.setVisibility(View.GONE);
        listNotificacions.setVisibility(View.VISIBLE);
    }

    private void showNoData() {
        // When loadingDoneNoData returns true, the subclass has shown the empty state itself.
        if (!loadingDoneNoData()) {
            pbLoading.setVisibility(View.GONE);
            viewLoading.setVisibility(View.GONE);
            viewNoResults.setVisibility(View.VISIBLE);
        }
    }

    protected void openNotificacio(SModPushNotification notificacio) {
        // Runs on a pool thread, since Room writes are not done on the main thread. The
        // application context is passed so the write does not hold the fragment.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> SPushDBManager.markAsRead(requireContext().getApplicationContext(), notificacio));
        // A subclass that returns true has handled the tap, so no web page is opened, although the
        // notification is still marked read.
        if (clickNotificacio(notificacio)) return;
        // Only notifications with the webview code and a non-empty value open a page.
        if (PushMessagingServiceBase.EXTRA_PUSH_WEBVIEW_URL.equals(notificacio.getCode()) && !TextUtils.isEmpty(notificacio.getValue())) {
            Class className = PreferencesSPush.getNotificationsWebviewActivity(requireContext());
            // A web view activity set in the preferences takes precedence, and SWebViewActivity is
            // the fallback.
            Intent intent = new Intent(requireContext(), className == null ? SWebViewActivity.class : className);
            intent.putExtra("config", new SWebViewFragment.Config(requireContext()));
            // Spaces in the URL are escaped, so "a b.html" becomes "a%20b.html".
            intent.putExtra("webview_url", notificacio.getValue().replace(" ", "%20"));
            configWebviewIntent(intent);
            startActivity(intent);
        }
    }

    private static class NotificationsAdapter extends ArrayAdapter<SModPushNotification> {
        private final LayoutInflater inflater;

        NotificationsAdapter(LayoutInflater inflater) {
            // The resource 0 is never used, since getView inflates the row layout itself.
            super(inflater.getContext(), 0, new ArrayList<>());
            this.inflater = inflater;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // A recycled row is reused, so every field below is set again for each item.
            View v = convertView != null ? convertView : inflater.inflate(R.layout.smodpushnotifications_item_notification_list, parent, false);
            SModPushNotification item = getItem(position);
            StyleSPushNotificationsCell style = SPushNotificationsStyleManager.Current(getContext()).getStyle().getCellStyle();
            // Unread notifications take the unread state's colours, and read ones take the read
            // state's.
            StyleSPushNotificationsCell.State state = item.isNew() ? style.getStateUnread() : style.getStateRead();
            TextView desc = v.findViewById(R.id.txtDescription);
            desc.setText(item.getDescripcio());
            desc.setTextColor(state.getFontColorDesc());
            ((TextView) v.findViewById(R.id.txtDate)).setText(DateFormat.getDateTimeInstance().format(item.getData()));
            // INVISIBLE rather than GONE keeps the indicator's space, so read and unread rows stay
            // aligned.
            v.findViewById(R.id.viewNewMessageIndicator).setVisibility(item.isNew() ? View.VISIBLE : View.INVISIBLE);
            v.setBackgroundColor(state.getBackgroundColor());
            return v;
        }
    }
}
