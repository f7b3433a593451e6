/*
 * Lists the patient's surveys. DatamanagerAPI.llistatEnquestes returns one result, and its
 * callback ends the session or fills the ListView. An adapter binds enquesta_item rows, and an
 * empty list shows the linearNoEnquestes view instead. A tap on a row hands the survey's URL to
 * ACTION_VIEW, and the info menu item shows an explanatory dialog.
 */
package com.zentavia.hospitalgranollers.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.customstuff.HospitalFragmentActivity;
import com.zentavia.hospitalgranollers.databinding.EnquestaItemBinding;
import com.zentavia.hospitalgranollers.databinding.ToolbarBinding;
import com.zentavia.hospitalgranollers.datamanager.DatamanagerAPI;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Enquesta;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Enquesta_Llistat;
import com.zentavia.hospitalgranollers.datamanager.listeners.SDMAPIListener;
import com.zentavia.hospitalgranollers.datamanager.results.DataManagerResult;

import java.util.ArrayList;

/** The patient's surveys; a tap opens the survey's URL. */
public class EnquestesLlistatActivity extends HospitalFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquestes_llistat);
        setupVisibleToolbar(ToolbarBinding.bind(findViewById(R.id.toolbar)));
        setTitle(R.string.enquestesLlistat_activity_title);
        ListView llista = findViewById(R.id.enquestes);
        DatamanagerAPI.llistatEnquestes(this, new SDMAPIListener() {
            @Override
            public void onCompletion(DataManagerResult result) {
                // A message of "1001" from the web service calls forceLogout and skips the list
                // altogether.
                if ("1001".equals(result.getWsresut().getMsg())) {
                    forceLogout();
                    return;
                }
                // A failed call shows the connection dialog but does not return, so the list is
                // still filled from getDbresultGet below.
                if (!result.getWsresut().isOk()) {
                    showDialogCustomNeutral(R.string.no_internet_error_title, R.string.no_internet_error, null, null);
                }
                // The cast expects the result object to be a Model_Enquesta_Llistat; its list
                // becomes the adapter's backing list.
                ArrayList<Model_Enquesta> enquestes = ((Model_Enquesta_Llistat) result.getDbresultGet().getResultObject()).getEnquestes();
                llista.setAdapter(new EnquestaAdapter(enquestes));
                // The empty-state view appears only when the list has no surveys.
                findViewById(R.id.linearNoEnquestes).setVisibility(enquestes.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
        // Set at once, although the adapter arrives later in the callback; getItemAtPosition
        // returns the adapter's Model_Enquesta for the tapped row.
        llista.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((Model_Enquesta) parent.getItemAtPosition(position)).getUrl()))));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.enquestes_llistat_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the info item is handled here and returns true; other items, such as the toolbar's
        // home, go to the superclass.
        if (item.getItemId() == R.id.info) {
            showDialogCustomNeutral(getString(R.string.enquestaactivity_infodialog_title), getString(R.string.enquestaactivity_infodialog_body), null, null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An inner class, so it can use the activity's layout inflater and getString.
     */
    private class EnquestaAdapter extends ArrayAdapter<Model_Enquesta> {
        EnquestaAdapter(ArrayList<Model_Enquesta> enquestes) {
            // The layout id is 0 because getView inflates enquesta_item itself.
            super(EnquestesLlistatActivity.this, 0, enquestes);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row is bound again rather than inflated anew.
            EnquestaItemBinding b = view == null ? EnquestaItemBinding.inflate(getLayoutInflater(), parent, false) : EnquestaItemBinding.bind(view);
            Model_Enquesta enquesta = getItem(position);
            b.titol.setText(enquesta.getNom());
            b.text.setText(enquesta.getDescripcio());
            // A survey tied to one of the patient's visits says so after the patient's name.
            b.pacient.setText(getString(enquesta.isRelacionat() ? R.string.enquestaitem_related : R.string.enquestaitem_norelated, enquesta.getPacient()));
            return b.getRoot();
        }
    }
}
