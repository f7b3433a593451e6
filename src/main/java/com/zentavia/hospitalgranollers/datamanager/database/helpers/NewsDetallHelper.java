/*
 * Saves and reads single Model_News_Detall rows through the ORMLite DAO that DatabaseModelHelper
 * supplies, and wraps each outcome in a BasicDBResult holding "OK" or "KO" plus a message. The two
 * static methods do the database work. Each nested OperationExecutorHelper subclass keeps its
 * constructor arguments in fields, and its processingMethod passes them with the inherited
 * DBhelper to the static method of the same name. Exceptions are caught and turned into "KO"
 * results rather than thrown.
 */
package com.zentavia.hospitalgranollers.datamanager.database.helpers;

import android.content.Context;

import com.zentavia.hospitalgranollers.datamanager.database.executors.OperationExecutorHelper;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_News_Detall;
import com.zentavia.hospitalgranollers.datamanager.database.results.BasicDBResult;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.List;

public class NewsDetallHelper {
    public final static String ERROR_MSG = "Error in Operation Executor! Method:";

    /********  Helper functions *******************************/

    public static BasicDBResult createOrUpdateNewsDetall(DatabaseModelHelper dbHelper, Model_News_Detall newsDet) {
        BasicDBResult result = new BasicDBResult();
        // Starts false, so both a null newsDet and an exception thrown before the status is read
        // end as "KO".
        Boolean bcorrecte = false;
        try {
            if (newsDet != null) {
                RuntimeExceptionDao<Model_News_Detall, Integer> NewsDetallDao = dbHelper.getModelDao(Model_News_Detall.class);
                Dao.CreateOrUpdateStatus status = null;
                status = NewsDetallDao.createOrUpdate(newsDet);
                // The save counts as good only if createOrUpdate reports a new row or an updated
                // one; a null status, or a status with neither flag set, counts as a failure.
                bcorrecte = (status != null && (status.isCreated() || status.isUpdated()));
            }
            // A null newsDet reaches this line with bcorrecte still false, so it gets this fixed
            // error message instead of an exception message.
            result.setStrMsg(bcorrecte ? "" : ERROR_MSG + "create_or_update_Avisos");
        } catch (Exception e) {
            // The exception text replaces the message, and the result stays "KO" because bcorrecte
            // was never set to true.
            result.setStrMsg(e.getMessage());
        }
        result.setStrResult(bcorrecte ? "OK" : "KO");
        return result;
    }


    public static BasicDBResult getDetallNoticia(DatabaseModelHelper dbHelper, int nid) {
        BasicDBResult result = new BasicDBResult();
        try {
            RuntimeExceptionDao<Model_News_Detall, Integer> NewsDetallDao = dbHelper.getModelDao(Model_News_Detall.class);
            Model_News_Detall modelNewsDetall = null;

            // Matches on the "id" column and takes the first row if several match. No match leaves
            // the result object null while the status is still "OK", so callers must check the
            // object.
            List<Model_News_Detall> lstNewsDetall = NewsDetallDao.queryForEq("id", nid);
            if (!lstNewsDetall.isEmpty())
                modelNewsDetall = lstNewsDetall.get(0);
            result.setStrResult("OK");
            result.setResultObject(modelNewsDetall);
        } catch (Exception e) {
            result.setStrResult("KO");
            result.setStrMsg(e.getMessage());
        }

        return result;
    }


    /********  EXECUTORS  *************************************/
    // 1. Call to createOrUpdateNewsDetall
    public static class createOrUpdateNewsDetall extends OperationExecutorHelper {

        /**
         * The object to save, held by reference until processingMethod runs.
         */
        private Model_News_Detall newsDet;

        public createOrUpdateNewsDetall(Context context, Model_News_Detall newsDet) {
            super(context);
            this.newsDet = newsDet;
        }

        @Override
        public BasicDBResult processingMethod() {
            // Delegates with the DBhelper field inherited from OperationExecutorHelper.
            return NewsDetallHelper.createOrUpdateNewsDetall(DBhelper,newsDet );
        }

    }


    // 2. Call to getDetallNoticia
    public static class getDetallNoticia extends OperationExecutorHelper {

        private int nid;
        /**
         * getDetallNoticia
         *
         * @param context OperationExecutor
         */

        public getDetallNoticia(Context context, int nid) {
            super(context);
            this.nid = nid;

        }

        @Override
        public BasicDBResult processingMethod() {
            // The id captured by the constructor becomes the lookup key.
            return NewsDetallHelper.getDetallNoticia(DBhelper, nid);
        }

    }

}
