package com.alletia.sdatamanager.database.listeners;

import com.alletia.sdatamanager.database.results.BasicDBResult;

/**
 * Base for database callbacks; the hook is an empty no-op, so subclasses override it when needed.
 */
public abstract class SDataBaseListener {
    /**
     * Called with the result of a finished database operation.
     */
    public void onCompletion(BasicDBResult oResult){}
}
