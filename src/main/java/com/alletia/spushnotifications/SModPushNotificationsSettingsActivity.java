/*
 * Shows a screen where the user turns push notification categories on or off. open() resolves a
 * web service URL and starts the activity. onCreate reads that URL, initUI styles the views and
 * shows a loading state, and initContent wires the adapter and pull-to-refresh before loading the
 * categories. Tapping a row goes through toggleCategory, which marks the category busy and calls
 * setCategoryEnabled. That method either re-registers push for the global entry (id -1) or sends a
 * per-category config request, and every callback clears the busy flag and redraws the list.
 */
package com.alletia.spushnotifications;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alletia.sbaseobjects.views.STextView;
import com.alletia.spushnotifications.adapters.NotificationCategoryAdapter;
import com.alletia.spushnotifications.classes.FirebasePushService;
import com.alletia.spushnotifications.classes.PreferencesSPush;
import com.alletia.spushnotifications.datamanager.SPushDM;
import com.alletia.spushnotifications.datamanager.crides.CridaCategoriesList;
import com.alletia.spushnotifications.datamanager.crides.CridaConfig;
import com.alletia.spushnotifications.model.SModPushCategory;
import com.alletia.spushnotifications.objects.Preferences;
import com.alletia.spushnotifications.objects.SPushFragmentActivity;
import com.alletia.spushnotifications.styles.SPushNotificationsStyleManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SModPushNotificationsSettingsActivity extends SPushFragmentActivity {

	//region Constants

	private static final String KEY_WS_URL = "wsUrl";

	//endregion

	//region UI

	private ListView mList;
	/**
	 * Wraps the list; showLoading and showData swap its visibility with the progress bar and
	 * loading text.
	 */
	private SwipeRefreshLayout mSwipe;
	private ProgressBar pbLoading;
	private STextView txtLoading;

	//endregion

	private String mWsUrl;
	/**
	 * Holds the category objects shown in the list; toggle callbacks change those same objects in
	 * place and then call notifyDataSetChanged.
	 */
	private NotificationCategoryAdapter mAdapter;

	//region Open

	/**
	 * Obre l'activitat tot reaprofitant el WSUrl rebut a l'inicialitzador
	 */
	public static void open(Context ctx) {
		// Passing null makes the other overload fall back to the base URL stored by
		// PreferencesSPush.
		open(ctx, null);
	}

	/**
	 * Obre l'activitat amb la url de WS indicada per gestionar quins missatges volen rebre
	 *
	 * @param ctx   Context a partir del que es llança l'activity
	 * @param wsUrl Url del Webservice
	 */
	public static void open(Context ctx, String wsUrl) {
		// A null or empty URL is replaced by the stored one, so open() always puts the extra,
		// although it can still be empty if nothing is stored.
		if (TextUtils.isEmpty(wsUrl)) wsUrl = PreferencesSPush.getWSBaseUrl(ctx);
		Intent intent = new Intent(ctx, SModPushNotificationsSettingsActivity.class);
		intent.putExtra(KEY_WS_URL, wsUrl);
		// NEW_TASK lets ctx be a context that is not an activity, such as an application or
		// service context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	//endregion

	//region Lifecycle

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_notifications_settings);
		// Carreguem la url del WS rebuda a open(), o si no n'hi ha, la del preference
		mWsUrl = getIntent().hasExtra(KEY_WS_URL) ? getIntent().getStringExtra(KEY_WS_URL) : Preferences.getString(this, "urlwsapp", "");
		// initUI must run before initContent, because initContent uses mList and mSwipe, which
		// findViewById assigns here.
		initUI();
		initContent();
	}

	//endregion

	//region Init

	private void initContent() {
		mAdapter = new NotificationCategoryAdapter(this);
		mList.setAdapter(mAdapter);
		// The tapped item is the adapter's own instance, so later changes to its thinking and
		// enabled fields show up on the next redraw.
		mList.setOnItemClickListener((parent, view, position, id) -> {
			SModPushCategory cat = mAdapter.getItem(position);
			toggleCategory(cat);
		});
		// Pull-to-refresh reuses the same loader as the first load.
		mSwipe.setOnRefreshListener(this::loadCategories);
		loadCategories();
	}

	private void initUI() {

		// inicialitzar activity
		SPushNotificationsStyleManager.init(this);

		pbLoading = findViewById(R.id.pbLoading);
		txtLoading = findViewById(R.id.txtLoading);
		mList = findViewById(R.id.list);
		mSwipe = findViewById(R.id.swipe);

		// The style lookups rely on SPushNotificationsStyleManager.init having run at the top of
		// this method.
		txtLoading.setCustomFont(SPushNotificationsStyleManager.Current(this)
		                                                       .getStyle()
		                                                       .getStrFontFamily());
		txtLoading.setText(Html.fromHtml(this.getResources()
		                                     .getString(R.string.smodpushnotifications_loading_notifications)));
		txtLoading.setTextSize(SPushNotificationsStyleManager.Current(this)
		                                                     .getStyle()
		                                                     .getFontSize());
		txtLoading.setTextColor(SPushNotificationsStyleManager.Current(this)
		                                                      .getStyle()
		                                                      .getFontColor());

		// Configure the refreshing colors
		mSwipe.setColorSchemeResources(R.color.smodpushnotifications_refresh_loading_color_1,
		                               R.color.smodpushnotifications_refresh_loading_color_2,
		                               R.color.smodpushnotifications_refresh_loading_color_3,
		                               R.color.smodpushnotifications_refresh_loading_color_4);

		findViewById(R.id.background).setBackgroundColor(SPushNotificationsStyleManager.Current(this)
		                                                                               .getStyle()
		                                                                               .getBackgroundColor());

		// Posem el títol de la pantalla
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle(R.string.smodpushnotifications_action_settings);
			dlog("Old title: " + getSupportActionBar().getTitle());
		} else if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle(R.string.smodpushnotifications_action_settings);
			dlog("Support Title: " + getSupportActionBar().getTitle());
		}

		// Runs after the title is set, so styling applies to the final action bar content.
		applyStylesToActionBar();

		// Mostrem l'estat de càrrega
		showLoading();
	}

	//endregion

	//region Loading

	private void showLoading() {
		pbLoading.setVisibility(View.VISIBLE);
		txtLoading.setVisibility(View.VISIBLE);
		mSwipe.setVisibility(View.GONE);
	}

	private void showData() {
		pbLoading.setVisibility(View.GONE);
		txtLoading.setVisibility(View.GONE);
		mSwipe.setVisibility(View.VISIBLE);
	}

	//endregion

	//region Tag

	@Override
	public String getTag() {
		return "SPush";
	}

	//endregion

	//region Event pujar a activity anterior a la tocada de la fletxa

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The Up arrow just finishes this activity instead of navigating to a declared parent.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	//endregion

	//region Toggle

	private void toggleCategory(final SModPushCategory cat) {

		// Si ja estem fent alguna operació, no fem res
		if (!cat.thinking) {

			// Ara estem fent una operació
			cat.thinking = true;
			// Redraws at once so the row can show its busy state; further taps are ignored until a
			// callback resets thinking, so each category has at most one request pending.
			mAdapter.notifyDataSetChanged();

			// Cridem al WS
			boolean newState = !cat.getEnabled();
			setCategoryEnabled(cat, newState);
		}
	}

	/**
	 * The global entry is handled locally with Firebase; any other id goes to the web service
	 * through CridaConfig. In both cases the new state is stored in the category only after
	 * success.
	 */
	private void setCategoryEnabled(final SModPushCategory cat, final boolean enabled) {
		// Si és el global Push...
		if (cat.getId() == -1) {

			// Activem o desactivem les notificacions
			PreferencesSPush.setEnabled(this, enabled);

			// Registrem o desregistrem l'usuari
			FirebasePushService.registerPush(this, new FirebasePushService.OnRegisterListener() {
				@Override
				public void onRegisterFailed(final Exception e) {
					// Both listener methods post their work through runOnUiThread before touching
					// the category or the adapter.
					runOnUiThread(() -> {
						elog(e);
						// Restores the previous state, since enabled is the negation of the old
						// value: a category that was on is tapped, enabled is false, and on
						// failure it goes back to true along with the preference written before
						// registering.
						cat.setEnabled(!enabled);
						cat.thinking = false;
						PreferencesSPush.setEnabled(SModPushNotificationsSettingsActivity.this, !enabled);
						mAdapter.notifyDataSetChanged();
					});
				}

				@Override
				public void onRegisterDone(final String alletiaDID, String googleDID) {
					runOnUiThread(() -> {
						dlog("Registered with: " + alletiaDID);
						cat.thinking = false;
						// Success writes the field directly, since the preference already holds
						// the new value.
						cat.enabled = enabled;
						mAdapter.notifyDataSetChanged();
					});
				}
			});

			// Stops here so the global entry never sends a CridaConfig request.
			return;
		}

		// Cridem al WebService per indicar què volem fer
		setCrida(String.format(Locale.getDefault(), "config%d", cat.getId()),
		         new CridaConfig(this, mWsUrl, cat.getId(), enabled, new SPushDM.ConfigListener() {
			         // The request is keyed as "config" plus the id, so category 7 uses "config7"
			         // and each category has its own key.
			         @Override
			         public void onSuccess() {
				         cat.setEnabled(enabled);
				         cat.thinking = false;
				         mAdapter.notifyDataSetChanged();
			         }

			         @Override
			         public void onError(String error) {
				         // On error the category keeps its old enabled value; only the busy flag
				         // is cleared and the error text is shown.
				         cat.thinking = false;
				         mAdapter.notifyDataSetChanged();

				         Toast.makeText(SModPushNotificationsSettingsActivity.this, error, Toast.LENGTH_SHORT)
				              .show();
			         }
		         }));
	}

	//endregion

	//region Load

	private void loadCategories() {

		//Si tenim dades...
		if (!TextUtils.isEmpty(mWsUrl)) {

			// Mostrem el refresh
			mSwipe.setRefreshing(true);

			// Demanem la llista de categories
			setCrida("categoriesList", new CridaCategoriesList(this, mWsUrl, new SPushDM.CategoriesListener() {
				@Override
				public void onSuccess() {
					// Stops the spinner and reveals the list, whatever the observer has delivered.
					mSwipe.setRefreshing(false);
					showData();
				}

				@Override
				public void onLiveDataReady(LiveData<List<SModPushCategory>> categories) {
					// Each value the LiveData emits replaces the adapter contents while this
					// activity is active. If it already holds a non-empty list, that list is shown
					// before the request finishes.
					categories.observe(SModPushNotificationsSettingsActivity.this, mAdapter::updateCategories);
					if (categories.getValue() != null && !categories.getValue().isEmpty()) showData();
				}

				@Override
				public void onError(String error) {
					mSwipe.setRefreshing(false);
					// Clears the list and shows it empty instead of leaving the loading view on
					// screen.
					mAdapter.updateCategories(new ArrayList<>());
					showData();

					Toast.makeText(SModPushNotificationsSettingsActivity.this,
					               getString(R.string.smodpushnotifications_notificacions_download_error),
					               Toast.LENGTH_SHORT)
					     .show();
				}
			}));
		} else {

			// No mostrem el refresh
			mSwipe.setRefreshing(false);

			// Actualitzem les categories
			mAdapter.updateCategories(new ArrayList<>());
			// With no URL no request is made, and the screen shows an empty list.
			showData();
		}
	}

	//endregion
}
