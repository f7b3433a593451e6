/*
 * Hosts the news list for one parent category. onCreate reads the category id, the category title
 * and an optional action-bar title from the launching intent's extras, then passes the id and
 * title to the list fragment it places in the content frame. The up, favourites and refresh
 * action-bar items are forwarded to that fragment through the fragmentNoticies field, and the
 * favourites and refresh items do nothing while that field is null.
 */
package com.alletia.smodnews;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alletia.smodnews.objects.SNewsFragmentActivity;

public class SModNewsNewsListActivity extends SNewsFragmentActivity {
    /**
     * Extras keys that callers put in the launching intent to pass the parent category id and
     * title.
     */
    public static String BUNDLE_CATEGORIA_PARE_ID = "bundle_categoria_pare_id";
    public static String BUNDLE_CATEGORIA_PARE_TITOL = "bundle_categoria_pare_titol";
    public SModNewsNewsListFragment fragmentNoticies;

    private int intCategoriaPare;
    private String strCategoriaPare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        Bundle extras = getIntent().getExtras();
        // Stays 0 when no id extra is present, and that 0 is passed to the fragment as the
        // category id.
        intCategoriaPare = 0;
        //Get dades Categoria pare
        if (extras != null && extras.containsKey(BUNDLE_CATEGORIA_PARE_ID)) {
            intCategoriaPare = extras.getInt(BUNDLE_CATEGORIA_PARE_ID);
        }
        // Stays an empty title when the extra is absent.
        strCategoriaPare = "";
        //Get dades Categoria pare
        if (extras != null && extras.containsKey(BUNDLE_CATEGORIA_PARE_TITOL)) {
            strCategoriaPare = extras.getString(BUNDLE_CATEGORIA_PARE_TITOL);
        }

        //Get dades Activity Title
        if (extras != null && extras.containsKey("bundle_activity_title")) {
            // This extra uses a literal key rather than one of the constants above; without it the
            // action bar keeps the title it already has.
            getSupportActionBar().setTitle(extras.getString("bundle_activity_title"));
        }


        // initContent must run after the extras are read, because newInstance receives the id and
        // title gathered above.
        initContent();
        initActionBar();
    }

    private void initActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        applyStylesToActionBar();
    }

    private void initContent() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The fragment is created at most once per activity instance; replace swaps out whatever
        // the frame already holds for it.
        if (fragmentNoticies == null) {
            fragmentNoticies = SModNewsNewsListFragment.newInstance(intCategoriaPare, strCategoriaPare);
        }
        fragmentTransaction.replace(R.id.content_frame_list_news, fragmentNoticies);
        // commit is asynchronous, so the fragment is not yet attached when onCreate returns.
        fragmentTransaction.commit();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.activity_news_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        int itemId = item.getItemId();
        // The up arrow closes this activity rather than starting a parent screen.
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.action_favorites) {
            if (fragmentNoticies != null) {
                fragmentNoticies.openPreferits();
            }

        } else if (itemId == R.id.action_refresh) {
            if (fragmentNoticies != null) {
                fragmentNoticies.refreshLlistat();
            }

        } else {
            // Unhandled ids go to the superclass; each handled id falls through to return true.
            return super.onOptionsItemSelected(item);
        }
        // Return true when an item selection has been processed.
        return true;
    }


}
