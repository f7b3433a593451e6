/*
 * Persists the agenda list as JSON and per-item preferit flags in the "agenda_preferences" store,
 * through one shared instance held in the companion object. AgendaParser writes agendaItems and
 * reads flags with isPreferit, while addPreferit and removePreferit change them.
 */
package com.zentavia.hospitalgranollers.agenda

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.zentavia.hospitalgranollers.classes.HospitalApplication
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alletia.skotlinextensions.md5
import com.alletia.tools.KPreferences

class AgendaPrefs : KPreferences() {

    override fun getPreferencesName(): String {
        return "agenda_preferences"
    }

    override fun getAppContext(): Context {
        return HospitalApplication.getApp()
    }

    companion object {

        private val prefs = AgendaPrefs()

        var agendaItems: List<AgendaItem>
            get() {
                // A missing value becomes an empty string, so absent, empty and unparseable JSON
                // all end in emptyList().
                val json = prefs.getString("agenda_items", null) ?: ""
                var items: List<AgendaItem>? = null
                if (!TextUtils.isEmpty(json)) {
                    try {
                        items = Gson().fromJson(json, object : TypeToken<List<AgendaItem>>() {}.type)
                    } catch (e: Exception) {
                        Log.e(prefs.javaClass.simpleName, "Error: ${e.localizedMessage}", e)
                    }
                }
                return items ?: emptyList()
            }
            set(value) {
                prefs.putJson("agenda_items", value)
            }

        fun addPreferit(item: AgendaItem) {
            // Flag keys are "preferit_" plus md5() of the guid; a null guid yields
            // "preferit_null", so every guid-less item shares one flag.
            val key = item.guid?.md5()
            prefs.put("preferit_$key", true)
        }

        fun removePreferit(item: AgendaItem) {
            val key = item.guid?.md5()
            // The key is deleted rather than set to false, so hasPreferits only sees items still
            // marked.
            prefs.remove("preferit_$key")
        }

        fun isPreferit(item: AgendaItem): Boolean {
            val key = item.guid?.md5()
            return prefs.getBool("preferit_$key", false)
        }

        fun hasPreferits(): Boolean {
            return prefs.keys().any { it.contains("preferit_") }
        }
    }
}
