/*
 * Shows the news list, either as the normal feed or, when started with KEY_FAVORITOS, as the saved
 * favourites. initContent sets withFavoritos from the intent before building the fragment, because
 * instantiateFragmentNoticies passes that flag on to NewsFragment. The options menu offers a
 * favourites entry only in normal mode and only when favourites exist. Choosing that entry starts
 * another NewsActivity with the extra set.
 */
package com.zentavia.hospitalgranollers.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.customstuff.HospitalFragmentActivity;
import com.zentavia.hospitalgranollers.global.PreferencesHospital;
import com.alletia.sbaseobjects.objects.SFragment;
import com.alletia.smodnews.base.SModNewsNewsListBaseActivity;
import com.alletia.smodnews.model.SModNewsConfig;
import com.alletia.spushnotifications.classes.PreferencesSPush;

public class NewsActivity extends SModNewsNewsListBaseActivity {

    public static final String KEY_FAVORITOS = "favoritos";

    private boolean withFavoritos = false;

    @Override
    protected void initContent() {
        //Check intent
        Bundle extras = getIntent().getExtras();
        // Only the presence of the key counts; its boolean value is never read, so even a false
        // value opens favourites mode.
        if (extras != null && extras.containsKey(KEY_FAVORITOS)) {
            withFavoritos = true;
        } else {
            withFavoritos = false;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // An existing fragment is reused, so the favourites flag takes effect only when the
        // fragment is first created.
        if (fragmentNoticies == null) {
            fragmentNoticies = instantiateFragmentNoticies(config, intCategoriaPare, strCategoriaPare);
        }
        fragmentTransaction.replace(com.alletia.smodnews.R.id.content_frame_list_news, fragmentNoticies);
        fragmentTransaction.commit();

        configLocale();
    }

    /**
     * The locale is saved both for the app and for push notifications before the resources are
     * refreshed.
     */
    protected void setLocaleHospital(String locale) {
        PreferencesHospital.setLocale(this, locale);
        PreferencesSPush.setLanguage(this, locale);
        updateResources();
    }

    @Override
    protected SFragment instantiateFragmentNoticies(SModNewsConfig config, int intCategoria, String strCategoria) {
        initActionBar();
        setActionBarTitle(getString(R.string.noticies_title));
        return new NewsFragment().newInstance(intCategoria, strCategoria, withFavoritos);
    }

    @Override
    protected void setActionBarTitle(String s) {
        // The argument is ignored; the title is always the news title string.
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(getString(R.string.noticies_title));
    }

    @Override
    protected void initActionBar(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupVisibleToolbar(toolbar, findViewById(R.id.toolbarBackground));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            applyStylesToActionBar();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding the menu on every resume lets the favourites entry appear or disappear after
        // favourites change elsewhere.
        invalidateOptionsMenu();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records the pause time in a static field on HospitalFragmentActivity.
        HospitalFragmentActivity.lastPause = System.currentTimeMillis();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!withFavoritos && HospitalNewsPrefs.hasPreferits(this)) {
            getMenuInflater().inflate(R.menu.menu_preferits, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.preferits) {
            Intent toNewsFav = new Intent(this, NewsActivity.class);
            toNewsFav.putExtra(KEY_FAVORITOS, true);
            startActivity(toNewsFav);
        }
        // Every item, including the favourites one, is still passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
