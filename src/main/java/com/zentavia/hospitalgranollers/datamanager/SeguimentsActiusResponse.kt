/*
 * Result whose single Int, from the JSON key TeSeguiments, is read by Gson.
 */
package com.zentavia.hospitalgranollers.datamanager

import com.google.gson.annotations.SerializedName
import com.alletia.sdatamanager.webservices.results.BasicWSResult

data class SeguimentsActiusResponse(
    @SerializedName("TeSeguiments") val teSeguiments: Int
) : BasicWSResult()
