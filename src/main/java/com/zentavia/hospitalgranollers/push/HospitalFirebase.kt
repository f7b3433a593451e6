/*
 * Supplies the app-specific pieces that PushMessagingServiceBase asks for: notification icons,
 * resources, the app name, the activity and config used to show a message in a web view, and
 * whether pushes are on. getCustomNotificationIntent turns three message codes into a
 * LoginActivity intent carrying one flag, and returns null for any other code. The companion's
 * unregisterPushNotifications passes the current push token to DatamanagerAPI.crida4_2 and clears
 * the saved token when that call completes.
 */
package com.zentavia.hospitalgranollers.push

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import com.zentavia.hospitalgranollers.R
import com.zentavia.hospitalgranollers.activities.LoginActivity
import com.zentavia.hospitalgranollers.classes.HospitalApplication
import com.zentavia.hospitalgranollers.datamanager.DatamanagerAPI
import com.zentavia.hospitalgranollers.datamanager.listeners.SDMAPIListener
import com.zentavia.hospitalgranollers.datamanager.results.DataManagerResult
import com.zentavia.hospitalgranollers.global.PreferencesHospital
import com.alletia.sbaseobjects.SWebViewFragment
import com.alletia.spushnotifications.base.PushMessagingServiceBase

class HospitalFirebase : PushMessagingServiceBase() {

    override fun getLogoBigNotification(): Int = R.drawable.notification_icon

    override fun getSmallNotificationIcon(): Int = R.drawable.icona_notification

    override fun getAppResources(): Resources {
        return HospitalApplication.getApp().resources
    }

    override fun getAppName(c: Context): String {
        return c.getString(R.string.app_name)
    }

    override fun getWebviewClass(): Class<*> {
        return HospitalPushWebview::class.java
    }

    /**
     * Only the text colour is changed from the defaults that Config builds from the context.
     */
    override fun getWebviewConfig(c: Context): Parcelable {
        val config = SWebViewFragment.Config(c)
        config.setTxtCol(Color.WHITE)
        return config
    }

    /**
     * Reads the saved preference on each call rather than caching it.
     */
    override fun isEnabled(c: Context): Boolean {
        return PreferencesHospital.getPushNotificationsEnabled(c)
    }

    override fun getCustomNotificationIntent(c: Context, defaultReceivingActivity: Class<*>?, code: String?, value: String?): Intent? {
        // Each known code builds an intent to LoginActivity with a different boolean extra set to
        // true.
        when (code) {
            "visita" -> {
                val intent = Intent(c, LoginActivity::class.java)
                intent.putExtra(LoginActivity.EXTRA_TO_VISITS, true)
                return intent
            }
            "segfam" -> {
                val intent = Intent(c, LoginActivity::class.java)
                intent.putExtra(LoginActivity.EXTRA_TO_SEGFAM, true)
                return intent
            }
            "privat" -> {
                val intent = Intent(c, LoginActivity::class.java)
                intent.putExtra(LoginActivity.EXTRA_TO_AVISOS, true)
                return intent
            }
        }

        // A null or unrecognised code falls through to here. For example, "segfam" yields the
        // EXTRA_TO_SEGFAM intent, while "other" yields null.
        return null
    }

    companion object {
        @JvmStatic
        fun unregisterPushNotifications(context: Context) {
            // When no token is held (null or empty), the call is skipped and the saved token is
            // left unchanged.
            if (!TextUtils.isEmpty(HospitalApplication.getPushToken())) {
                try {
                    // The listener runs later, so this try only covers exceptions thrown while
                    // starting the call, not those inside onCompletion.
                    DatamanagerAPI.crida4_2(context, HospitalApplication.getPushToken(), object : SDMAPIListener() {
                        override fun onCompletion(_result: DataManagerResult) {
                            // The token is cleared whether or not the result reports success; isOk
                            // only goes into this log line.
                            val formatter = String.format("Unregistered from push: %s", _result.wsresult.isOk)
                            Log.d("HospitalFirebase", formatter)

                            // Forcem un reset del push notification token
                            PreferencesHospital.setPushToken(null)
                        }
                    })
                } catch (ex: Exception) {
                    // Errors are logged and swallowed, so the saved token is not reset on this
                    // path.
                    Log.e("HospitalFirebase", "Error: " + ex.localizedMessage, ex)
                }
            }

        }
    }
}
