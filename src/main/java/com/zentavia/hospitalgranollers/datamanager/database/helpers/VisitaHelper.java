/*
 * Manages Model_Visita rows through the ORMLite DAO that DatabaseModelHelper supplies. It covers
 * batch and single saves, reading all rows into a Model_Visita_Llistat, lookup by idVisita, and
 * clearing the table. Results are BasicDBResult objects with "OK" or "KO". Most methods catch
 * every exception into the message, but the single save has no try block and removeVisites catches
 * only SQLException. Each nested OperationExecutorHelper subclass stores its constructor arguments
 * and forwards them, with the inherited DBhelper, to the matching static method in
 * processingMethod.
 */
package com.zentavia.hospitalgranollers.datamanager.database.helpers;

import android.content.Context;

import com.zentavia.hospitalgranollers.datamanager.database.executors.OperationExecutorHelper;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Visita;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Visita_Llistat;
import com.zentavia.hospitalgranollers.datamanager.database.results.BasicDBResult;
import com.zentavia.hospitalgranollers.datamanager.webservices.results.ResultVisita;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;

public class VisitaHelper {
    public final static String ERROR_MSG = "Error in Operation Executor! Method:";

    /********  Helper functions *******************************/

    public static BasicDBResult createOrUpdateVisites(DatabaseModelHelper dbHelper, ArrayList<Model_Visita> visites) {
        BasicDBResult result = new BasicDBResult();
        // Starts true, so a null list returns "OK". Because the message is set only inside the
        // null check, a null list leaves the message unset.
        Boolean bcorrecte = true;
        try {
            if (visites != null) {
                RuntimeExceptionDao<Model_Visita, Integer> visitesDao = dbHelper.getModelDao(Model_Visita.class);
                Dao.CreateOrUpdateStatus status = null;
                for (Model_Visita obj : visites) {
                    // Rows are saved in list order. An exception on any item ends the loop, so
                    // later items are not attempted.
                    status = visitesDao.createOrUpdate(obj);
                }
                // Only the status of the last saved item is checked
                bcorrecte = visites.isEmpty() || (status != null && (status.isCreated() || status.isUpdated()));
                result.setStrMsg(bcorrecte ? "" : ERROR_MSG + "create_or_update_Visites");
            }
        } catch (Exception e) {
            // This reset is needed because bcorrecte starts true. Without it, a thrown exception
            // would still be reported as "OK".
            bcorrecte = false;
            result.setStrMsg(e.getMessage());
        }
        result.setStrResult(bcorrecte ? "OK" : "KO");
        return result;
    }


    public static BasicDBResult getAllVisites(DatabaseModelHelper dbHelper) {
        BasicDBResult result = new BasicDBResult();
        Model_Visita_Llistat modelVisitaLlistat = new Model_Visita_Llistat();

        try {
            RuntimeExceptionDao<Model_Visita, Integer> VisitesDao = dbHelper.getModelDao(Model_Visita.class);
            // The cast to ArrayList is what setarray takes. A failed cast is caught below and
            // reported as "KO".
            modelVisitaLlistat.setarray((ArrayList<Model_Visita>) VisitesDao.queryForAll());
            result.setStrResult("OK");
            result.setResultObject(modelVisitaLlistat);
        } catch (Exception e) {
            result.setStrResult("KO");
            result.setStrMsg(e.getMessage());
        }

        return result;
    }


    /**
     * Saves the Model_Visita carried inside a ResultVisita. Nothing is caught here, so a DAO
     * failure, or a null visita or null getVisita() result, propagates out of processingMethod to
     * its caller.
     */
    public static BasicDBResult createOrUpdateVisita(DatabaseModelHelper dbHelper, ResultVisita visita) {

        RuntimeExceptionDao<Model_Visita, Integer> visitesDao = dbHelper.getModelDao(Model_Visita.class);
        // RuntimeExceptionDao turns SQL errors into runtime exceptions, which is why no checked
        // exception has to be handled here.
        Dao.CreateOrUpdateStatus status = visitesDao.createOrUpdate(visita.getVisita());

        boolean bcorrecte = (status != null && (status.isCreated() || status.isUpdated()));

        // Unlike the other methods, this one builds the result through the constructor, passing
        // the status text first and the message second.
        return new BasicDBResult(bcorrecte ? "OK" : "KO",bcorrecte ? "" : ERROR_MSG + "create_or_update_Visita");
    }

    public static BasicDBResult getVisita(DatabaseModelHelper dbHelper, int idVisita) {
        BasicDBResult result = new BasicDBResult();
        // A missing id returns OK with a null object, as getDetallNoticia does.
        Model_Visita modelVisita = null;
        try {
            RuntimeExceptionDao<Model_Visita, Integer> visitesDao = dbHelper.getModelDao(Model_Visita.class);
            // Matches on the "idVisita" column and keeps only the first row found.
            ArrayList<Model_Visita> lstVisita = (ArrayList<Model_Visita>) visitesDao.queryForEq("idVisita", idVisita);
            if (!lstVisita.isEmpty())
                modelVisita = lstVisita.get(0);

            result.setStrResult("OK");
            result.setResultObject(modelVisita);
        } catch (Exception e) {
            result.setStrResult("KO");
            result.setStrMsg(e.getMessage());
        }

        return result;
    }

    public static BasicDBResult removeVisites(DatabaseModelHelper dbHelper){
        BasicDBResult result = new BasicDBResult();
        try {
            // clearTable deletes every row of the Model_Visita table but keeps the table itself,
            // so later saves need no table creation.
            TableUtils.clearTable(dbHelper.getConnectionSource(), Model_Visita.class);


            result.setStrResult("OK");
        } catch (SQLException e ) {
            result.setStrResult("KO");
            e.printStackTrace();
        }
        return result;
    }



    /********  EXECUTORS  *************************************/
    // 1. Call to createOrUpdateVisites
    public static class createOrUpdateVisites extends OperationExecutorHelper {

        /**
         * The batch to save, held by reference until processingMethod runs.
         */
        private ArrayList<Model_Visita> VisitaList;

        public createOrUpdateVisites(Context context, ArrayList<Model_Visita> listModelVisita) {
            super(context);
            this.VisitaList = listModelVisita;
        }

        @Override
        public BasicDBResult processingMethod() {
            // Delegates with the DBhelper field inherited from OperationExecutorHelper.
            return VisitaHelper.createOrUpdateVisites(DBhelper, VisitaList);
        }

    }


    // 2. Call to getAllVisites
    public static class getAllVisites extends OperationExecutorHelper {

        /**
         * getAllVisites
         *
         * @param context OperationExecutor
         */
        public getAllVisites(Context context) {
            super(context);
        }

        @Override
        public BasicDBResult processingMethod() {
            return VisitaHelper.getAllVisites(DBhelper);
        }

    }

    // 3. Call to createOrUpdateVisita
    public static class createOrUpdateVisita extends OperationExecutorHelper {

        /**
         * The wrapper whose getVisita() object gets saved. Any exception the save throws is not
         * caught inside this executor.
         */
        private ResultVisita visita;
        /**
         * @param context         OperationExecutor
         */
        public createOrUpdateVisita(Context context,ResultVisita visita) {
            super(context);
            this.visita = visita;
        }

        @Override
        public BasicDBResult processingMethod() {
            return VisitaHelper.createOrUpdateVisita(DBhelper,visita);
        }

    }

    // 4. Call to getVisita
    public static class getVisita extends OperationExecutorHelper {

        private int idVisita;
        /**
         * getVisita
         *
         * @param context OperationExecutor
         */
        public getVisita(Context context,int idVisita) {
            super(context);
            this.idVisita = idVisita;
        }

        @Override
        public BasicDBResult processingMethod() {
            // The id captured by the constructor is matched against the "idVisita" column.
            return VisitaHelper.getVisita(DBhelper, idVisita);
        }

    }

    // 5. Call to removeVisites
    public static class removeVisites extends OperationExecutorHelper {
        public removeVisites(Context context) {
            super(context);
        }

        @Override
        public BasicDBResult processingMethod() {
            // Takes no parameters, because the whole table is cleared.
            return VisitaHelper.removeVisites(DBhelper);
        }

    }
}
