/*
 * Base result; res starts as KO, and msg and lng start empty until set.
 */
package com.zentavia.hospitalgranollers.datamanager

open class VisitesBasicWsResult {

    var res = "KO"
    var msg = ""
    var lng = ""

}
