/*
 * Lists push notices, either the user's private ones or the public ones, chosen by the
 * KEY_IS_PRIVATE extra. It supplies the base class's layout, frame, menu and fragment hooks. The
 * fragment reports its item count through a listener, which updates nItems and rebuilds the
 * options menu, so the delete menu is offered only when items exist. Deleting asks for
 * confirmation, clears the matching stored set and refreshes the fragment's list.
 */
package com.zentavia.hospitalgranollers.activities;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.customstuff.HospitalFragmentActivity;
import com.zentavia.hospitalgranollers.customstuff.SModPushNotificationsListBaseActivity;
import com.zentavia.hospitalgranollers.customstuff.SModPushNotificationsListBaseFragment;
import com.zentavia.hospitalgranollers.datamanager.database.DatabaseAPI;
import com.zentavia.hospitalgranollers.fragments.AvisosFragment;
import com.zentavia.hospitalgranollers.global.PreferencesHospital;
import com.alletia.spushnotifications.classes.PreferencesSPush;

public class AvisosActivity extends SModPushNotificationsListBaseActivity {

	public static final String KEY_IS_PRIVATE = "keyIsPrivate";

	/**
	 * Latest item count reported by the fragment; it decides whether getMenu returns the delete
	 * menu.
	 */
	int nItems = 0;
	boolean isPrivate = false;

	// Activitat de push
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getIntent().getExtras() != null) {
			// A missing extra leaves the default false, which means public notices.
			isPrivate = getIntent().getExtras().getBoolean(KEY_IS_PRIVATE, false);
		}

		initActionBar();
		if (isPrivate) {
			setTitle(R.string.menuActivity_myavisos);
		} else {
			setTitle(getString(R.string.avisos_activity_title));
		}
		configLocale();
	}

	@Override
	protected void initContent() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		// An existing fragment is reused and only attached again, which keeps its state.
		if (fragmentNotificacions == null) {
			fragmentNotificacions = newFragmentInstance(nItems -> {
				this.nItems = nItems;
				invalidateOptionsMenu();
			});
		}

		transaction.replace(getFrameLayout(), fragmentNotificacions);
		transaction.commit();
	}

	/**
	 * Stores the language in both the app and push-library preferences before refreshing
	 * resources, so both read the same value.
	 */
	protected void setLocaleHospital(String lang) {
		PreferencesHospital.setLocale(this, lang);
		PreferencesSPush.setLanguage(this, lang);
		updateResources();
	}

	protected void initActionBar() {
		setupVisibleToolbar((Toolbar) findViewById(R.id.toolbar), findViewById(R.id.toolbarBackground));
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			applyStylesToActionBar();
		}
	}

	@Override
	protected SModPushNotificationsListBaseFragment newFragmentInstance(SModPushNotificationsListBaseFragment.PushListListener listener) {

		// Reads the extra itself instead of trusting the field, so the flag is right whatever
		// order this method and onCreate run in.
		if (getIntent().getExtras() != null) {
			isPrivate = getIntent().getExtras().getBoolean(KEY_IS_PRIVATE, false);
		}

		return new AvisosFragment(listener, isPrivate);
	}

	@Override
	protected int getFrameLayout() {
		return com.alletia.spushnotifications.R.id.content_frame_list_notifications;
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_avisos;
	}

	@Override
	protected int getMenu() {
		// With 3 items it returns menu_avisos; with 0 it returns nItems, which is 0.
		return (nItems > 0) ? R.menu.menu_avisos : nItems;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();
		if (id == R.id.delete) {
			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.dialog_avisos);
			if (dialog.getWindow() != null) {
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
			dialog.findViewById(R.id.btnCancel).setOnClickListener(v -> dialog.dismiss());
			dialog.findViewById(R.id.btnDelete).setOnClickListener(v -> {
				// Clears only the set this screen shows, then refreshes the visible list before
				// closing the dialog.
				if (isPrivate) {
					DatabaseAPI.deleteAvisosPrivate(this);

				} else {
					DatabaseAPI.deleteAvisosPublic(this);
				}
				fragmentNotificacions.refreshLlistat();
				dialog.dismiss();
			});
			dialog.show();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Records the pause time in a static field of HospitalFragmentActivity, which this class
		// does not extend, so it sets the field itself.
		HospitalFragmentActivity.lastPause = System.currentTimeMillis();
	}
}
