package com.zentavia.hospitalgranollers.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.adapters.VisitaPendentAdapter;
import com.zentavia.hospitalgranollers.customstuff.HospitalFragmentActivity;
import com.zentavia.hospitalgranollers.databinding.ToolbarBinding;
import com.zentavia.hospitalgranollers.datamanager.DatamanagerAPI;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Visita_Pendent;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Visita_Pendents_Llistat;
import com.zentavia.hospitalgranollers.datamanager.listeners.SDMAPIListener;
import com.zentavia.hospitalgranollers.datamanager.results.DataManagerResult;

import java.util.ArrayList;

/** The visits still to be programmed; a tap opens their detail. */
public class VisitesPendentsLlistatActivity extends HospitalFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visites_pendents_llistat);
        setupVisibleToolbar(ToolbarBinding.bind(findViewById(R.id.toolbar)));
        setTitle(R.string.visitesPendentsLlistat_activity_title);
        VisitaPendentAdapter adapter = new VisitaPendentAdapter();
        ListView llista = findViewById(R.id.llista);
        llista.setAdapter(adapter);
        llista.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, VisitaPendentDetallActivity.class)
                .putExtra(VisitaPendentDetallActivity.KEY_ID_VISITA, adapter.getItem(position).getidVisita())));
        DatamanagerAPI.llistatVisitesPendents(this, new SDMAPIListener() {
            @Override
            public void onCompletion(DataManagerResult result) {
                if ("1001".equals(result.getWsresut().getMsg())) {
                    forceLogout();
                    return;
                }
                if (!result.getWsresut().isOk()) {
                    showDialogCustomNeutral(R.string.no_internet_error_title_pendents, R.string.no_internet_error_no_pendents, null, null);
                }
                ArrayList<Model_Visita_Pendent> visites = ((Model_Visita_Pendents_Llistat) result.getDbresultGet().getResultObject()).getArray();
                adapter.setItems(visites, new ArrayList<>());
                adapter.filter(adapter.getPacients());
                findViewById(R.id.tvEmpty).setVisibility(visites.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
