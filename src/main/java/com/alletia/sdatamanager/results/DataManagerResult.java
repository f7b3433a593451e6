/*
 * Holds the three outcomes of one data manager operation: the database save result, the database
 * read result and the web service result. All three are set once by the constructor and are then
 * only read through getters.
 */
package com.alletia.sdatamanager.results;

import com.alletia.sdatamanager.database.results.BasicDBResult;
import com.alletia.sdatamanager.webservices.results.BasicWSResult;

public class DataManagerResult
{
    private BasicDBResult dbresult_save;
    private BasicDBResult dbresult_get;
    private BasicWSResult wsresult;

    public DataManagerResult(BasicDBResult dbresult_save, BasicDBResult dbresult_get, BasicWSResult wsresult) {
        this.dbresult_save = dbresult_save;
        this.dbresult_get = dbresult_get;
        this.wsresult = wsresult;
    }

    public BasicDBResult getDbresultSave() {
        return dbresult_save;
    }

    public BasicDBResult getDbresultGet() {
        return dbresult_get;
    }

    public BasicWSResult getWsresult() {
        return wsresult;
    }
}
