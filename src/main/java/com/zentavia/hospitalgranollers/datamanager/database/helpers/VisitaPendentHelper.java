/*
 * Manages Model_Visita_Pendent rows through the ORMLite DAO that DatabaseModelHelper supplies. It
 * covers batch and single saves, reading all rows into a Model_Visita_Pendents_Llistat, lookup by
 * idVisita, and clearing the table. Results are BasicDBResult objects carrying "OK" or "KO". The
 * batch save, the read of all rows and the lookup catch every exception into the message. The
 * single save catches nothing, and the table clear catches only SQLException. Each nested
 * OperationExecutorHelper subclass stores its constructor arguments, and its processingMethod
 * calls the matching static method with the inherited DBhelper.
 */
package com.zentavia.hospitalgranollers.datamanager.database.helpers;

import android.content.Context;

import com.zentavia.hospitalgranollers.datamanager.database.executors.OperationExecutorHelper;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Visita_Pendent;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Visita_Pendents_Llistat;
import com.zentavia.hospitalgranollers.datamanager.database.results.BasicDBResult;
import com.zentavia.hospitalgranollers.datamanager.webservices.results.ResultVisitaPendent;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;

public class VisitaPendentHelper {
    public final static String ERROR_MSG = "Error in Operation Executor! Method:";

    /********  Helper functions *******************************/

    public static BasicDBResult createOrUpdateVisites(DatabaseModelHelper dbHelper, ArrayList<Model_Visita_Pendent> visites) {
        BasicDBResult result = new BasicDBResult();
        // A null list counts as success without setting a message; an empty list counts as
        // success too.
        Boolean bcorrecte = true;
        try {
            if (visites != null) {
                RuntimeExceptionDao<Model_Visita_Pendent, Integer> visitesDao = dbHelper.getModelDao(Model_Visita_Pendent.class);
                Dao.CreateOrUpdateStatus status = null;
                for (Model_Visita_Pendent obj : visites) {
                    // Rows are saved in list order. An exception on any item ends the loop, so
                    // later items are not attempted, and the catch below reports "KO".
                    status = visitesDao.createOrUpdate(obj);
                }
                // Only the status of the last saved item is checked
                bcorrecte = visites.isEmpty() || (status != null && (status.isCreated() || status.isUpdated()));
                // This message is set only when the list is non-null, so failures to save and
                // successes both reach this line, but a null list does not.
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
        Model_Visita_Pendents_Llistat modelVisitaLlistat = new Model_Visita_Pendents_Llistat();

        try {
            RuntimeExceptionDao<Model_Visita_Pendent, Integer> VisitesDao = dbHelper.getModelDao(Model_Visita_Pendent.class);
            // Every row is read, cast to the ArrayList that setArray takes, and wrapped in the
            // list model. A failed cast or query becomes "KO" with the exception message.
            modelVisitaLlistat.setArray((ArrayList<Model_Visita_Pendent>) VisitesDao.queryForAll());
            result.setStrResult("OK");
            result.setResultObject(modelVisitaLlistat);
        } catch (Exception e) {
            result.setStrResult("KO");
            result.setStrMsg(e.getMessage());
        }

        return result;
    }


    /**
     * Saves the Model_Visita_Pendent carried inside a ResultVisitaPendent. No try block surrounds
     * this work, so a DAO runtime exception, or a null visita or null getVisita() result,
     * propagates out of processingMethod to its caller.
     */
    public static BasicDBResult createOrUpdateVisita(DatabaseModelHelper dbHelper, ResultVisitaPendent visita) {

        RuntimeExceptionDao<Model_Visita_Pendent, Integer> visitesDao = dbHelper.getModelDao(Model_Visita_Pendent.class);
        Dao.CreateOrUpdateStatus status = visitesDao.createOrUpdate(visita.getVisita());

        // The save counts as good only if createOrUpdate reports a new row or an updated one. A
        // null status, or a status with neither flag set, gives "KO".
        boolean bcorrecte = (status != null && (status.isCreated() || status.isUpdated()));

        // Unlike the other methods, this one builds the result through the constructor, passing
        // the status text first and the message second.
        return new BasicDBResult(bcorrecte ? "OK" : "KO",bcorrecte ? "" : ERROR_MSG + "create_or_update_Visita");
    }

    public static BasicDBResult getVisita(DatabaseModelHelper dbHelper, int idVisita) {
        BasicDBResult result = new BasicDBResult();
        // Null is returned with OK when no row matches.
        Model_Visita_Pendent modelVisita = null;
        try {
            RuntimeExceptionDao<Model_Visita_Pendent, Integer> visitesDao = dbHelper.getModelDao(Model_Visita_Pendent.class);
            // Matches on the "idVisita" column. If several rows share the id, only the first one
            // returned is kept.
            ArrayList<Model_Visita_Pendent> lstVisita = (ArrayList<Model_Visita_Pendent>) visitesDao.queryForEq("idVisita", idVisita);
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
            // clearTable deletes every row of the Model_Visita_Pendent table but keeps the table,
            // so later saves and queries need no table creation.
            TableUtils.clearTable(dbHelper.getConnectionSource(), Model_Visita_Pendent.class);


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
         * The batch to save, held by reference until processingMethod runs, so later changes to
         * the caller's list are what get saved.
         */
        private ArrayList<Model_Visita_Pendent> VisitaList;

        public createOrUpdateVisites(Context context, ArrayList<Model_Visita_Pendent> listModelVisita) {
            super(context);
            this.VisitaList = listModelVisita;
        }

        @Override
        public BasicDBResult processingMethod() {
            // Delegates with the DBhelper field inherited from OperationExecutorHelper.
            return VisitaPendentHelper.createOrUpdateVisites(DBhelper, VisitaList);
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
            return VisitaPendentHelper.getAllVisites(DBhelper);
        }

    }

    // 3. Call to createOrUpdateVisita
    public static class createOrUpdateVisita extends OperationExecutorHelper {

        /**
         * The wrapper whose getVisita() object gets saved. Any exception the save throws is not
         * caught inside this executor.
         */
        private ResultVisitaPendent visita;
        /**
         * @param context         OperationExecutor
         */
        public createOrUpdateVisita(Context context,ResultVisitaPendent visita) {
            super(context);
            this.visita = visita;
        }

        @Override
        public BasicDBResult processingMethod() {
            return VisitaPendentHelper.createOrUpdateVisita(DBhelper,visita);
        }

    }

    // 4. Call to getVisita
    public static class getVisita extends OperationExecutorHelper {

        /**
         * The id captured by the constructor, matched later against the "idVisita" column.
         */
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
            return VisitaPendentHelper.getVisita(DBhelper, idVisita);
        }

    }

    // 5. Call to removeVisites
    public static class removeVisites extends OperationExecutorHelper {
        public removeVisites(Context context) {
            super(context);
        }

        @Override
        public BasicDBResult processingMethod() {
            // Takes no parameters, because the whole table is cleared regardless of content.
            return VisitaPendentHelper.removeVisites(DBhelper);
        }

    }
}
