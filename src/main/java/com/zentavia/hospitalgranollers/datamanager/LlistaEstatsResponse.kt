/*
 * Result holding a list of Estat records, an Int selection and a nullable patient name.
 */
package com.zentavia.hospitalgranollers.datamanager

import com.zentavia.hospitalgranollers.datamanager.database.model.Estat
import com.alletia.sdatamanager.webservices.results.BasicWSResult

data class LlistaEstatsResponse(
    val llistaEstats: List<Estat>,
    val seleccionat: Int,
    val nomPacient: String?
) : BasicWSResult()
