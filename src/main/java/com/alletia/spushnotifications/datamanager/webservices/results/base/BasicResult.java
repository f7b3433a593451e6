/*
 * Empty common base for web-service result models; it only extends BasicModel.
 */
package com.alletia.spushnotifications.datamanager.webservices.results.base;

import com.alletia.sdatamanager.database.models.BasicModel;

public class BasicResult extends BasicModel {

}
