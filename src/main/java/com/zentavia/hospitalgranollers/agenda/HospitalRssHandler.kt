package com.zentavia.hospitalgranollers.agenda

import org.xml.sax.Attributes
import org.xml.sax.helpers.DefaultHandler

/**
 * Collects each feed item's fields into rssItemList, in feed order.
 */
class HospitalRssHandler : DefaultHandler() {

    val rssItemList: MutableList<HospitalRssItem> = mutableListOf()
    private var item: HospitalRssItem? = null
    private val text = StringBuilder()

    override fun startElement(uri: String?, localName: String?, qName: String, attributes: Attributes) {
        text.setLength(0)
        if (qName == "item") item = HospitalRssItem()
        if (qName == "enclosure") item?.enclosure = attributes.getValue("url")
    }

    override fun characters(ch: CharArray, start: Int, length: Int) {
        text.append(ch, start, length)
    }

    override fun endElement(uri: String?, localName: String?, qName: String) {
        val it = item ?: return
        val value = text.toString().trim()
        when (qName) {
            "item" -> { rssItemList.add(it); item = null }
            "title" -> it.title = value
            "description" -> it.description = value
            "pubDate" -> it.pubDate = value
            "link" -> it.link = value
            "guid" -> it.guid = value
            "eventPlace" -> it.eventPlace = value
            "eventDia" -> it.eventDia = value
            "eventHora" -> it.eventHora = value
        }
    }
}
