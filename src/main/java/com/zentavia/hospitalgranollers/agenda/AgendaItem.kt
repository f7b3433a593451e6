/*
 * Holds one agenda entry: nullable text fields, an index and a preferit flag that the detail
 * screen rewrites.
 */
package com.zentavia.hospitalgranollers.agenda

data class AgendaItem(
    var title: String? = null,
    var pubDate: String? = null,
    var link: String? = null,
    var guid: String? = null,
    var description: String? = null,
    var eventPlace: String? = null,
    var eventDia: String? = null,
    var eventHora: String? = null,
    var enclosure: String? = null,
    var index: Int,
    var preferit: Boolean
)
