package com.zentavia.hospitalgranollers.customstuff;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.alletia.sbaseobjects.objects.SFragmentActivity;

/**
 * The app's notices screen base: the subclass gives the layout, the frame for the list fragment
 * and a menu (0 means none), and puts the fragment in place from initContent.
 */
public abstract class SModPushNotificationsListBaseActivity extends SFragmentActivity {

    /**
     * Never set here; the subclass keeps the fragment it places in initContent.
     */
    protected SModPushNotificationsListBaseFragment fragmentNotificacions;

    protected abstract void initContent();

    protected abstract SModPushNotificationsListBaseFragment newFragmentInstance(SModPushNotificationsListBaseFragment.PushListListener listener);

    protected abstract int getFrameLayout();

    protected abstract int getLayout();

    protected abstract int getMenu();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initContent so the frame from getFrameLayout exists.
        setContentView(getLayout());
        initContent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A 0 menu skips inflation but still returns true.
        if (getMenu() != 0) getMenuInflater().inflate(getMenu(), menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
