/*
 * Shared log tags and a default map zoom level used across the app.
 */
package com.zentavia.hospitalgranollers.global;

public class Constants {

    public static final String GENERAL_LOG_TAG = "HospitalDroid";

    public static final String LOG_TAG = "HospitalDroid";
    public static final String LOG_TAG_ERR = ".HospitalDroidError";

    public static final int COMFORTABLE_ZOOM_LEVEL = 14;
}
