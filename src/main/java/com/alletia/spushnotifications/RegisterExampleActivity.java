/*
 * Starts push registration through FirebasePushService when created, then opens the notifications
 * list activity and finishes itself. A private helper records the app's first-install time as a
 * UTC "yyyyMMddHHmmss" string in push preferences, writing it only while no date is stored yet.
 */
package com.alletia.spushnotifications;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alletia.spushnotifications.classes.FirebasePushService;
import com.alletia.spushnotifications.classes.PreferencesSPush;
import com.alletia.spushnotifications.objects.SPushActivity;
import com.alletia.sutils.classes.SDateUtils;

public class RegisterExampleActivity extends SPushActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // push notifications
        FirebasePushService.registerPush(mContext);

        startActivity(new Intent(getApplicationContext(), SModPushNotificationsListActivity.class));
        // Finishing removes this screen from the back stack, so Back from the list does not land
        // here again.
        finish();
    }

    /**
     * Guarda la data de la primera execució de la app
     */
    private void saveDateFirstExecution() {
        // An empty stored date means none was recorded, so an existing value is never overwritten.
        if (PreferencesSPush.getAppInstallationDate(getBaseContext()).equals("")) {
            try
            {
                PackageManager pManager = this.getPackageManager();
                // The package name is hard-coded rather than read from the context.
                PackageInfo pInfo = pManager.getPackageInfo("com.alletia.spushnotifications", 0);
                long firstInstallTime = pInfo.firstInstallTime;
                PreferencesSPush.setAppInstallationDate(
                        getBaseContext(),
                        SDateUtils.getDateUTC(
                                firstInstallTime,
                                "yyyyMMddHHmmss"
                        )
                );
            }
            catch (Exception ex)
            {
                // If the package lookup throws, the current time is stored as the installation
                // date instead.
                long currentInstall = System.currentTimeMillis();
                PreferencesSPush.setAppInstallationDate(
                        getBaseContext(),
                        SDateUtils.getDateUTC(
                                currentInstall,
                                "yyyyMMddHHmmss"
                        )
                );
            }
        }
    }

}
