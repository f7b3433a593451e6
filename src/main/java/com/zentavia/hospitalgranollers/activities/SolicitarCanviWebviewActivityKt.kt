/*
 * Holds the intent extra key that carries the URL to load.
 */
package com.zentavia.hospitalgranollers.activities

const val KEY_URL_EDIT_VISITA = "urlEditVisita"
