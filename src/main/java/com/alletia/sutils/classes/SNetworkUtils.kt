/*
 * Reports true only when the connectivity service exists and its active network is connected;
 * otherwise false.
 */
package com.alletia.sutils.classes

import android.content.Context
import android.net.ConnectivityManager

object SNetworkUtils {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isInternetConnectionAvailable(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected == true
}
