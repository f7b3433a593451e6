package com.alletia.smodnews;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alletia.smodnews.model.SModNewsCategoria;
import com.alletia.smodnews.model.SModNewsConfig;
import com.alletia.smodnews.objects.SNewsFragmentActivity;

/**
 * Activity of the module smodnews.
 */

public class SModNewsCategoriesListActivity extends SNewsFragmentActivity {

  public static String BUNDLE_CATEGORIA_PARE = "bundle_categoria_pare";
  public static String BUNDLE_CAPCALERA_NEEDED = "bundle_capcalera_needed";

  public SModNewsConfig config;
  private SModNewsCategoria categoriaPare;
  private boolean capcaleraNeeded;

  // Fragments
  public SModNewsCategoriesListFragment fragmentCategories;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_categories_list);

    Bundle extras = getIntent().getExtras();
    if (extras != null && extras.containsKey("bundle_config_module")) {
      // Set module config information.
      config = extras.getParcelable("bundle_config_module");

      // Set main toolbar title.
      getSupportActionBar().setTitle(config.getStrTitle());
    } else {
      // With no config extra a default config is used, so later calls never see config as null.
      config = new SModNewsConfig();
    }

    if (extras != null && extras.containsKey(BUNDLE_CATEGORIA_PARE)) {
      // Without this extra the parent is a new category with no id, which the list treats as the
      // root and so shows every category.
      categoriaPare = extras.getParcelable(BUNDLE_CATEGORIA_PARE);
    } else {
      // Mostrem el llistat de totes les categoria (pare = categoria root = categoria sense id assgnat).
      categoriaPare = new SModNewsCategoria();
    }

    // The header defaults to shown; only an explicit false extra hides it.
    if (extras != null && extras.containsKey(BUNDLE_CAPCALERA_NEEDED)) {
      capcaleraNeeded = extras.getBoolean(BUNDLE_CAPCALERA_NEEDED);
    } else {
      // Per defecte
      capcaleraNeeded = true;
    }

    // Si necessitem actualitzar el títol del toolbar...
    if (extras != null && extras.containsKey("bundle_activity_title")) {
      getSupportActionBar().setTitle(extras.getString("bundle_activity_title"));
    }

    // Carga fragment.
    initContent();

    initActionBar();
  }

  private void initActionBar() {
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);

      // Styles are applied only when an action bar exists.
      applyStylesToActionBar();
    }
  }

  private void initContent() {
    FragmentManager fragmentManager = getSupportFragmentManager();

    // Update the main content by replacing fragments.
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

    // fragmentCategories is only created when null, so an instance already held is reused, not
    // rebuilt with the current config, parent category and header flag.
    if (fragmentCategories == null) {
      // Pantalla inicial, mostrem el llistat de categories.
      fragmentCategories = SModNewsCategoriesListFragment.newInstance(config, categoriaPare, capcaleraNeeded);
    }

    // replace removes whatever fragment is in the frame first, so running this again leaves a
    // single categories list, not a stacked one.
    fragmentTransaction.replace(R.id.content_frame_list_categories, fragmentCategories);

    fragmentTransaction.commit();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.activity_categories_list, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle action bar item clicks here.
    int id = item.getItemId();

    if (id == android.R.id.home) {
      // Tornem enrere
      finish();
      return true;
    } else if (id == R.id.action_favorites) {
      // Obrim la pantalla de preferits.
      this.fragmentCategories.openPreferits();

      return true;
    } else if (id == R.id.action_refresh) {
      // Comprovem que existeixi el fragment.
      if (this.fragmentCategories != null) {
        // Força un refresc del llistat de categories.
        this.fragmentCategories.refreshLlistatCategories();
      }

      return true;
    }

    return super.onOptionsItemSelected(item);
  }
}
