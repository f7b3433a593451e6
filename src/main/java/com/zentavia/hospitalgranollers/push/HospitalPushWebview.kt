/*
 * Web view activity that HospitalFirebase opens for push messages; returning from it goes to
 * AvisosActivity.
 */
package com.zentavia.hospitalgranollers.push

import com.zentavia.hospitalgranollers.activities.AvisosActivity
import com.zentavia.hospitalgranollers.activities.HGSWebViewActivity

class HospitalPushWebview : HGSWebViewActivity() {
    override fun getReturnClass(): Class<*> = AvisosActivity::class.java
}
