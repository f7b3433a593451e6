/*
 * Declares an empty class with no fields or methods.
 */
package com.zentavia.hospitalgranollers.datamanager.database.helpers;

public class ArticleHelper {

}
