/*
 * Hosts the comments fragment. The comments URL, a scroll-to-bottom flag and an optional module
 * config are read from the intent extras. The fragment is then placed in the activity's content
 * frame, and the action bar gets up navigation and styling. A missing extra gives a null URL,
 * false, or a default config.
 */
package com.alletia.smodnews;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import com.alletia.smodnews.model.SModNewsConfig;
import com.alletia.smodnews.objects.SNewsFragmentActivity;

public class SModNewsNewCommentsDetailActivity extends SNewsFragmentActivity {

	public static String BUNDLE_URL_COMMENTS = "bundle_url_comment";
	public static String BUNDLE_TO_BOTTOM = "bundle_to_bottom";
	public SModNewsNewCommentsDetailFragment fragmentDetall;
	public SModNewsConfig config;

	private String commentsUrl;
	private boolean toBottom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);


		setContentView(R.layout.activity_comments_detail);

		Bundle extras = getIntent().getExtras();
		// Each extra is checked separately, so an intent carrying only the URL still gets toBottom
		// false and a default config.
		if (extras != null
				&& extras.containsKey(SModNewsNewCommentsDetailActivity.BUNDLE_URL_COMMENTS)) {
			commentsUrl = extras
					.getString(SModNewsNewCommentsDetailActivity.BUNDLE_URL_COMMENTS);
		} else {
			commentsUrl = null;
		}

		if (extras != null
				&& extras.containsKey(SModNewsNewCommentsDetailActivity.BUNDLE_TO_BOTTOM)) {
			toBottom = extras
					.getBoolean(SModNewsNewCommentsDetailActivity.BUNDLE_TO_BOTTOM);
		} else {
			toBottom = false;
		}

		if (extras != null
				&& extras
						.containsKey("bundle_config_module")) {
			config = extras
					.getParcelable("bundle_config_module");
			getSupportActionBar().setTitle(config.getStrTitle());
		} else {
			config = new SModNewsConfig();
		}

		getSupportActionBar().setTitle(R.string.smodnews_comments_title);

		initContent();
		initActionBar();

	}

	private void initActionBar() {
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		applyStylesToActionBar();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The action bar's up arrow closes this activity instead of navigating to a parent.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private void initContent() {

		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		// Reuses an existing fragment instance. replace leaves only that fragment in the comments
		// frame.
		if(fragmentDetall==null){
			fragmentDetall = SModNewsNewCommentsDetailFragment.newInstance(
					config, commentsUrl, toBottom);
		}
		fragmentTransaction.replace(R.id.content_frame_comments_detail,
				fragmentDetall);
		fragmentTransaction.commit();
	}

}
