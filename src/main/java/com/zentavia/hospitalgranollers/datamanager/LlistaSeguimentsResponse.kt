/*
 * Result whose Seguiment list is read by Gson from the JSON key Seguiments.
 */
package com.zentavia.hospitalgranollers.datamanager

import com.google.gson.annotations.SerializedName
import com.alletia.sdatamanager.webservices.results.BasicWSResult

data class LlistaSeguimentsResponse(
    @SerializedName("Seguiments") val seguiments: List<Seguiment>
) : BasicWSResult()
