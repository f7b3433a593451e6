/*
 * Hosts the comment list for one news item. onCreate reads the comments feed URL, the
 * comment-posting URL, the news id and title, and the module config from the launching intent
 * extras. It then builds a SModNewsNewCommentsListFragment from them and places it in the content
 * frame. The action bar offers back navigation, opening SModNewsNewCommentsDetailActivity to write
 * a comment, and refreshing the list through the fragment.
 */
package com.alletia.smodnews;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import com.alletia.smodnews.model.SModNewsConfig;
import com.alletia.smodnews.objects.SNewsFragmentActivity;

public class SModNewsNewCommentsListActivity extends SNewsFragmentActivity {

	/**
	 * Feed URL handed to the fragment; set to an empty string when the extra is absent.
	 */
	public String strUrlRssComments;
	/**
	 * URL sent to the detail activity when the write action is chosen, not to the fragment; empty
	 * when the extra is absent.
	 */
	public String strUrlComments;
	/**
	 * Boxed so that a missing extra leaves it null instead of defaulting to 0.
	 */
	public Integer idNewsNew;
	public String strNewTitle;
	
	public static String BUNDLE_URL_RSS_COMMENTS = "bundle_url_rss_comments";
	public static String BUNDLE_ID_NEW = "bundle_id_new";
	public static String BUNDLE_TITLE_NEW = "bundle_title_new";

	public SModNewsNewCommentsListFragment fragmentDetall;

	/**
	 * Never null after onCreate: it falls back to a default SModNewsConfig when the intent carries
	 * none, so both the fragment and the detail activity always receive an instance.
	 */
	public SModNewsConfig config;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_news_comments);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("bundle_activity_title")) {
				getSupportActionBar().setTitle(
						bundle.getString("bundle_activity_title"));
			}
		}

		if (bundle != null && bundle.containsKey(BUNDLE_URL_RSS_COMMENTS)) {
			strUrlRssComments = bundle.getString(BUNDLE_URL_RSS_COMMENTS);
		} else {
			strUrlRssComments = "";
		}

		if (bundle != null && bundle.containsKey(SModNewsNewCommentsDetailActivity.BUNDLE_URL_COMMENTS)) {
			strUrlComments = bundle.getString(SModNewsNewCommentsDetailActivity.BUNDLE_URL_COMMENTS);
		} else {
			strUrlComments = "";
		}

		if (bundle != null && bundle.containsKey(BUNDLE_ID_NEW)) {
			idNewsNew = bundle.getInt(BUNDLE_ID_NEW);
		} else {
			idNewsNew = null;
		}

		if (bundle != null && bundle.containsKey(BUNDLE_TITLE_NEW)) {
			strNewTitle = bundle.getString(BUNDLE_TITLE_NEW);
		} else {
			strNewTitle = null;
		}
		
		if (bundle != null	&& bundle.containsKey("bundle_config_module")) {
			config = bundle.getParcelable("bundle_config_module");
			getSupportActionBar().setTitle(config.getStrTitle());
		} else {
			config = new SModNewsConfig();
		}

		// Must follow the extras handling above, because the fragment is built from the fields it
		// fills.
		initContent();

		// Runs after the extras are read, so this fixed comments title replaces any title set from
		// bundle_activity_title or from the config.
		getSupportActionBar().setTitle(R.string.smodnews_comments_title);

		initActionBar();
	}

	private void initActionBar() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		this.applyStylesToActionBar();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.activity_news_comments_menu, menu);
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
		} else if (item.getItemId() == R.id.action_comments_write) {

			Intent intent = new Intent(SModNewsNewCommentsListActivity.this,
					SModNewsNewCommentsDetailActivity.class);

			Bundle bundle = new Bundle();
			// The detail activity gets the posting URL rather than the feed URL, plus a true value
			// under its BUNDLE_TO_BOTTOM key.
			bundle.putString(SModNewsNewCommentsDetailActivity.BUNDLE_URL_COMMENTS, strUrlComments);
			bundle.putParcelable("bundle_config_module", config);
			bundle.putBoolean(SModNewsNewCommentsDetailActivity.BUNDLE_TO_BOTTOM, true);
			intent.putExtras(bundle);
			startActivity(intent);
			
			return true;
		} else if (item.getItemId() == R.id.action_refresh) {
			// The refresh is delegated, and the fragment ignores it while a load is already
			// running.
			if (fragmentDetall != null) {
				fragmentDetall.refreshLlistat();
			}
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	private void initContent() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		// fragmentDetall is always null on a new activity instance, since only onCreate calls this
		// method. Each creation therefore builds a new fragment, and replace swaps out any
		// fragment already in the frame.
		if (fragmentDetall == null) {
			fragmentDetall = SModNewsNewCommentsListFragment.newInstance(config, strUrlRssComments, idNewsNew, strNewTitle);
		}

		fragmentTransaction.replace(R.id.content_frame_new_comments,
				fragmentDetall);
		fragmentTransaction.commit();
	}

}
