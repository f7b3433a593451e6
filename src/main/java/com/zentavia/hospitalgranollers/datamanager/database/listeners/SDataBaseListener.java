/*
 * Callback base for database operations: subclasses override only the hooks they need, since each
 * default does nothing.
 */
package com.zentavia.hospitalgranollers.datamanager.database.listeners;

import com.zentavia.hospitalgranollers.datamanager.database.results.BasicDBResult;

public abstract class SDataBaseListener {
    public void onPreExecute(){
    }

    public void onCompletion(BasicDBResult oResult){}

    public void onError(BasicDBResult oResult){}
}
