/*
 * Declares Retrofit endpoints whose token and language path segments default to stored
 * preferences, so callers usually pass only codiFamiliar. Each method returns an unexecuted Call
 * that the caller must enqueue or execute.
 */
package com.zentavia.hospitalgranollers.datamanager

import com.zentavia.hospitalgranollers.classes.HospitalApplication
import com.zentavia.hospitalgranollers.datamanager.webservices.parameters.WSHGConfig
import com.zentavia.hospitalgranollers.global.PreferencesHospital
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface SeguimentService {

    /**
     * Default arguments are evaluated at each call, so the token and locale held in preferences at
     * that moment are used.
     */
    @GET("usuari/llistaseguiment/{token}/{lang}")
    fun llistaSeguiment(
        @Path("token") token: String = PreferencesHospital.getUserToken(),
        @Path("lang") lang: String = PreferencesHospital.getLocale(HospitalApplication.getApp(), WSHGConfig.mLocale)
    ): Call<LlistaSeguimentsResponse>

    /**
     * Needs no token, only the language segment.
     */
    @GET("public/bloqueigapp/{lang}")
    fun bloqueigApp(
        @Path("lang") lang: String = PreferencesHospital.getLocale(HospitalApplication.getApp(), WSHGConfig.mLocale)
    ): Call<BloqueigAppResponse>

    @GET("bq/estatpacient/{codifamiliar}/{lang}")
    fun estatPacient(
        @Path("codifamiliar") codiFamiliar: String,
        @Path("lang") lang: String = PreferencesHospital.getLocale(HospitalApplication.getApp(), WSHGConfig.mLocale)
    ): Call<LlistaEstatsResponse>

    @GET("usuari/seguimentsactius/{token}")
    fun seguimentsActius(
        @Path("token") token: String = PreferencesHospital.getUserToken()
    ): Call<SeguimentsActiusResponse>
}
