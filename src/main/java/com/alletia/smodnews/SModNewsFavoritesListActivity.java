/*
 * Hosts the favourites list fragment in its own screen, taking the module config from the
 * launching intent's extras and using its title for the action bar. If the extras do not carry a
 * config, a default one is used and the title is left as it is. Home-up closes the screen.
 */
package com.alletia.smodnews;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import com.alletia.smodnews.model.SModNewsConfig;
import com.alletia.smodnews.objects.SNewsFragmentActivity;

public class SModNewsFavoritesListActivity extends SNewsFragmentActivity {
    public static String BUNDLE_ARRAY_NEWS = "bundle_array_news";
    public SModNewsConfig config;
    public SModNewsFavoritesListFragment fragmentFavs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites_list);
        Bundle bundle = getIntent().getExtras();
        if (bundle == null || !bundle.containsKey("bundle_config_module")) {
            this.config = new SModNewsConfig();
        } else {
            this.config = bundle.getParcelable("bundle_config_module");
            getSupportActionBar().setTitle(this.config.getStrTitle());
        }
        initContent();
        initActionBar();
    }

    private void initActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        applyStylesToActionBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every menu item, and only home triggers an action.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    private void initContent() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is created once per activity instance; replace swaps out whatever the
        // container already holds.
        if (this.fragmentFavs == null) {
            this.fragmentFavs = SModNewsFavoritesListFragment.newInstance();
        }
        transaction.replace(R.id.content_frame_list_favorites, this.fragmentFavs);
        transaction.commit();
    }
}
