package com.alletia.sbaseobjects.objects;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TypefaceSpan;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alletia.sbaseobjects.R;

import java.util.Locale;

/**
 * Base activity of the library: toolbar and title font, locale, runtime permissions and logging.
 */
public class SFragmentActivity extends AppCompatActivity {

    /**
     * Tells the answer to askForPermissions apart from requests subclasses make with their own
     * codes.
     */
    private static final int REQUEST_PERMISSIONS = 1001;

    public interface PermissionListener {
        void onPermissionsGranted();

        void onPermissionsDenied();
    }

    protected Context mContext;
    private PermissionListener permissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate; null before it.
        mContext = this;
    }

    /**
     * The language of the locale the resources are using, for example "ca".
     */
    public static String getLocale(Context context) {
        // Only the language of the first locale, without region; for example "ca".
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    public static int dpToPx(Context context, int dp) {
        // Example: 10 dp at density 2.625 gives 26.25, rounded to 26 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Animates the next layout changes of the group's children.
     */
    public static void anima(ViewGroup viewGroup) {
        TransitionManager.beginDelayedTransition(viewGroup);
    }

    /**
     * Calls the listener at once when the permission is already granted; otherwise asks the user
     * and calls it with the answer.
     */
    public void askForPermissions(String permission, PermissionListener listener) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionsGranted();
        } else {
            // One request waits at a time: a second call before the answer replaces the held
            // listener.
            permissionListener = listener;
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores other request codes and any answer that comes after the listener was used.
        if (requestCode != REQUEST_PERMISSIONS || permissionListener == null) return;

        PermissionListener listener = permissionListener;
        // Cleared before the call, so each listener is called once and not kept afterwards.
        permissionListener = null;
        // An empty result, as when the request is interrupted, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionsGranted();
        } else {
            listener.onPermissionsDenied();
        }
    }

    public void setupVisibleToolbar(Toolbar toolbar) {
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
    }

    /**
     * The background view (for example the bar behind a transparent toolbar) is shown too.
     */
    public void setupVisibleToolbar(Toolbar toolbar, View background) {
        setupVisibleToolbar(toolbar);
        if (background != null) background.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the action bar title in the library's default font (R.string.default_font under the
     * "fonts/" assets); without a default font the title is set as it is.
     */
    public void setTitleWithFont(String title) {
        if (getSupportActionBar() == null) return;

        String fontFile = getString(R.string.default_font);
        // TypefaceSpan(Typeface) exists from API 28; older versions, a null title or no default
        // font get the plain title.
        if (title == null || TextUtils.isEmpty(fontFile) || Build.VERSION.SDK_INT < 28) {
            getSupportActionBar().setTitle(title);
            return;
        }
        SpannableString text = new SpannableString(title);
        // A font that fails to load is logged and the title shown without it.
        try {
            Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/" + fontFile);
            text.setSpan(new TypefaceSpan(tf), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            elog(e);
        }
        getSupportActionBar().setTitle(text);
    }

    /**
     * The action bar keeps a title once one is set on it (applyStylesToActionBar), so a title set
     * afterwards goes to it too, in the default font.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // super sets the window title; the action bar, when there is one, gets the title in the
        // default font too.
        if (title != null) setTitleWithFont(title.toString());
    }

    /**
     * Shows the current action bar title in the default font.
     */
    protected void applyStylesToActionBar() {
        if (getSupportActionBar() != null && getSupportActionBar().getTitle() != null) {
            setTitleWithFont(getSupportActionBar().getTitle().toString());
        }
    }

    /**
     * Makes the locale of getLocale the default one and applies it to the resources.
     */
    protected void configLocale() {
        // Only the language is kept, so a region is dropped: pt-BR becomes pt.
        Locale.setDefault(new Locale(getLocale(this)));
        updateResources();
    }

    /**
     * Applies the default locale to the activity's resources.
     */
    @SuppressWarnings("deprecation")
    protected void updateResources() {
        // Works on a copy of the current configuration, changing only the locale.
        Configuration config = new Configuration(getResources().getConfiguration());
        config.setLocale(Locale.getDefault());
        // Affects this activity's resources; texts already set on views keep their language until
        // set again.
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    protected void dlog(String text) {
        // The tag is the runtime class, so subclasses log under their own name.
        Log.d(getClass().getSimpleName(), text);
    }

    protected void elog(Exception e) {
        Log.e(getClass().getSimpleName(), "Error: " + e.getLocalizedMessage(), e);
    }
}
