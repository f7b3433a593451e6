/*
 * Saves and queries Model_Temps_Espera rows through the ORMLite DAO that DatabaseModelHelper
 * supplies. It offers a batch save, a read of all rows wrapped in a Model_TempsEspera_Llistat, and
 * a lookup of one row by the pair idServei and nivell. Every method reports "OK" or "KO" in a
 * BasicDBResult and catches exceptions into its message. The nested OperationExecutorHelper
 * subclasses hold their constructor arguments and, in processingMethod, call the static method of
 * the same name with the inherited DBhelper.
 */
package com.zentavia.hospitalgranollers.datamanager.database.helpers;

import android.content.Context;

import com.zentavia.hospitalgranollers.datamanager.database.executors.OperationExecutorHelper;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_TempsEspera_Llistat;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Temps_Espera;
import com.zentavia.hospitalgranollers.datamanager.database.results.BasicDBResult;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;

public class TempsEsperaHelper {
    public final static String ERROR_MSG = "Error in Operation Executor! Method:";

    /********  Helper functions *******************************/

    public static BasicDBResult createOrUpdateTempsEspera(DatabaseModelHelper dbHelper, ArrayList<Model_Temps_Espera> lstTempsEspera) {
        BasicDBResult result = new BasicDBResult();
        // A null list is treated as success, and so is an empty list.
        Boolean bcorrecte = true;
        try {
            if (lstTempsEspera != null) {
                RuntimeExceptionDao<Model_Temps_Espera, Integer> tempsEsperaDao = dbHelper.getModelDao(Model_Temps_Espera.class);
                Dao.CreateOrUpdateStatus status = null;
                for (Model_Temps_Espera obj : lstTempsEspera) {
                    // generateIdentifier is called on each object before that object's save, so
                    // anything it sets is already on the object when createOrUpdate writes or
                    // matches the row.
                    obj.generateIdentifier();
                    // An exception here ends the loop, so later items are neither given an
                    // identifier nor saved.
                    status = tempsEsperaDao.createOrUpdate(obj);
                }
                // Only the status of the last saved item is checked
                bcorrecte = lstTempsEspera.isEmpty() || (status != null && (status.isCreated() || status.isUpdated()));
            }
            result.setStrMsg(bcorrecte ? "" : ERROR_MSG + "create_or_update_TempsEspera");
        } catch (Exception e) {
            // This reset is needed because bcorrecte starts true. Without it, a thrown exception
            // would still be reported as "OK".
            bcorrecte = false;
            result.setStrMsg(e.getMessage());
        }
        result.setStrResult(bcorrecte ? "OK" : "KO");
        return result;
    }


    public static BasicDBResult getAllTempsEspera(DatabaseModelHelper dbHelper) {
        BasicDBResult result = new BasicDBResult();
        Model_TempsEspera_Llistat modelTempsEsperaLlistat = new Model_TempsEspera_Llistat();
        try {
            RuntimeExceptionDao<Model_Temps_Espera, Integer> tempsEsperaDao = dbHelper.getModelDao(Model_Temps_Espera.class);
            // queryForAll returns every row, cast to the ArrayList that setTempsEspera takes. If
            // the cast failed, the ClassCastException would be caught below and reported as "KO".
            modelTempsEsperaLlistat.setTempsEspera((ArrayList<Model_Temps_Espera>) tempsEsperaDao.queryForAll());
            result.setStrResult("OK");
            result.setResultObject(modelTempsEsperaLlistat);
        } catch (Exception e) {
            result.setStrResult("KO");
            result.setStrMsg(e.getMessage());
        }

        return result;
    }

    /**
     * Looks up one row by the combination of idServei and nivell. For example, idServei 3 with
     * nivell 1 matches only rows holding both values.
     */
    public static BasicDBResult getTempsEspera(DatabaseModelHelper dbHelper, int idServei, int nivell) {
        BasicDBResult result = new BasicDBResult();
        try {
            RuntimeExceptionDao<Model_Temps_Espera, Integer> tempsEsperaDao = dbHelper.getModelDao(Model_Temps_Espera.class);
            QueryBuilder<Model_Temps_Espera, Integer> qb = tempsEsperaDao.queryBuilder();
            // The two conditions are joined with and(), so a row must match both of them. The
            // clause is built on qb's own Where, which is why qb.queryForFirst below applies it.
            Where<Model_Temps_Espera, Integer> where = qb.where();
            where = where.eq("idServei", idServei).and().eq("nivell", nivell);

            // queryForFirst returns the first matching row, or null when none matches. A null row
            // is still reported as "OK", so callers must check the object.
            Model_Temps_Espera modelTempsEspera = qb.queryForFirst();

            result.setStrResult("OK");
            result.setResultObject(modelTempsEspera);
        } catch (Exception e) {
            result.setStrResult("KO");
            result.setStrMsg(e.getMessage());
        }

        return result;
    }

    /********  EXECUTORS  *************************************/
    // 1. Call to createOrUpdateTempsEspera
    public static class createOrUpdateTempsEspera extends OperationExecutorHelper {

        /**
         * The list to save, held by reference until processingMethod runs.
         */
        private ArrayList<Model_Temps_Espera> TempsEsperaList;

        public createOrUpdateTempsEspera(Context context, ArrayList<Model_Temps_Espera> listModelTempsEspera) {
            super(context);
            this.TempsEsperaList = listModelTempsEspera;
        }

        @Override
        public BasicDBResult processingMethod() {
            // Delegates with the DBhelper field inherited from OperationExecutorHelper.
            return TempsEsperaHelper.createOrUpdateTempsEspera(DBhelper, TempsEsperaList);
        }

    }


    // 2. Call to getAllTempsEspera
    public static class getAllTempsEspera extends OperationExecutorHelper {

        /**
         * getAllTempsEspera
         *
         * @param context OperationExecutor
         */
        public getAllTempsEspera(Context context) {
            // Reading every row needs no arguments beyond the context.
            super(context);
        }

        @Override
        public BasicDBResult processingMethod() {
            return TempsEsperaHelper.getAllTempsEspera(DBhelper);
        }

    }

    // 3. Call to getTempsEspera
    public static class getTempsEspera extends OperationExecutorHelper {
        /**
         * The two lookup keys, stored in package-private fields and read by processingMethod.
         */
        int idServei;
        int nivell;
        public getTempsEspera(Context context, int idServei, int nivell) {
            super(context);
            this.idServei = idServei;
            this.nivell = nivell;
        }

        @Override
        public BasicDBResult processingMethod() {
            // The keys are passed in the same order the static method expects: idServei first,
            // then nivell.
            return TempsEsperaHelper.getTempsEspera(DBhelper, idServei, nivell);
        }

    }

}
