/*
 * Shows one news item. onCreate reads the parent category title, the item's position, the news
 * object and a favorites flag from the intent extras, then builds a SModNewsNewsDetailFragment
 * from them in the detail frame. The news object comes from the parcelable extra when present,
 * otherwise from a DataBase lookup by id. The action bar offers back navigation and sharing, and
 * the fragment performs the sharing.
 */
package com.alletia.smodnews;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import com.alletia.smodnews.db.DataBase;
import com.alletia.smodnews.model.SModNewsNoticia;
import com.alletia.smodnews.objects.SNewsFragmentActivity;

public class SModNewsNewsDetailActivity extends SNewsFragmentActivity {

	public static String BUNDLE_CATEGORIA_PARE_TITOL = "bundle_categoria_pare_titol";
	public static String BUNDLE_POS_IN_ARRAY = "bundle_pos_in_array";
	public static String BUNDLE_CURRENT_NEW = "bundle_current_new";
	public static String BUNDLE_ID_CURRENT_NEW = "bundle_id_current_new";
	public static String BUNDLE_COMING_FROM_FAVORITES = "bundle_coming_from_favorites";

	private String strCategoriaPareTitol;
	private int posInArray;
	public boolean fromFavorites;

	public SModNewsNewsDetailFragment fragmentDetall;
	private SModNewsNoticia currentNews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_news_detail);

		Bundle bundle = getIntent().getExtras();

		if (bundle != null && bundle.containsKey(BUNDLE_CATEGORIA_PARE_TITOL)) {
			strCategoriaPareTitol = bundle
					.getString(BUNDLE_CATEGORIA_PARE_TITOL);
		} else {
			strCategoriaPareTitol = "";
		}

		// Without this extra, posInArray keeps the int default of 0.
		if (bundle != null && bundle.containsKey(BUNDLE_POS_IN_ARRAY)) {
			posInArray = bundle.getInt(BUNDLE_POS_IN_ARRAY);
		}

		if (bundle != null && bundle.containsKey(BUNDLE_CURRENT_NEW)) {
			currentNews = bundle.getParcelable(BUNDLE_CURRENT_NEW);
		} else {
			currentNews = null;
		}
		// The id lookup is used only when no parcelable news was passed; with neither extra,
		// currentNews stays null and the fragment receives null.
		if(currentNews==null){
			if (bundle != null && bundle.containsKey(BUNDLE_ID_CURRENT_NEW)) {
				int idCurrentNews = bundle.getInt(BUNDLE_ID_CURRENT_NEW);
				currentNews = DataBase.Current(this).getNoticiesSet().getNoticiaById(idCurrentNews);
			} else {
				currentNews = null;
			}
		}
		
		if (bundle != null && bundle.containsKey(BUNDLE_COMING_FROM_FAVORITES)) {
			fromFavorites = bundle.getBoolean(BUNDLE_COMING_FROM_FAVORITES);
		} else {
			fromFavorites = false;
		}

		// initContent reads the fields set above, so it must run after them.
		initContent();
		initActionBar();
	}

	private void initActionBar() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		this.applyStylesToActionBar();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.activity_news_detail, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else if (item.getItemId() == R.id.action_share) {
			// Sharing is delegated to the fragment, and the item counts as handled even when no
			// fragment exists.
			if (fragmentDetall != null) {
				fragmentDetall.shareNoticia();
			}
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	private void initContent() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();

		// fragmentDetall is null on each new activity instance, so each onCreate builds a fresh
		// fragment; replace swaps out any fragment already in the frame.
		if (fragmentDetall == null) {
			fragmentDetall = SModNewsNewsDetailFragment.newInstance(this,
					currentNews, strCategoriaPareTitol, posInArray, fromFavorites);
			
		}
		
		fragmentTransaction.replace(R.id.content_frame_detail_news, fragmentDetall);
		fragmentTransaction.commit();
	}
}
