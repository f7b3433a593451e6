/*
 * Fetches and parses the RSS feed at the given URL with a SAX parser and returns the items
 * collected by HospitalRssHandler; parse and network errors propagate to the caller.
 */
package com.zentavia.hospitalgranollers.agenda

import java.io.IOException
import javax.xml.parsers.ParserConfigurationException
import javax.xml.parsers.SAXParserFactory
import org.xml.sax.SAXException

class HospitalRssReader(
    private val url: String
) {
    @Throws(IOException::class, ParserConfigurationException::class, SAXException::class)
    fun getItems(): List<HospitalRssItem> {
        val saxParserFactory = SAXParserFactory.newInstance()
        // The feed is remote input: don't resolve external entities
        saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false)
        saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
        val saxParser = saxParserFactory.newSAXParser()
        val saxHandler = HospitalRssHandler()
        // The parser opens the URL itself and blocks until the whole document is read, so callers
        // must stay off the main thread.
        saxParser.parse(url, saxHandler)
        return saxHandler.rssItemList
    }
}
