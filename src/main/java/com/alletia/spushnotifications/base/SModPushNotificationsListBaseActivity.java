/*
 * onCreate sets the subclass's layout, titles the action bar and puts a new list fragment into the
 * subclass's frame. The menu items then act on that fragment or open other screens. Subclasses
 * supply the layout, frame, fragment and menu ids.
 */
package com.alletia.spushnotifications.base;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.alletia.spushnotifications.R;
import com.alletia.spushnotifications.SModPushNotificationsSettingsActivity;
import com.alletia.spushnotifications.objects.SPushFragmentActivity;

/**
 * Screen of the notifications list: puts the subclass's list fragment into its frame; the menu
 * refreshes the list or opens the categories settings.
 */
public abstract class SModPushNotificationsListBaseActivity extends SPushFragmentActivity {

    /**
     * Kept so the refresh item can reach the fragment that is shown.
     */
    protected SModPushNotificationsListBaseFragment fragmentNotificacions;

    protected abstract int getLayout();

    protected abstract int getFrameLayout();

    protected abstract SModPushNotificationsListBaseFragment newFragmentInstance();

    protected abstract int getMenu();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set first, so the action bar and the frame exist for the steps
        // below.
        setContentView(getLayout());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.smodpushnotifications_list_notifications_title);
        }
        fragmentNotificacions = newFragmentInstance();
        // Replace rather than add, so that after the activity is recreated the frame still holds
        // one fragment: the new one, which this field points to.
        getSupportFragmentManager().beginTransaction().replace(getFrameLayout(), fragmentNotificacions).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A menu id of 0 means the subclass shows no menu.
        if (getMenu() != 0) getMenuInflater().inflate(getMenu(), menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes this screen instead of starting a parent activity.
            finish();
            return true;
        } else if (item.getItemId() == R.id.action_refresh) {
            // Reloads through the fragment's own guard, so a tap during a running load does
            // nothing.
            fragmentNotificacions.refresh();
            return true;
        } else if (item.getItemId() == R.id.action_settings) {
            SModPushNotificationsSettingsActivity.open(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
