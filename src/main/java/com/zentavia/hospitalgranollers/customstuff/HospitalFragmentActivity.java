package com.zentavia.hospitalgranollers.customstuff;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.alletia.sbaseobjects.objects.SFragmentActivity;
import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.activities.MenuActivity;
import com.zentavia.hospitalgranollers.databinding.ToolbarBinding;
import com.zentavia.hospitalgranollers.datamanager.webservices.parameters.WSHGConfig;
import com.zentavia.hospitalgranollers.global.PreferencesHospital;

import java.util.Locale;

/**
 * Base of the app's screens: session flags, toolbar and status bar, dialogs and small helpers.
 */
public class HospitalFragmentActivity extends SFragmentActivity {

    /** Time of the last pause of any screen, also written by screens that don't extend this one. */
    public static long lastPause = 0;

    private boolean afterLogin = false;
    private boolean openDocument = false;
    private boolean running = false;
    /** The language this screen was built in. */
    private String idiomaMostrat;

    public boolean getAfterLogin() {
        return afterLogin;
    }

    public void setAfterLogin(boolean afterLogin) {
        this.afterLogin = afterLogin;
    }

    /** True when this pause opens a document in another app. */
    public void setOpenDocument(boolean openDocument) {
        this.openDocument = openDocument;
    }

    /** The app's language: the one chosen in the settings, or the web services' default. */
    protected String idioma() {
        return PreferencesHospital.getLocale(this, WSHGConfig.mLocale);
    }

    /** Every screen is built in the app's language. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        idiomaMostrat = idioma();
        Locale.setDefault(new Locale(idiomaMostrat));
        updateResources();
    }

    @Override
    protected void onResume() {
        super.onResume();
        running = true;
        // a language chosen on another screen shows when this one comes back
        if (!idioma().equals(idiomaMostrat)) recreate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        running = false;
        lastPause = System.currentTimeMillis();
    }

    public boolean isRunning() {
        return running;
    }

    /** Ends the session and opens the public menu in a new task. */
    public void forceLogout() {
        PreferencesHospital.logout(this);
        Intent intent = new Intent(this, MenuActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void setStatusBarTranslucent(boolean translucent) {
        if (translucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** Pads the view's top by the status bar height, for views drawn under a translucent bar. */
    public void setStatusBarPadding(View view) {
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }

    public void setupVisibleToolbar(ToolbarBinding toolbar) {
        setupVisibleToolbar(toolbar.toolbarObject, toolbar.toolbarBackground);
    }

    public void anima(ViewGroup viewRoot, int time) {
        AutoTransition transition = new AutoTransition();
        transition.setDuration(time);
        TransitionManager.beginDelayedTransition(viewRoot, transition);
    }

    public int dpToPx(int dp) {
        return dpToPx(this, dp);
    }

    /** Hides the soft keyboard. */
    public void amagarTeclat() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** One-button dialog; an empty title shows none. Both listeners may be null. */
    public void showDialogCustomNeutral(String title, String message, View.OnClickListener onClick, DialogInterface.OnCancelListener onCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.HospitalDialog).setMessage(message)
                .setNeutralButton(android.R.string.ok, null).setOnCancelListener(onCancel);
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        AlertDialog dialog = builder.show();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(v -> {
            dialog.dismiss();
            if (onClick != null) onClick.onClick(v);
        });
    }

    /** As above with string resources; a title of -1 shows none. */
    public void showDialogCustomNeutral(int title, int message, View.OnClickListener onClick, DialogInterface.OnCancelListener onCancel) {
        showDialogCustomNeutral(title == -1 ? "" : getString(title), getString(message), onClick, onCancel);
    }

    /** The toolbar's Home goes back. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
