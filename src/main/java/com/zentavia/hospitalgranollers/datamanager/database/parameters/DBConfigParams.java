/*
 * Database wait limit, read as timeOut counted in units: 2000 seconds by default.
 */
package com.zentavia.hospitalgranollers.datamanager.database.parameters;

import java.util.concurrent.TimeUnit;

public class DBConfigParams {

    public static int timeOut = 2000;
    public static TimeUnit units = TimeUnit.SECONDS;

}
