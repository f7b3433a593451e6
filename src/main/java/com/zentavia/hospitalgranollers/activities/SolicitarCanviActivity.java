/*
 * Lets the user type a reason for changing a visit and sends it to the server, then reports the
 * outcome to the calling screen. The visit id comes from the launching intent. The Done key and
 * the button both go through one click handler. That handler checks the text, Base64-encodes it
 * and calls `DatamanagerAPI.crida3_5`. A successful reply finishes the activity with `RESULT_OK`;
 * a failed one shows the server's message. `changeProgress` switches the button between its label
 * and a spinner while the call runs.
 */
package com.zentavia.hospitalgranollers.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.customstuff.HospitalFragmentActivity;
import com.zentavia.hospitalgranollers.databinding.ActivitySolicitarCanviBinding;
import com.zentavia.hospitalgranollers.datamanager.DatamanagerAPI;
import com.zentavia.hospitalgranollers.datamanager.listeners.SDMAPIListener;
import com.zentavia.hospitalgranollers.datamanager.results.DataManagerResult;

public class SolicitarCanviActivity extends HospitalFragmentActivity {
    /**
     * Intent extra holding the visit id; `VisitaDetallActivity` fills it from the loaded visit.
     */
    public static final String KEY_ID_VISITA = "keyIdVisita";

    /**
     * Stays -1 when the extra is missing, and that value is still sent to the server.
     */
    private int idVisita = -1;
    String motiu;

    ActivitySolicitarCanviBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAfterLogin(false);
        // The id is read only when extras exist and contain the key, so a bare launch keeps the -1
        // default.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(KEY_ID_VISITA)) {
            idVisita = getIntent().getExtras().getInt(KEY_ID_VISITA);
        }
        mBinding = ActivitySolicitarCanviBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.motiu.setShowClearButton(true);
        changeProgress(false);
        setSupportActionBar(mBinding.toolbar.toolbarObject);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.solicitarcanviActivity_title);
        // Routes the keyboard's Done action through the button so validation and sending happen in
        // one place.
        mBinding.motiu.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mBinding.consultar.performClick();
                return true;
            } else {
                return false;
            }
        });
        mBinding.consultar.setOnClickListener(v -> {
            // The field text is stored in `motiu` inside the condition; empty text skips the
            // request and shows the "fields required" dialog instead.
            if (!TextUtils.isEmpty(motiu = mBinding.motiu.getText().toString())) {
                amagarTeclat();
                changeProgress(true);
                // `NO_WRAP` keeps the encoded reason on one line, e.g. "ab" becomes "YWI=". The
                // bytes come from the platform default charset.
                DatamanagerAPI.crida3_5(this, idVisita, Base64.encodeToString(motiu.getBytes(), Base64.NO_WRAP), new SDMAPIListener() {
                    @Override
                    public void onCompletion(DataManagerResult result) {
                        // The spinner is hidden before either outcome, so a failure leaves the
                        // button usable for another try.
                        changeProgress(false);
                        if (result.getWsresut().isOk()) {
                            // `RESULT_OK` is what the caller checks, together with its request
                            // code, to reveal the re-appointment label.
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            showDialogCustomNeutral("", result.getWsresut().getMsg(), null, null);
                        }

                    }
                });
            } else {
                showDialogCustomNeutral("", getString(R.string.solicitarcanviActivity_fieldsrequired_text), null, null);
            }
        });

    }

    /**
     * Clears the button text while the spinner shows and restores the label afterwards; `anima`
     * runs on the root first so the swap is animated.
     */
    private void changeProgress(boolean show) {
        anima(mBinding.getRoot());
        mBinding.consultar.setText(show ? "" : getString(R.string.solicitarcanviActivity_btn));
        mBinding.progressConsultar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

}
