/*
 * The keypad keys build the PIN, which is copied into two fields, and the terms box is saved on
 * every change. login checks that both fields are filled and the terms accepted. It then calls
 * DatamanagerAPI.login and, on success, getQuantitat before opening the menu and closing this
 * screen. forgotPin sends the typed user to DatamanagerAPI.pinRecovery. Both flows show the web
 * service's message or a fallback from message().
 */
package com.zentavia.hospitalgranollers.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alletia.spushnotifications.classes.FirebasePushService;
import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.customstuff.HospitalFragmentActivity;
import com.zentavia.hospitalgranollers.customstuff.views.SHButton;
import com.zentavia.hospitalgranollers.databinding.ActivityLoginBinding;
import com.zentavia.hospitalgranollers.datamanager.DatamanagerAPI;
import com.zentavia.hospitalgranollers.datamanager.database.results.QuantitatDocsResult;
import com.zentavia.hospitalgranollers.datamanager.listeners.SDMAPIListener;
import com.zentavia.hospitalgranollers.datamanager.results.DataManagerResult;
import com.zentavia.hospitalgranollers.datamanager.webservices.results.HGBasicWSResult;
import com.zentavia.hospitalgranollers.datamanager.webservices.results.LoginResult;
import com.zentavia.hospitalgranollers.global.PreferencesHospital;

/**
 * Login with the user's id and a PIN typed on the on-screen keypad. The terms must be accepted
 * first. On success the token and the patient's name are stored and MenuLoggedActivity opens with
 * the number of documents and the EXTRA_TO_* flags this screen was started with.
 */
public class LoginActivity extends HospitalFragmentActivity {
    /** Boolean extras that send the logged menu straight on to one of its screens (push codes). */
    public static final String EXTRA_TO_VISITS = "EXTRA_TO_VISITS";
    public static final String EXTRA_TO_SEGFAM = "EXTRA_TO_SEGFAM";
    public static final String EXTRA_TO_AVISOS = "EXTRA_TO_AVISOS";

    /**
     * Set in onCreate; every listener and callback below reads the fields through it.
     */
    ActivityLoginBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setupVisibleToolbar(mBinding.toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.login_activity_title);

        // Ten keys, each appending its own label, so the label is the digit typed.
        for (SHButton key : new SHButton[]{mBinding.zero, mBinding.u, mBinding.dos, mBinding.tres, mBinding.quatre,
                mBinding.cinc, mBinding.sis, mBinding.set, mBinding.vuit, mBinding.nou}) {
            // The current PIN is read on every tap, so "12" followed by key "3" gives "123".
            key.setOnClickListener(v -> setPin(mBinding.etPin.getText() + ((SHButton) v).getText().toString()));
        }
        mBinding.ivClear.setOnClickListener(v -> setPin(""));

        // The checkbox starts from the stored choice, so acceptance is kept between visits.
        setClausules(PreferencesHospital.getTermsAndConditionsCheck(this));
        // Each tap flips the selection, and setClausules saves the new value at once.
        mBinding.ivClausules.setOnClickListener(v -> setClausules(!mBinding.ivClausules.isSelected()));
        link(mBinding.tvClausules, R.string.loginActivity_clausules, R.string.loginActivity_linkconfidencialitat, CondicionsUsActivity.class);
        link(mBinding.comDonarseDalta, R.string.loginActivity_donarseDalta, R.string.loginActivity_linkComDonarseDalta, ComoDarseAltaActivity.class);

        mBinding.forgotPin.setOnClickListener(v -> forgotPin());
        mBinding.buttonAcceptar.setOnClickListener(v -> login());
    }

    /**
     * Keeps etPin and etPinFalse equal; login reads only etPin.
     */
    private void setPin(String pin) {
        mBinding.etPin.setText(pin);
        mBinding.etPinFalse.setText(pin);
    }

    private void setClausules(boolean accepted) {
        mBinding.ivClausules.setSelected(accepted);
        mBinding.tvClausules.setSelected(accepted);
        PreferencesHospital.saveTermsAndConditionsCheck(this, accepted);
    }

    /** Shows text followed by a link that opens target. */
    private void link(TextView view, int text, int link, Class<?> target) {
        // With start = "Accept ", 7 characters, the span covers positions 7 to the end, so only
        // the link text is tappable.
        String start = getString(text) + " ";
        SpannableString s = new SpannableString(start + getString(link));
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(LoginActivity.this, target));
            }
        }, start.length(), s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(s);
        // A ClickableSpan gets taps only with LinkMovementMethod set.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void forgotPin() {
        String user = mBinding.etEmail.getText().toString();
        // An empty user id stops the request and shows a dialog with -1 as its title id.
        if (TextUtils.isEmpty(user)) {
            showDialogCustomNeutral(-1, R.string.falta_user_body, null, null);
            return;
        }
        // The spinner stays until the callback hides it, whatever the result.
        mBinding.progressPin.setVisibility(View.VISIBLE);
        DatamanagerAPI.pinRecovery(this, user, new SDMAPIListener() {
            @Override
            public void onCompletion(DataManagerResult result) {
                mBinding.progressPin.setVisibility(View.GONE);
                // The web service's message, or the fallback text when it has none.
                showDialogCustomNeutral("", message(result.getWsresut()), null, null);
            }
        });
    }

    private void login() {
        String user = mBinding.etEmail.getText().toString();
        String pin = mBinding.etPin.getText().toString();
        // Missing fields are checked before the terms, so an empty form shows only the
        // missing-fields dialog.
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(pin)) {
            showDialogCustomNeutral(R.string.falten_camps_title, R.string.falten_camps_body, null, null);
        } else if (!mBinding.ivClausules.isSelected()) {
            showDialogCustomNeutral(R.string.clausules_obligatori_title, R.string.clausules_obligatori_body, null, null);
        } else {
            amagarTeclat();
            mBinding.progressLogin.setVisibility(View.VISIBLE);
            DatamanagerAPI.login(this, user, pin, new SDMAPIListener() {
                @Override
                public void onCompletion(DataManagerResult result) {
                    // A null or failed result goes to the else branch, and message() supplies the
                    // fallback text for null.
                    LoginResult login = (LoginResult) result.getWsresut();
                    if (login != null && login.isOk()) {
                        // Token and name are stored before push registration and the document
                        // count request.
                        PreferencesHospital.saveUserToken(LoginActivity.this, login.getToken());
                        PreferencesHospital.setUserName(LoginActivity.this, login.getNomPacient());
                        // Firebase's token reaches the hospital with this session's user token (PushTokenReceiver)
                        FirebasePushService.registerPush(LoginActivity.this);
                        // The spinner stays visible; openMenuLogged hides it when the count
                        // arrives.
                        openMenuLogged(login.getToken());
                    } else {
                        mBinding.progressLogin.setVisibility(View.GONE);
                        showDialogCustomNeutral("", message(login), null, null);
                    }
                }
            });
        }
    }

    /** Asks for the number of documents, then opens the logged menu with it. */
    private void openMenuLogged(String token) {
        DatamanagerAPI.getQuantitat(this, token, new SDMAPIListener() {
            @Override
            public void onCompletion(DataManagerResult result) {
                mBinding.progressLogin.setVisibility(View.GONE);
                QuantitatDocsResult quantitat = (QuantitatDocsResult) result.getWsresut();
                Intent intent = new Intent(LoginActivity.this, MenuLoggedActivity.class);
                // A null or failed count opens the menu with 0 documents rather than blocking the
                // login.
                intent.putExtra(MenuLoggedActivity.KEY_DOCS_AVAILABLE, quantitat != null && quantitat.isOk() ? quantitat.getnDocs() : 0);
                // Each flag is copied from this screen's intent, and a missing flag becomes false.
                for (String extra : new String[]{EXTRA_TO_VISITS, EXTRA_TO_SEGFAM, EXTRA_TO_AVISOS}) {
                    intent.putExtra(extra, getIntent().getBooleanExtra(extra, false));
                }
                startActivity(intent);
                // Closing login means going back from the menu does not return here.
                finish();
            }
        });
    }

    private String message(HGBasicWSResult result) {
        // Falls back to the invalid-user text when the result is null or its message is empty.
        return result != null && !TextUtils.isEmpty(result.getMsg()) ? result.getMsg() : getString(R.string.fatal_error_user_invalid);
    }
}
