/*
 * Hosts a news list screen whose list fragment is supplied by a subclass. onCreate inflates the
 * layout, installs the toolbar, reads the intent extras into the module config and parent
 * category, and only then builds the fragment, because the fragment factory takes those values.
 * Menu selections either close the screen or are forwarded to the hosted fragment.
 */
package com.alletia.smodnews.base;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.alletia.sbaseobjects.objects.SFragment;
import com.alletia.smodnews.R;
import com.alletia.smodnews.model.SModNewsConfig;
import com.alletia.smodnews.objects.SNewsFragmentActivity;

public abstract class SModNewsNewsListBaseActivity extends SNewsFragmentActivity {

    protected Toolbar toolbar;

    protected SModNewsConfig config;
    protected SFragment fragmentNoticies;

    public static final String BUNDLE_CATEGORIA_PARE_ID = "bundle_categoria_pare_id";
    public static final String BUNDLE_CATEGORIA_PARE_TITOL = "bundle_categoria_pare_titol";

    protected int intCategoriaPare;
    protected String strCategoriaPare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_news_list);
        // The toolbar is installed first, so that the title calls of parseBundle reach it.
        initActionBar();

        // When the intent carries no extras, this does nothing, so config stays null,
        // intCategoriaPare stays 0 and strCategoriaPare stays null when the fragment is created.
        parseBundle(getIntent().getExtras());
        initContent();

    }

    /**
     * Each missing key falls back to a default: a default SModNewsConfig, category id 0 and an
     * empty category title.
     */
    protected void parseBundle(Bundle bundle) {
        if (bundle != null) {

            if (bundle.containsKey("bundle_config_module")) {
                config = bundle.getParcelable("bundle_config_module");
                if (getSupportActionBar() != null) {
                    setTitleWithFont(config.getStrTitle());
                }
            } else {
                config = new SModNewsConfig("", "", false, false, "", 1);
            }

            if (bundle.containsKey(BUNDLE_CATEGORIA_PARE_ID)) {
                intCategoriaPare = bundle.getInt(BUNDLE_CATEGORIA_PARE_ID);
            } else {
                intCategoriaPare = 0;
            }

            if (bundle.containsKey(BUNDLE_CATEGORIA_PARE_TITOL)) {
                strCategoriaPare = bundle.getString(BUNDLE_CATEGORIA_PARE_TITOL);
            } else {
                strCategoriaPare = "";
            }

            // Because this runs after the config title is applied, a bundle_activity_title extra
            // overrides the module title when both are present.
            if (bundle.containsKey("bundle_activity_title")) {
                if (getSupportActionBar() != null) {
                    setTitleWithFont(bundle.getString("bundle_activity_title"));
                }
            }
        }
    }

    protected void initActionBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbarObject);
        setupVisibleToolbar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            applyStylesToActionBar();
        }
    }

    protected void setActionBarTitle(String strText) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }
    }

    /**
     * The unchecked generic cast lets the caller choose the target type, so onOptionsItemSelected
     * needs instantiateFragmentNoticies to return an SModNewsNewsListBaseFragment, or the
     * assignment throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private <T> T getFragmentNoticies() {
        if (fragmentNoticies != null) {
            return (T) fragmentNoticies;
        }
        return null;
    }

    /**
     * Receives the values parsed by parseBundle; called at most once per activity instance, since
     * initContent reuses an existing fragment.
     */
    protected abstract SFragment instantiateFragmentNoticies(SModNewsConfig config, int intCategoriaPare, String strCategoriaPare);

    protected void initContent() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // The fragment is created only on the first call; later calls put the same instance back
        // into the frame.
        if (fragmentNoticies == null) {
            fragmentNoticies = instantiateFragmentNoticies(config, intCategoriaPare, strCategoriaPare);
        }

        transaction.replace(R.id.content_frame_list_news, fragmentNoticies);
        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_news_list, menu);
        return true;
    }

    /**
     * Favorites and refresh report the event as handled even when no fragment exists, so they
     * never fall through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        SModNewsNewsListBaseFragment fragment = getFragmentNoticies();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == (R.id.action_favorites)) {
            if (fragment != null) {
                fragment.openPreferits();
            }
            return true;
        } else if (id == (R.id.action_refresh)) {
            if (fragment != null) {
                fragment.refreshLlistat();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



}
