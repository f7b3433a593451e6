/*
 * Holds the raw, all-nullable fields of one feed item before AgendaParser copies them into an
 * AgendaItem.
 */
package com.zentavia.hospitalgranollers.agenda

data class HospitalRssItem(
    var title: String? = null,
    var description: String? = null,
    var pubDate: String? = null,
    var link: String? = null,
    var guid: String? = null,
    var enclosure: String? = null,
    var eventPlace: String? = null,
    var eventDia: String? = null,
    var eventHora: String? = null
)
