/*
 * Bundles up to three outcomes of one data-manager call: a database save result, a database read
 * result and a web-service result, any of which may be null. getWsresut and getWsresult both
 * return the same field.
 */
package com.zentavia.hospitalgranollers.datamanager.results;

import com.zentavia.hospitalgranollers.datamanager.database.results.BasicDBResult;
import com.zentavia.hospitalgranollers.datamanager.webservices.results.HGBasicWSResult;

public class DataManagerResult
{
    private BasicDBResult dbresult_save;
    private BasicDBResult dbresult_get;
    private HGBasicWSResult wsresut;

    public DataManagerResult(BasicDBResult dbresult_save, BasicDBResult dbresult_get, HGBasicWSResult wsresut) {
        this.dbresult_save = dbresult_save;
        this.dbresult_get = dbresult_get;
        this.wsresut = wsresut;
    }

    public BasicDBResult getDbresultSave() {
        return dbresult_save;
    }

    public BasicDBResult getDbresultGet() {
        return dbresult_get;
    }

    public void setDbresultSave(BasicDBResult dbresult_save) {
        this.dbresult_save = dbresult_save;
    }

    public void setDbresultGet(BasicDBResult dbresult_get) {
        this.dbresult_get = dbresult_get;
    }

    public HGBasicWSResult getWsresut() {
        return wsresut;
    }

    public HGBasicWSResult getWsresult() {
        return wsresut;
    }

    public void setWsresut(HGBasicWSResult wsresut) {
        this.wsresut = wsresut;
    }

    @Override
    public String toString()
    {
        // Each part that is null prints as "null" instead of being dereferenced. Otherwise the two
        // database results show getStrResult() and the web-service result shows getRes().
        return("DataManagerResult{ " +
                "DBSave=" + (dbresult_save!=null?dbresult_save.getStrResult():"null")+
                " DBGET=" + (dbresult_get!=null?dbresult_get.getStrResult():"null")+
                " WS=" + (wsresut!=null?wsresut.getRes():"null")+
                '}');
    }
}
