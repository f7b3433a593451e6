package com.zentavia.hospitalgranollers.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.customstuff.HospitalFragmentActivity;
import com.zentavia.hospitalgranollers.customstuff.dialogs.FullscreenLoadingDialog;
import com.zentavia.hospitalgranollers.databinding.ActivityVisitaPendentDetallBinding;
import com.zentavia.hospitalgranollers.databinding.DetallVisitaItemBinding;
import com.zentavia.hospitalgranollers.datamanager.DatamanagerAPI;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Visita_Pendent;
import com.zentavia.hospitalgranollers.datamanager.listeners.SDMAPIListener;
import com.zentavia.hospitalgranollers.datamanager.results.DataManagerResult;

/** One visit still to be programmed (detallVisitaPendents). */
public class VisitaPendentDetallActivity extends HospitalFragmentActivity {

    public static final String KEY_ID_VISITA = "idVisita";
    private ActivityVisitaPendentDetallBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityVisitaPendentDetallBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setupVisibleToolbar(mBinding.toolbar);
        setTitle(R.string.visitaDetall_activity_title);
        FullscreenLoadingDialog fsd = new FullscreenLoadingDialog(this, mBinding.dialog, R.string.missatge_carregant_detall_visites);
        DatamanagerAPI.detallVisitaPendents(this, getIntent().getIntExtra(KEY_ID_VISITA, -1), new SDMAPIListener() {
            @Override
            public void onCompletion(DataManagerResult result) {
                fsd.hide(mBinding.getRoot());
                Model_Visita_Pendent visita = (Model_Visita_Pendent) result.getDbresultGet().getResultObject();
                if (visita == null) {
                    showDialogCustomNeutral(R.string.no_internet_error_title, R.string.no_internet_error_no_cache, v -> finish(), dialog -> finish());
                    return;
                }
                fill(mBinding.itemNom, mBinding.dividerNom, R.string.detallvisita_cela_nom, visita.getnom());
                fill(mBinding.itemPacient, mBinding.dividerPacient, R.string.detallvisita_cela_pacient, visita.getnomPacient());
                fill(mBinding.itemDepartament, mBinding.dividerDepartament, R.string.detallvisita_cela_departament, visita.getServei());
                fill(mBinding.itemConsulta, mBinding.dividerConsulta, R.string.detallvisita_cela_consulta, visita.getRecurs());
                fill(mBinding.itemTipus, mBinding.dividerTipus, R.string.detallvisita_cela_tipus, visita.getTipus());
                fill(mBinding.itemInformacio, null, R.string.detallvisita_cela_informacio, visita.getInstruccions());
                mBinding.tvNovaVisita.setVisibility(visita.isNova() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void fill(DetallVisitaItemBinding item, View divider, int title, String content) {
        boolean empty = TextUtils.isEmpty(content);
        item.getRoot().setVisibility(empty ? View.GONE : View.VISIBLE);
        if (divider != null) divider.setVisibility(empty ? View.GONE : View.VISIBLE);
        item.celaTitol.setText(title);
        item.celaContent.setText(content);
    }
}
