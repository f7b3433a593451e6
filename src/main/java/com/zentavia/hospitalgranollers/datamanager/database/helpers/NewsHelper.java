/*
 * Stores a batch of Model_News rows and reads them all back as a Model_News_Llistat, in both cases
 * through the ORMLite DAO that DatabaseModelHelper supplies. Each result is a BasicDBResult with
 * "OK" or "KO". The static methods hold the database logic. The nested OperationExecutorHelper
 * subclasses keep their constructor arguments in fields and pass them, with the inherited
 * DBhelper, to those methods from processingMethod. Caught exceptions put their message into the
 * result.
 */
package com.zentavia.hospitalgranollers.datamanager.database.helpers;

import android.content.Context;

import com.zentavia.hospitalgranollers.datamanager.database.executors.OperationExecutorHelper;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_News;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_News_Llistat;
import com.zentavia.hospitalgranollers.datamanager.database.results.BasicDBResult;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;

public class NewsHelper {
    public final static String ERROR_MSG = "Error in Operation Executor! Method:";

    /********  Helper functions *******************************/

    public static BasicDBResult createOrUpdateNews(DatabaseModelHelper dbHelper, ArrayList<Model_News> lstNews) {
        BasicDBResult result = new BasicDBResult();
        // Starts true, so a null list skips the DAO entirely and returns "OK" with an empty
        // message.
        Boolean bcorrecte = true;
        try {
            if (lstNews != null) {
                RuntimeExceptionDao<Model_News, Integer> newsDao = dbHelper.getModelDao(Model_News.class);
                Dao.CreateOrUpdateStatus status = null;
                // Items are created or updated in list order. An exception on any item ends the
                // loop, so later items are not attempted and the result is "KO".
                for (Model_News obj : lstNews) {
                    status = newsDao.createOrUpdate(obj);
                }
                // Only the status of the last saved item is checked
                bcorrecte = lstNews.isEmpty() || (status != null && (status.isCreated() || status.isUpdated()));
            }
            result.setStrMsg(bcorrecte ? "" : ERROR_MSG + "create_or_update_News");
        } catch (Exception e) {
            // This reset is needed because bcorrecte starts true. Without it, a thrown exception
            // would still be reported as "OK".
            bcorrecte = false;
            result.setStrMsg(e.getMessage());
        }
        result.setStrResult(bcorrecte ? "OK" : "KO");
        return result;
    }


    public static BasicDBResult getAllNoticies(DatabaseModelHelper dbHelper) {
        BasicDBResult result = new BasicDBResult();
        Model_News_Llistat modelmenuLlistat = new Model_News_Llistat();
        try {
            RuntimeExceptionDao<Model_News, Integer> newsDao = dbHelper.getModelDao(Model_News.class);
            // queryForAll returns every row, cast to the ArrayList that setarray takes. If the
            // cast failed, the ClassCastException would be caught below and reported as "KO".
            modelmenuLlistat.setarray((ArrayList<Model_News>) newsDao.queryForAll());
            result.setStrResult("OK");
            result.setResultObject(modelmenuLlistat);
        } catch (Exception e) {
            result.setStrResult("KO");
            result.setStrMsg(e.getMessage());
        }

        return result;
    }


    /********  EXECUTORS  *************************************/
    // 1. Call to createOrUpdateNews
    public static class createOrUpdateNews extends OperationExecutorHelper {

        /**
         * The constructor stores the caller's list reference without copying it, so changes made
         * to the list before processingMethod runs are what get saved.
         */
        private ArrayList<Model_News> newsList;

        public createOrUpdateNews(Context context, ArrayList<Model_News> listModelNews) {
            super(context);
            this.newsList = listModelNews;
        }

        @Override
        public BasicDBResult processingMethod() {
            return NewsHelper.createOrUpdateNews(DBhelper, newsList);
        }

    }


    // 2. Call to getAllNoticies
    public static class getAllNoticies extends OperationExecutorHelper {

        /**
         * getAllNoticies
         *
         * @param context OperationExecutor
         */
        public getAllNoticies(Context context) {
            // Reading every row needs no arguments beyond the context.
            super(context);
        }

        @Override
        public BasicDBResult processingMethod() {
            return NewsHelper.getAllNoticies(DBhelper);
        }

    }

}
