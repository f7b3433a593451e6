/*
 * Stores, loads and clears Model_Enquesta rows through the DAO from DatabaseModelHelper. Each
 * static method turns its outcome into a BasicDBResult marked "OK" or "KO". Each nested
 * OperationExecutorHelper subclass captures the arguments and runs one of those methods on its
 * DBhelper, so it can run inside TransactionAsyncTask. createOrUpdateEnquesta is the only method
 * here that catches nothing.
 */
package com.zentavia.hospitalgranollers.datamanager.database.helpers;

import android.content.Context;

import com.zentavia.hospitalgranollers.datamanager.database.executors.OperationExecutorHelper;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Enquesta;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Enquesta_Llistat;
import com.zentavia.hospitalgranollers.datamanager.database.results.BasicDBResult;
import com.zentavia.hospitalgranollers.datamanager.webservices.results.ResultEnquesta;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;

public class EnquestaHelper {

	public final static String ERROR_MSG="Error in Operation Executor! Method:";
	
	/**
	 * A missing id still yields "OK", with a freshly constructed Model_Enquesta as the result
	 * object rather than an error. With several matches, the first is used.
	 */
	public static BasicDBResult getEnquesta(DatabaseModelHelper db_helper,	int idEnquesta) {
		BasicDBResult result = new BasicDBResult();
		Model_Enquesta enquesta = new Model_Enquesta();
		try {
			RuntimeExceptionDao<Model_Enquesta,String> dao=(RuntimeExceptionDao<Model_Enquesta, String>) db_helper.getModelDao(Model_Enquesta.class);
			ArrayList<Model_Enquesta> enquestes=(ArrayList<Model_Enquesta>) dao.queryForEq("idEnquesta", idEnquesta);
			if(!enquestes.isEmpty()){
				enquesta = enquestes.get(0);
			}

			result.setStrResult("OK");
			result.setResultObject(enquesta);
		} catch (Exception e) {
			result.setStrResult("KO");
			result.setStrMsg(e.getMessage());
		}

		return result;
	}

	/**
	 * Wraps getEnquesta with the id fixed at construction.
	 */
	public static class getEnquesta extends OperationExecutorHelper {
		private int idEnquesta;

		public getEnquesta(Context context, int idEnquesta) {
			super(context);
			this.idEnquesta = idEnquesta;
		}

		@Override
		public BasicDBResult processingMethod() {
			return getEnquesta(DBhelper,idEnquesta);
		}

	}

   	/**
   	 * Saves the Model_Enquesta held by the ResultEnquesta. Nothing is caught here, so a null
   	 * argument or a DAO failure propagates out of processingMethod. Inside TransactionAsyncTask
   	 * that rolls the transaction back and becomes "KO" with the exception's message.
   	 */
   	public static BasicDBResult createOrUpdateEnquesta(DatabaseModelHelper db_helper, ResultEnquesta enquesta){
   	   	RuntimeExceptionDao<Model_Enquesta,String> dao=(RuntimeExceptionDao<Model_Enquesta, String>) db_helper.getModelDao(Model_Enquesta.class);
   		Dao.CreateOrUpdateStatus status=dao.createOrUpdate(enquesta.getEnquesta());
   		boolean ok=status!=null && (status.isCreated()||status.isUpdated());
		
		return new BasicDBResult(ok?"OK":"KO", ok?"":ERROR_MSG+"create_or_update_Enquesta");
	}
	
	public static class createOrUpdateEnquesta extends OperationExecutorHelper{
		private ResultEnquesta enquesta;
		
		public createOrUpdateEnquesta(Context context, ResultEnquesta enquesta) {
			super(context);
			this.enquesta = enquesta;
		}

		@Override
		public BasicDBResult processingMethod() {
			return createOrUpdateEnquesta(DBhelper,enquesta);
		}
	}
	
	/**
	 * Loads all stored rows into a Model_Enquesta_Llistat.
	 */
	public static BasicDBResult getAllEnquestes(DatabaseModelHelper db_helper){
		BasicDBResult result = new BasicDBResult();
		Model_Enquesta_Llistat enquestes = new Model_Enquesta_Llistat();
		try {
			RuntimeExceptionDao<Model_Enquesta,String> dao=(RuntimeExceptionDao<Model_Enquesta, String>) db_helper.getModelDao(Model_Enquesta.class);
			enquestes.setEnquestes((ArrayList<Model_Enquesta>) dao.queryForAll());
			result.setStrResult("OK");
			result.setResultObject(enquestes);
		} catch (Exception e) {
			result.setStrResult("KO");
			result.setStrMsg(e.getMessage());
		}

		return result;
	}
	
	public static class getAllEnquestes extends OperationExecutorHelper {

		public getAllEnquestes(Context context) {
			super(context);
		}

		@Override
		public BasicDBResult processingMethod() {
			return getAllEnquestes(DBhelper);
		}
	}
	
	/**
	 * Removes every row of the Model_Enquesta table but keeps the table itself. A SQLException
	 * gives "KO" with no message set, only a printed stack trace.
	 */
	public static BasicDBResult removeEnquestes(DatabaseModelHelper db_helper) {
		BasicDBResult result = new BasicDBResult();
		try {
			TableUtils.clearTable(db_helper.getConnectionSource(), Model_Enquesta.class);
			result.setStrResult("OK");
		} catch (SQLException e) {
			result.setStrResult("KO");
			e.printStackTrace();
		}
		return result;
	}
	
	public static class removeEnquestes extends OperationExecutorHelper {

		public removeEnquestes(Context context){
			super(context);
		}
		
		@Override
		public BasicDBResult processingMethod() {
			return removeEnquestes(DBhelper);
		}
		
	}
	
	/**
	 * A null list counts as success, but an empty one does not: the loop never runs, status stays
	 * null, and the result is "KO" with ERROR_MSG + "create_or_update_Enquestes". For a non-empty
	 * list, only the last item's status decides.
	 */
	public static BasicDBResult createOrUpdateEnquestes(DatabaseModelHelper db_helper, ArrayList<Model_Enquesta> list){
		BasicDBResult result = new BasicDBResult();
		boolean ok = false;
		if(list != null){
			try {
				RuntimeExceptionDao<Model_Enquesta,String> dao=(RuntimeExceptionDao<Model_Enquesta, String>) db_helper.getModelDao(Model_Enquesta.class);
				Dao.CreateOrUpdateStatus status = null;
				for (Model_Enquesta item : list) {
					status = dao.createOrUpdate(item);
				}
				ok = status!=null && (status.isCreated()||status.isUpdated());

				result.setStrMsg(ok ? "" : ERROR_MSG+"create_or_update_Enquestes");

			} catch (Exception e) {
				// ok stays false, so an exception ends as "KO" carrying its message.
				result.setStrMsg(e.getMessage());
			}
		} else ok = true;

		result.setStrResult(ok ? "OK" : "KO");
		return result;
	}

	/**
	 * Task form of createOrUpdateEnquestes; the list is captured at construction and read when the
	 * task runs.
	 */
	public static class createOrUpdateEnquestes extends OperationExecutorHelper {
		private ArrayList<Model_Enquesta> list;

		public createOrUpdateEnquestes(Context context,	ArrayList<Model_Enquesta> list) {
			super(context);
			this.list = list;
		}

		@Override
		public BasicDBResult processingMethod() {
			return createOrUpdateEnquestes(DBhelper,list);
		}
	}
}
