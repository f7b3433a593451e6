/*
 * Reads, writes and deletes Model_Avis rows through the DAO held by DatabaseModelHelper. Each
 * static method takes the helper, catches its own exceptions and packs the outcome into a
 * BasicDBResult marked "OK" or "KO", adding a message on failure. Each nested class wraps one of
 * those methods as an OperationExecutorHelper: it captures the arguments in its constructor and
 * passes its DBhelper when TransactionAsyncTask calls it. Lists come back wrapped in a
 * Model_Avis_Llistat.
 */
package com.zentavia.hospitalgranollers.datamanager.database.helpers;

import android.content.Context;

import com.zentavia.hospitalgranollers.datamanager.database.executors.OperationExecutorHelper;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Avis;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Avis_Llistat;
import com.zentavia.hospitalgranollers.datamanager.database.results.BasicDBResult;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;

public class AvisHelper{
	
	/**
	 * Prefix for failure messages; the method name is appended, as in ERROR_MSG +
	 * "create_or_update_Avisos".
	 */
	public final static String ERROR_MSG="Error in Operation Executor! Method:";

   	/**
   	 * Saves each item with createOrUpdate, which inserts rows whose id is absent and updates the
   	 * rest. Only the last item's status decides success: with three items, the first two statuses
   	 * are overwritten and the third alone must report created or updated. Any exception leaves ok
   	 * false, giving "KO" with the exception's message.
   	 */
   	public static BasicDBResult createOrUpdateAvisos(DatabaseModelHelper db_helper, ArrayList<Model_Avis> avisos){
	   	BasicDBResult result = new BasicDBResult();
	   	boolean ok = false;
	   	try {
	   		RuntimeExceptionDao<Model_Avis, String> dao=(RuntimeExceptionDao<Model_Avis, String>) db_helper.getModelDao(Model_Avis.class);
	   		Dao.CreateOrUpdateStatus status = null;
	   		// an empty or missing list counts as success
	   		boolean saved = true;
	   		
	   		if(avisos != null && !avisos.isEmpty()){
	   			for (Model_Avis model_Avis : avisos) {
	   				status= dao.createOrUpdate(model_Avis);
				}
				saved=status!=null && (status.isCreated()||status.isUpdated());
	   		}
		
	   		result.setStrMsg(saved ? "" : ERROR_MSG+"create_or_update_Avisos");
	   		ok = saved;
			
		} catch (Exception e) {
			result.setStrMsg(e.getMessage());
		}
   		result.setStrResult(ok ? "OK" : "KO");
   		return result;
	}
	
	/**
	 * Task form of createOrUpdateAvisos; the list reference is stored here and read only when the
	 * task runs.
	 */
	public static class createOrUpdateAvisos extends OperationExecutorHelper{
		private ArrayList<Model_Avis> AvisosList;
		public createOrUpdateAvisos(Context context,
				ArrayList<Model_Avis> list) {
			super(context);
			this.AvisosList = list;
		}

		@Override
		public BasicDBResult processingMethod() {
			return createOrUpdateAvisos(DBhelper,AvisosList);
		}
	}
	

	/**
	 * Loads every stored row with no filter, including those flagged deleted, into a
	 * Model_Avis_Llistat set as the result object.
	 */
	public static BasicDBResult getAllAvisos(DatabaseModelHelper db_helper){
		BasicDBResult result = new BasicDBResult();
		Model_Avis_Llistat avis=new Model_Avis_Llistat();
	   	try {
	   		RuntimeExceptionDao<Model_Avis,String> dao=(RuntimeExceptionDao<Model_Avis, String>) db_helper.getModelDao(Model_Avis.class);
	   		avis.setavisos((ArrayList<Model_Avis>) dao.queryForAll());
			result.setStrResult("OK");
			result.setResultObject(avis);
		} catch (Exception e) {
			result.setStrResult("KO");
			result.setStrMsg(e.getMessage());
		}
		
		return result;
	}
	
	public static class getAllAvisos extends OperationExecutorHelper {
		
		public getAllAvisos(Context context){
			super(context);
		}

		@Override
		public BasicDBResult processingMethod() {
			return getAllAvisos(DBhelper);
		}
	}
	
	/**
	 * Looks up rows whose idAvis column equals the id and returns the first match. With no match,
	 * get(0) throws IndexOutOfBoundsException, which is caught and becomes "KO" with that
	 * exception's message.
	 */
	public static BasicDBResult getAvis(DatabaseModelHelper db_helper, int idAvis){
		BasicDBResult result = new BasicDBResult();
		Model_Avis avis=null;
	   	try {
	   		RuntimeExceptionDao<Model_Avis,String> dao=(RuntimeExceptionDao<Model_Avis, String>) db_helper.getModelDao(Model_Avis.class);
			avis = dao.queryForEq("idAvis", idAvis).get(0);
			
			result.setStrResult("OK");
			result.setResultObject(avis);
		} catch (Exception e) {
			result.setStrResult("KO");
			result.setStrMsg(e.getMessage());
		}
		
		return result;
	}
	
	public static class getAvis extends OperationExecutorHelper{
		int idAvis;
		public getAvis(Context context, int idAvis) {
			super(context);
			this.idAvis = idAvis;
		}

		@Override
		public BasicDBResult processingMethod() {
			return getAvis(DBhelper,idAvis);
		}
	}
	
	/**
	 * Returns rows whose deleted flag is false and avisPrivate is true, latest date first, because
	 * orderBy with false sorts in descending order.
	 */
	public static BasicDBResult getAvisosPrivate(DatabaseModelHelper db_helper){
		BasicDBResult result = new BasicDBResult();
		Model_Avis_Llistat avis=new Model_Avis_Llistat();
	   	try {
	   		QueryBuilder<Model_Avis, String> qb =  ((RuntimeExceptionDao<Model_Avis, String>) db_helper.getModelDao(Model_Avis.class)).queryBuilder();
	   		qb.where().eq("deleted", false)
	   		.and()
	   		.eq("avisPrivate", true);
	   		qb.orderBy("date", false);
			
	   		avis.setavisos((ArrayList<Model_Avis>) qb.query());
			result.setStrResult("OK");
			result.setResultObject(avis);
		} catch (Exception e) {
			result.setStrResult("KO");
			result.setStrMsg(e.getMessage());
		}
		
		return result;
	}
	
	/**
	 * Task form of getAvisosPrivate; its only input is the context used to reach the database
	 * helper.
	 */
	public static class getAvisosPrivate extends OperationExecutorHelper{
		public getAvisosPrivate(Context context) {
			super(context);
		}

		@Override
		public BasicDBResult processingMethod() {
			return getAvisosPrivate(DBhelper);
		}	
	
	}
	
	/**
	 * Same query as getAvisosPrivate, but for rows whose avisPrivate is false.
	 */
	public static BasicDBResult getAvisosPublic(DatabaseModelHelper db_helper){
		BasicDBResult result = new BasicDBResult();
		Model_Avis_Llistat avis=new Model_Avis_Llistat();
	   	try {
	   		QueryBuilder<Model_Avis, String> qb =  ((RuntimeExceptionDao<Model_Avis, String>) db_helper.getModelDao(Model_Avis.class)).queryBuilder();
	   		qb.where().eq("deleted", false)
	   		.and()
	   		.eq("avisPrivate", false);
	   		qb.orderBy("date", false);
			
	   		avis.setavisos((ArrayList<Model_Avis>) qb.query());
			result.setStrResult("OK");
			result.setResultObject(avis);
		} catch (Exception e) {
			result.setStrResult("KO");
			result.setStrMsg(e.getMessage());
		}
		
		return result;
	}
	
	public static class getAvisosPublic extends OperationExecutorHelper{
		public getAvisosPublic(Context context) {
			super(context);
		}

		@Override
		public BasicDBResult processingMethod() {
			return getAvisosPublic(DBhelper);
		}	
	
	}
	
	/**
	 * Deletes public rows not flagged deleted; rows whose deleted flag is true stay in the table.
	 * The result object is the empty list created above, not the removed rows.
	 */
	public static BasicDBResult deleteAvisosPublic(DatabaseModelHelper db_helper){
		BasicDBResult result = new BasicDBResult();
		Model_Avis_Llistat avis=new Model_Avis_Llistat();
	   	try {
	   		DeleteBuilder<Model_Avis, String> db =  ((RuntimeExceptionDao<Model_Avis, String>) db_helper.getModelDao(Model_Avis.class)).deleteBuilder();
	   		db.where().eq("deleted", false)
	   		.and()
	   		.eq("avisPrivate", false);
	   		db.delete();			
	   		result.setStrResult("OK");
			result.setResultObject(avis);
		} catch (Exception e) {
			result.setStrResult("KO");
			result.setStrMsg(e.getMessage());
		}
		
		return result;
	}
	
	public static class deleteAvisosPublic extends OperationExecutorHelper{
		public deleteAvisosPublic(Context context) {
			super(context);
		}

		@Override
		public BasicDBResult processingMethod() {
			return deleteAvisosPublic(DBhelper);
		}	
	
	}
	
	/**
	 * Private counterpart of deleteAvisosPublic: it removes rows where avisPrivate is true and
	 * deleted is false.
	 */
	public static BasicDBResult deleteAvisosPrivate(DatabaseModelHelper db_helper){
		BasicDBResult result = new BasicDBResult();
		Model_Avis_Llistat avis=new Model_Avis_Llistat();
	   	try {
	   		DeleteBuilder<Model_Avis, String> qb =  ((RuntimeExceptionDao<Model_Avis, String>) db_helper.getModelDao(Model_Avis.class)).deleteBuilder();
	   		qb.where().eq("deleted", false)
	   		.and()
	   		.eq("avisPrivate", true);
	   		qb.delete();
			
	   		result.setStrResult("OK");
			result.setResultObject(avis);
		} catch (Exception e) {
			result.setStrResult("KO");
			result.setStrMsg(e.getMessage());
		}
		
		return result;
	}
	
	public static class deleteAvisosPrivate extends OperationExecutorHelper{
		public deleteAvisosPrivate(Context context) {
			super(context);
		}

		@Override
		public BasicDBResult processingMethod() {
			return deleteAvisosPrivate(DBhelper);
		}	
	
	}

}
