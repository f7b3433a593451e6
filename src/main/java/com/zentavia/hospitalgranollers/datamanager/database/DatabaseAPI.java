/*
 * Gives a static, blocking entry point for every local-database operation. Each public method
 * wraps its arguments in an operation object from one of the helper classes and hands it to
 * executeDatabaseOperation. That method runs the operation through a TransactionAsyncTask on a new
 * single-thread executor and waits up to the configured timeout. Callers get the task's
 * BasicDBResult, or a locally built result marked "KO" with message "timeout". No state is kept
 * between calls: each one creates its own task and executor.
 */
package com.zentavia.hospitalgranollers.datamanager.database;

import android.content.Context;

import com.zentavia.hospitalgranollers.datamanager.database.executors.OperationExecutorHelper;
import com.zentavia.hospitalgranollers.datamanager.database.executors.TransactionAsyncTask;
import com.zentavia.hospitalgranollers.datamanager.database.helpers.AvisHelper;
import com.zentavia.hospitalgranollers.datamanager.database.helpers.EnquestaHelper;
import com.zentavia.hospitalgranollers.datamanager.database.helpers.NewsDetallHelper;
import com.zentavia.hospitalgranollers.datamanager.database.helpers.NewsHelper;
import com.zentavia.hospitalgranollers.datamanager.database.helpers.TempsEsperaHelper;
import com.zentavia.hospitalgranollers.datamanager.database.helpers.VisitaHelper;
import com.zentavia.hospitalgranollers.datamanager.database.helpers.VisitaPendentHelper;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Avis_Llistat;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Enquesta_Llistat;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_News_Detall;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_News_Llistat;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_TempsEspera_Llistat;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Visita_Llistat;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Visita_Pendents_Llistat;
import com.zentavia.hospitalgranollers.datamanager.database.parameters.DBConfigParams;
import com.zentavia.hospitalgranollers.datamanager.database.results.BasicDBResult;
import com.zentavia.hospitalgranollers.datamanager.webservices.results.ResultVisita;
import com.zentavia.hospitalgranollers.datamanager.webservices.results.ResultVisitaPendent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DatabaseAPI {

    /**
     * Blocks the calling thread for up to DBConfigParams.timeOut in DBConfigParams.units. It
     * always returns a non-null object on the timeout path, and otherwise returns whatever the
     * task reports.
     */
    private static BasicDBResult executeDatabaseOperation(Context context,OperationExecutorHelper oeh){
        // This default object is kept only when the operation does not finish in time. On success
        // it is replaced by the task's own result.
        BasicDBResult basicDBResult= new BasicDBResult();


        TransactionAsyncTask asyncTask = new TransactionAsyncTask(null,context);

        // A fresh executor per call means operations from different callers are not queued behind
        // one another by this class.
        ExecutorService executorService = Executors.newSingleThreadExecutor();

        boolean complete = false;
        try {

            asyncTask.start(oeh,executorService);
            // Shutdown must follow start. awaitTermination only reports true once the executor is
            // shut down and its task has ended. Without this line every call would wait the full
            // timeout and then report "timeout".
            executorService.shutdown();

            // Returns false if the time limit passes first. Shutdown does not cancel running work,
            // so a timed-out operation may still finish, and write to the database, after the "KO"
            // result has been returned.
            complete = executorService.awaitTermination(DBConfigParams.timeOut, DBConfigParams.units);

        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if(complete){
            basicDBResult = asyncTask.getResult();
        }else{
            basicDBResult.setStrResult("KO");
            basicDBResult.setStrMsg("timeout");
        }

        return basicDBResult;
    }



    //Noticies
    public static BasicDBResult createOrUpdateNoticies(Context context, Model_News_Llistat mlnoticies){
        // The model's list is extracted before the helper is built. A null model throws a
        // NullPointerException before any database work starts.
        return executeDatabaseOperation(context,new NewsHelper.createOrUpdateNews(context,mlnoticies.getarray()));
    }

    public static BasicDBResult getAllNoticies(Context context){
        return executeDatabaseOperation(context,new NewsHelper.getAllNoticies(context));
    }

    //Detall Noticies

    public static BasicDBResult createOrUpdateDetallNoticies(Context context, Model_News_Detall mlnoticiesdetall){
        return executeDatabaseOperation(context,new NewsDetallHelper.createOrUpdateNewsDetall(context,mlnoticiesdetall));
    }

    /**
     * The id is passed unchanged to the detail helper, which does the lookup.
     */
    public static BasicDBResult getDetallNoticia(Context context,int IDNoticia){
        return executeDatabaseOperation(context,new NewsDetallHelper.getDetallNoticia(context,IDNoticia));
    }


    //Visites
    public static BasicDBResult createOrUpdateVisites(Context context, Model_Visita_Llistat mlvisites){
        return executeDatabaseOperation(context,new VisitaHelper.createOrUpdateVisites(context,mlvisites.getarray()));
    }

    //Enquestas
    public static BasicDBResult createOrUpdateEnquestes(Context context, Model_Enquesta_Llistat mlenquestes){
        return executeDatabaseOperation(context,new EnquestaHelper.createOrUpdateEnquestes(context,mlenquestes.getEnquestes()));
    }

    //Visites pendents
    public static BasicDBResult createOrUpdateVisitesPendents(Context context, Model_Visita_Pendents_Llistat mlvisitespendents){
        // Pending visits go through VisitaPendentHelper. Its method names match VisitaHelper's,
        // but it is a separate helper, so visita and pending-visit data are written independently.
        return executeDatabaseOperation(context,new VisitaPendentHelper.createOrUpdateVisites(context,mlvisitespendents.getArray()));
    }

    /**
     * Deletes run through the same timed path as writes. A slow delete can report "timeout" while
     * still running in the background.
     */
    public static BasicDBResult deleteVisites(Context context){
        return executeDatabaseOperation(context,new VisitaHelper.removeVisites(context));
    }

    public static BasicDBResult deleteEnquestes(Context context){
        return executeDatabaseOperation(context,new EnquestaHelper.removeEnquestes(context));
    }

    public static BasicDBResult deleteVisitesPendents(Context context){
        return executeDatabaseOperation(context,new VisitaPendentHelper.removeVisites(context));
    }

    public static BasicDBResult getAllVisites(Context context){
        return executeDatabaseOperation(context,new VisitaHelper.getAllVisites(context));
    }

    public static BasicDBResult getAllEnquestes(Context context){
        return executeDatabaseOperation(context,new EnquestaHelper.getAllEnquestes(context));
    }

    public static BasicDBResult getAllVisitesPendents(Context context){
        return executeDatabaseOperation(context,new VisitaPendentHelper.getAllVisites(context));
    }

    //Una Visita
    public static BasicDBResult createOrUpdateVisita(Context context, ResultVisita rv){
        // Takes a single webservice result rather than a list model, so one visit can be stored
        // without rebuilding the whole list.
        return executeDatabaseOperation(context,new VisitaHelper.createOrUpdateVisita(context,rv));
    }

    public static BasicDBResult createOrUpdateVisitaPendent(Context context, ResultVisitaPendent rv){
        return executeDatabaseOperation(context,new VisitaPendentHelper.createOrUpdateVisita(context,rv));
    }

    public static BasicDBResult getVisita(Context context,int idVisita){
        return executeDatabaseOperation(context,new VisitaHelper.getVisita(context,idVisita));
    }

    public static BasicDBResult getVisitaPendent(Context context,int idVisita){
        return executeDatabaseOperation(context,new VisitaPendentHelper.getVisita(context,idVisita));
    }

    //Avisos

    public static BasicDBResult createOrUpdateAvisos(Context context, Model_Avis_Llistat mlavisos) {
        return executeDatabaseOperation(context,new AvisHelper.createOrUpdateAvisos(context,mlavisos.getavisos()));
    }

    public static BasicDBResult getAllAvisos(Context context) {
        return executeDatabaseOperation(context,new AvisHelper.getAllAvisos(context));
    }

    //Detall Avis

    public static BasicDBResult getAvis(Context context,int idAvis){
        return executeDatabaseOperation(context,new AvisHelper.getAvis(context,idAvis));
    }

    //TEMPS ESPERA
    public static BasicDBResult createOrUpdateTempsEspera(Context context, Model_TempsEspera_Llistat mlTempsEspera){
        // The list comes from getTempsEspera on the model and is passed to the helper as-is.
        return executeDatabaseOperation(context,new TempsEsperaHelper.createOrUpdateTempsEspera(context,mlTempsEspera.getTempsEspera()));
    }

    //temps espera sense parametres
    public static BasicDBResult getAllTempsEspera(Context context){
        return executeDatabaseOperation(context,new TempsEsperaHelper.getAllTempsEspera(context));
    }

    //temps espera amb parametres
    public static BasicDBResult getTempsEspera(Context context,int importancia,int doctor){
        // importancia and doctor are passed unchanged to the helper. Unlike getAllTempsEspera,
        // this narrows the query by those two values.
        return executeDatabaseOperation(context,new TempsEsperaHelper.getTempsEspera(context,importancia,doctor));
    }

    /**
     * Private and public notices have separate read and delete operations, so clearing one group
     * leaves the other in place.
     */
    public static BasicDBResult getAvisosPrivate(Context context) {
        return executeDatabaseOperation(context,new AvisHelper.getAvisosPrivate(context));
    }

    public static BasicDBResult getAvisosPublic(Context context) {
        return executeDatabaseOperation(context,new AvisHelper.getAvisosPublic(context));
    }

    public static BasicDBResult deleteAvisosPublic(Context context) {
        return executeDatabaseOperation(context,new AvisHelper.deleteAvisosPublic(context));
    }

    public static BasicDBResult deleteAvisosPrivate(Context context) {
        return executeDatabaseOperation(context,new AvisHelper.deleteAvisosPrivate(context));
    }
}
