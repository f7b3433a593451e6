/*
 * Loads the agenda feed in a background coroutine, turns each feed item into an AgendaItem
 * carrying its stored preferit flag, saves the list through AgendaPrefs, then hands
 * AgendaPrefs.agendaItems to the callback on the main thread.
 */
package com.zentavia.hospitalgranollers.agenda

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AgendaParser {

    private val reader: HospitalRssReader = HospitalRssReader("https://www.hospital-agenda.example/comunicacio/agenda/rss")

    fun getItems(onReady: (items: List<AgendaItem>) -> Unit): Job = GlobalScope.launch {

        val items: MutableList<AgendaItem> = mutableListOf()

        try {
            // index records each item's position in feed order, starting at 0.
            for ((index, it) in reader.getItems().withIndex()) {

                items.add(AgendaItem(
                    title = it.title,
                    pubDate = it.pubDate,
                    link = it.link,
                    guid = it.guid,
                    description = it.description,
                    eventPlace = it.eventPlace,
                    eventDia = it.eventDia,
                    eventHora = it.eventHora,
                    enclosure = it.enclosure,
                    index = index,
                    preferit = false
                ).apply { preferit = AgendaPrefs.isPreferit(this) })
            }
            // The list is saved only after the whole feed converts; any exception leaves the
            // previously stored list in place.
            AgendaPrefs.agendaItems = items
        } catch (e: Exception) {
            Log.e("AgendaParser", "Error: ${e.localizedMessage}", e)
        }

        // This runs as a child of the outer job, so the returned Job completes after onReady. On
        // failure, the callback still gets the last saved list or an empty one.
        launch(Dispatchers.Main) {
            onReady(AgendaPrefs.agendaItems)
        }
    }
}
