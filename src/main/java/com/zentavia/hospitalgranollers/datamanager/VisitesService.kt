/*
 * Declares one Retrofit endpoint returning a VisitesBasicWsResult; token and language default from
 * stored preferences, so callers pass only idVisita.
 */
package com.zentavia.hospitalgranollers.datamanager

import com.zentavia.hospitalgranollers.classes.HospitalApplication
import com.zentavia.hospitalgranollers.datamanager.webservices.parameters.WSHGConfig
import com.zentavia.hospitalgranollers.global.PreferencesHospital
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface VisitesService {

    @GET("visites/canvidiahora/{token}/{idVisita}/{lang}")
    fun canviDiaHora(
        @Path("idVisita") idVisita: Int,
        @Path("token") token: String = PreferencesHospital.getUserToken(),
        @Path("lang") lang: String = PreferencesHospital.getLocale(HospitalApplication.getApp(), WSHGConfig.mLocale)
    ): Call<VisitesBasicWsResult>

}
